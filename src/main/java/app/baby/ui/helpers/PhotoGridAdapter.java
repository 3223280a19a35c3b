/*
 * Shows the photos list as it is held, by reference, so a change to an item's isSelect appears
 * only after the caller notifies the adapter. Each bound row loads its image with Glide, cropped
 * to the cell. It shows the check view only when isSelect is exactly 1; any other value hides it.
 * A tap hands the position to callback, which decides what picking means.
 */
package app.baby.ui.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raldator.baby.R;
import com.raldator.baby.bean.PhotoInfo;

import java.util.List;

/**
 * The picker's grid of photos; the picked one shows its mark. A tap reports the position.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {
    public Context context;
    public List<PhotoInfo> photos;
    public PhotoPickCallback callback;

    public interface PhotoPickCallback {
        void onPick(int position);
    }

    public PhotoGridAdapter(Context context, List<PhotoInfo> photos, PhotoPickCallback callback) {
        this.context = context;
        this.photos = photos;
        this.callback = callback;
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_grid_baby, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        PhotoInfo photo = photos.get(position);
        Glide.with(context).load(photo.getPath()).centerCrop().into(holder.photoView);
        holder.checkView.setVisibility(photo.getIsSelect() == 1 ? View.VISIBLE : View.GONE);
        // The position is read at tap time rather than captured at bind time, so a row that has
        // moved since binding reports where it is now.
        holder.itemView.setOnClickListener(v -> callback.onPick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;
        public ImageView checkView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            checkView = itemView.findViewById(R.id.iv_photo_check);
        }
    }
}
