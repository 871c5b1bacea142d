/*
 * Callback receiving a referrer's click time in milliseconds, its extras, key and source.
 */
package installreferrer;

import android.os.Bundle;

public interface ResultCallback {
    void onResult(long referrerClickTimestampMillis, Bundle referrerExtras, String referrerKey, String referrerSource);
}
