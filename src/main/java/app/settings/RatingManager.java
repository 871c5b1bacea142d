package app.settings;

/**
 * Decides when the rating dialog shows, keeps what the user answered it and sends feedback.
 */
public interface RatingManager {
    void markMovedToStore();

    long getDaySessionCount();

    boolean shouldShowRatingDialog();

    void neverShowAgain();

    void sendFeedback(String feedback);
}
