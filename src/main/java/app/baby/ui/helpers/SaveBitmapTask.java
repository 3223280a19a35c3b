package app.baby.ui.helpers;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * 保存位图任务
 * 保存位图到文件
 * 支持自定义保存回调
 */
public class SaveBitmapTask implements Runnable {
    
    public final ImageSaver saver;
    public final Bitmap bitmap;        // 要保存的位图
    public final String fileName;      // 文件名
    public final ImageSaver.ImageSaveCallback callback;
    

    public SaveBitmapTask(ImageSaver saver, Bitmap bitmap, String fileName, 
                         ImageSaver.ImageSaveCallback callback) {
        this.saver = saver;
        this.bitmap = bitmap;
        this.fileName = fileName;
        this.callback = callback;
    }
    
    /**
     * 任务执行方法
     */
    @Override
    public void run() {
        // The done task is posted to the UI thread only while the activity is not finishing. An
        // IOException reports the failure to the callback from this thread.
        try {
            // 调用ImageSaver进行Bitmap保存
            ImageSaver.saveBitmap(saver, bitmap, fileName);
            // 保存完成后，页面未结束时在UI线程处理结果
            if (!saver.activity.isFinishing()) {
                saver.activity.runOnUiThread(new SaveDoneTask(saver, callback));
            }
        } catch (IOException e) {
            // 捕获保存过程中的IO异常
            e.printStackTrace();
            callback.onStatus(false, e.getMessage());
        }
    }
}
