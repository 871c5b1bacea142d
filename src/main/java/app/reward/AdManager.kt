package app.reward

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData

/**
 * One rewarded ad placement as the unlock dialogs and reward screens use it; RewardedAdLoader is
 * the implementation.
 */
interface AdManager {

    /** Back to the initial state 99, so the next loadIfNeeded loads at once. */
    fun reset()

    /**
     * Loads an ad when none is loading, ready or open (after a failed cycle only once 15 s have
     * passed); never for a premium user.
     */
    fun loadIfNeeded()

    /** 99 initial, 0 loading, 1 loaded, 2 opened, 3 rewarded, 4 not rewarded, -1 failed. */
    fun adState(): MutableLiveData<Int>

    /** Shows the loaded ad; successAction runs when the user earns the reward. */
    fun showAd(activity: AppCompatActivity, successAction: () -> Unit)
}
