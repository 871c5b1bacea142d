package app.glide;

import android.view.View;

import app.settings.AppSettings;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.functions.BiConsumer;

import telemetry.AnalyticsLogger;

/**
 * Called with an interval tick or an error. Both are ignored, and the rating dialog is shown in
 * either case.
 */
public final class RatingDialogConsumer implements BiConsumer<Object, Object> {
    public final k4.c_2 dialog;
    public final AppSettings settings;

    public RatingDialogConsumer(k4.c_2 dialog, AppSettings settings) {
        this.dialog = dialog;
        this.settings = settings;
    }

    @Override
    public final void accept(Object first, Object second) {
        Long interval = (Long) first;
        Throwable errors = (Throwable) second;
        k4.c_2 activeDialog = this.dialog;
        // The dialog is shown before its links are wired. F and G are checked for null because
        // either view may be missing.
        activeDialog.show();
        View neverLink = activeDialog.F;
        if (neverLink != null) {
            neverLink.setOnClickListener(new RatingNeverListener(activeDialog, this.settings));
            // The value 0 is View.VISIBLE, so the never link only becomes visible once it has a
            // listener.
            neverLink.setVisibility(0);
        }
        View laterLink = activeDialog.G;
        if (laterLink != null) {
            laterLink.setOnClickListener(new MultiClickListener(activeDialog, 0));
        }
        FirebaseAnalytics analytics = AnalyticsLogger.INSTANCE.getAnalytics();
        AnalyticsLogger.INSTANCE.logEvent("rating_showed_dialog", null);
    }
}
