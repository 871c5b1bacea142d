package app.main;

import android.view.View;

import app.settings.RatingManager;

import com.codemybrainsout.ratingdialog.RatingDialog;

import io.reactivex.rxjava3.functions.BiConsumer;

import telemetry.AnalyticsLogger;

/**
 * Called with an interval tick or an error. Both are ignored, and the rating dialog is shown in
 * either case.
 */
public final class RatingDialogConsumer implements BiConsumer<Object, Object> {
    public final RatingDialog dialog;
    public final RatingManager settings;

    public RatingDialogConsumer(RatingDialog dialog, RatingManager settings) {
        this.dialog = dialog;
        this.settings = settings;
    }

    @Override
    public final void accept(Object first, Object second) {
        RatingDialog activeDialog = this.dialog;
        // The dialog is shown before its links are wired. tvNegative and tvPositive are checked for null because
        // either view may be missing.
        activeDialog.show();
        View neverLink = activeDialog.tvNegative;
        if (neverLink != null) {
            neverLink.setOnClickListener(new RatingNeverListener(activeDialog, this.settings));
            // The never link only becomes visible once it has a listener.
            neverLink.setVisibility(View.VISIBLE);
        }
        View laterLink = activeDialog.tvPositive;
        if (laterLink != null) {
            laterLink.setOnClickListener(new MultiClickListener(activeDialog, 0));
        }
        AnalyticsLogger.INSTANCE.logEvent("rating_showed_dialog", null);
    }
}
