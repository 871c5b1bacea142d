package app.databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of R.layout.dialog_premium_thanks: the picture, the title and the close button.
 */
class DialogPremiumThanksBinding(
    val root: ConstraintLayout,
    val ivPicture: ImageView,
    val tvTitle: TextView,
    val vClose: ImageView,
)
