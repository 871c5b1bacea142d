package app.settings;

/**
 * Store of the user's settings: prompt timestamp, acceptance state and region.
 */
public interface AppSettings {
    void clear();

    long getLastPromptTime();

    boolean hasAccepted();

    void markPrompted();

    void setRegion(String region);
}
