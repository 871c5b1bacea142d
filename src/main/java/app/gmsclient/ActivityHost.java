/*
 * Abstracts a component that exposes an Activity and can launch intents for a result.
 */
package app.gmsclient;

import android.app.Activity;
import android.content.Intent;

public interface ActivityHost {
    Activity getActivity();
    void startActivityForResult(Intent intent, int requestCode);
}
