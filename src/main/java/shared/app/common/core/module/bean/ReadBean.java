package shared.app.common.core.module.bean;

/**
 * One daily read: its image, title and subtitle.
 */
public class ReadBean {
    public int image;
    public String title;
    public String subtitle;

    public ReadBean(int image, String title, String subtitle) {
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }
}
