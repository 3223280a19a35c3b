package shared.app.common.core;

/**
 * Values the host app hands to its settings view.
 */
public class AppConfig {
    /** The settings options shown under the settings view; none by default. */
    public static String settingsOption = "";
}
