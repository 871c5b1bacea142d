/*
 * Runs on reward: target is cast to a RewardedAdLoader and listener to a success action, then the
 * loader's ad is cleared, its state set to 3, and the action run.
 */
package app.main

import app.reward.RewardedAdLoader

class RewardCallback(
    private val kind: Int,
    private val target: Any,
    private val listener: Any,
) : k7.m_2.a_2<Any>, n7.m_2 {
    override fun b(reward: c9.b1) {
        val loader = target as RewardedAdLoader
        val successAction = listener as () -> Unit
        ij.a_2.a.a("User earned reward -> " + loader.placementId + " ad.")
        loader.rewardedAd = null
        loader.mutableState.l(3)
        successAction.invoke()
    }

    override fun invoke(o: Any) {
        when (this.kind) {
            0 -> o as p5.r
            else -> o as p5.r
        }
    }
}
