// Stand-in for the image loader under its minified name: hands every call on to Glide.
package g.c.a;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import g.c.a.r.f_2;

public class b {
    public static Requests a(Activity activity) {
        return new Requests(Glide.with(activity));
    }

    public static Requests d(Context context) {
        return new Requests(Glide.with(context));
    }

    /** The request manager: starts a load. */
    public static class Requests {
        private final RequestManager manager;

        Requests(RequestManager manager) {
            this.manager = manager;
        }

        public Request a(Object model) {
            return new Request(manager.load(model));
        }
    }

    /** One load: options, then the target view. */
    public static class Request {
        private RequestBuilder<?> builder;

        Request(RequestBuilder<?> builder) {
            this.builder = builder;
        }

        public Request a(f_2 options) {
            builder = builder.apply(options.options);
            return this;
        }

        /** placeholder */
        public Request c(int resourceId) {
            builder = builder.placeholder(resourceId);
            return this;
        }

        /** error image */
        public Request a(int resourceId) {
            builder = builder.error(resourceId);
            return this;
        }

        /** centerCrop */
        public Request c() {
            builder = builder.apply(RequestOptions.centerCropTransform());
            return this;
        }

        public void a(ImageView view) {
            builder.into(view);
        }
    }
}
