/*
 * Holds optional settings for a text view's compound drawables: a resource id and a drawable per
 * side, padding, icon size, tint and a right-to-left flag.
 */
package app.ui.vectortext

import android.graphics.drawable.Drawable

/**
 * Null marks a setting as unset; the drawable fields and isRtlLayout are var and can change after
 * construction, while the size, padding and tint fields stay fixed.
 */
data class VectorTextViewParams(
    var drawableStartRes: Int? = null,
    var drawableEndRes: Int? = null,
    var drawableBottomRes: Int? = null,
    var drawableTopRes: Int? = null,
    var drawableStart: Drawable? = null,
    var drawableEnd: Drawable? = null,
    var drawableBottom: Drawable? = null,
    var drawableTop: Drawable? = null,
    var isRtlLayout: Boolean = false,
    val compoundDrawablePadding: Int? = null,
    val iconWidth: Int? = null,
    val iconHeight: Int? = null,
    val compoundDrawablePaddingRes: Int? = null,
    val tintColor: Int? = null,
    val widthRes: Int? = null,
    val heightRes: Int? = null,
    val squareSizeRes: Int? = null
)
