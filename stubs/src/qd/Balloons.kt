// Stand-in for parts of the Balloon tooltip library (not served here) under the names R8 gave
// them: its animation and arrow-rule kinds, and the posted tasks that show a balloon at an anchor.
package qd

import android.view.View
import com.skydoves.balloon.Balloon

enum class BalloonAnimation { NONE, ELASTIC, FADE, CIRCULAR, OVERSHOOT }

typealias n_2 = BalloonAnimation

enum class ArrowPositionRules { ALIGN_BALLOON, ALIGN_ANCHOR }

/** Shows [balloon] below [anchor]. */
class k(val balloon: Balloon, val anchor: View, val target: Balloon, val targetAnchor: View) : Runnable {
    override fun run() = target.showAlignBottom(targetAnchor, 0, 0)
}

/** Shows [balloon] below [anchor], moved by [xOff] pixels and up to [yOff] pixels from the anchor's top. */
class l_2(
    val balloon: Balloon,
    val anchor: View,
    val target: Balloon,
    val targetAnchor: View,
    val xOff: Int,
    val yOff: Int
) : Runnable {
    override fun run() = target.showAlignBottom(targetAnchor, xOff, yOff - targetAnchor.height)
}
