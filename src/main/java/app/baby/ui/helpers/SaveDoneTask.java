package app.baby.ui.helpers;

/**
 * Run on the UI thread after a save: reports the saved file to the callback.
 */
public class SaveDoneTask implements Runnable {
    public final ImageSaver saver;
    public final ImageSaver.ImageSaveCallback callback;

    public SaveDoneTask(ImageSaver saver, ImageSaver.ImageSaveCallback callback) {
        this.saver = saver;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onStatus(true, saver.savedPath);
    }
}
