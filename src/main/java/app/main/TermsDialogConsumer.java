/*
 * An RxJava BiConsumer that, on each call, shows a new InitialTermsDialog through the held
 * activity's support fragment manager with the tag TermsInitial. The two arguments are cast to
 * Long and Throwable, but the dialog is shown whatever they hold.
 */
package app.main;

import app.consent.InitialTermsDialog;

import io.reactivex.rxjava3.functions.BiConsumer;

import sk.galvomex.xboxsales.MainActivity;

public final class TermsDialogConsumer implements BiConsumer<Object, Object> {
    public final MainActivity activity;

    public TermsDialogConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object first, Object second) {
        Long interval = (Long) first;
        Throwable errors = (Throwable) second;
        try {
            new InitialTermsDialog().show(this.activity.getSupportFragmentManager(), "TermsInitial");
        } catch (Exception e) {
            // Failing to show the terms dialog is ignored.
        }
    }
}
