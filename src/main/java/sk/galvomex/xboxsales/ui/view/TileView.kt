/*
 * Builds a checkable tile out of an inflated layout holding a text view and a numeric badge. The
 * badge property shows or hides the badge, and a negative value means hidden. Checked state lives
 * in the checked field; setChecked and toggle copy it to both children and refresh the drawable
 * state so state_checked is applied. The constructor reads badge, text, checked and textColor from
 * XML attributes. A standalone tile toggles itself on click, while a tile with groupBehaviour set
 * leaves that to its TileGroup.
 */
package sk.galvomex.xboxsales.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import com.xbox_deals.sales.R
import databinding.CheckableTileBinding

class TileView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs,0), Checkable {
    // Set by TileGroup when the tile is added; while it is true, performClick does not toggle.
    var groupBehaviour = false
    private var checked = false
    private val checkedState = intArrayOf(android.R.attr.state_checked)
    private val binding: CheckableTileBinding

    // Returns -1 when the badge is hidden or its text does not parse as an Int, so -1 means no
    // badge in both directions.
    var badge: Int
        get() {
            // A badge that is visible but holds non-numeric text reads as -1 too.
            return if (binding.badge.isGone) -1 else try {
                binding.badge.text.toString().toInt()
            } catch (_: Exception) {
                -1
            }
        }
        set(value) {
            if (value < 0) {
                binding.badge.visibility = GONE
            } else {
                binding.badge.visibility = VISIBLE
                binding.badge.text = value.toString()
            }
        }

    fun setText(text: CharSequence?) {
        binding.tvText.setText(text)
    }

    override fun isChecked(): Boolean {
        return checked
    }

    init {
        // The layout is inflated into this view, and binding is assigned before any attribute is
        // applied, because the badge, text and checked setters below all go through binding.
        LayoutInflater.from(context).inflate(R.layout.checkable_tile, this)
        binding = CheckableTileBinding.bind(this)
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TileView)
            badge = typedArray.getInt(R.styleable.TileView_badge, -1)
            // android:text is first tried as an integer string resource id; when that throws, for
            // example with literal text or the -1 default, the raw attribute text is used, which
            // can be null.
            setText(
                try {
                    context.getString(typedArray.getInteger(R.styleable.TileView_android_text, -1))
                } catch (_: Exception) {
                    typedArray.getText(R.styleable.TileView_android_text)
                }
            )
            // Goes through setChecked, so the children and the drawable state pick up the XML
            // value straight away.
            isChecked = typedArray.getBoolean(R.styleable.TileView_android_checked, false)
            // A colour state list is tried first; when that throws, a plain colour is read, and -1
            // is treated as not set.
            try {
                val colorStateList = typedArray.getColorStateList(R.styleable.TileView_android_textColor)
                if (colorStateList != null) {
                    binding.tvText.setTextColor(colorStateList)
                }
            } catch (_: Exception) {
                val color = typedArray.getColor(R.styleable.TileView_android_textColor, -1)
                if (color != -1) {
                    binding.tvText.setTextColor(color)
                }
            }
            typedArray.recycle()
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is asked for so that state_checked can be merged in without overflowing
        // the array.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            View.mergeDrawableStates(drawableState, checkedState)
        }
        return drawableState
    }

    // super.performClick calls the click listener, which for a grouped tile is TileGroup.onClick,
    // so grouped tiles change state there instead of here.
    override fun performClick(): Boolean {
        if (!groupBehaviour) {
            toggle()
        }
        return super.performClick()
    }

    // The state is stored first so that refreshDrawableState, which calls onCreateDrawableState,
    // sees the new value.
    override fun setChecked(checked: Boolean) {
        this.checked = checked
        binding.tvText.isChecked = checked
        binding.badge.isChecked = checked
        refreshDrawableState()
    }

    // Keeps the children and drawable state in step the same way setChecked does.
    override fun toggle() {
        this.checked = !checked
        binding.tvText.isChecked = checked
        binding.badge.isChecked = checked
        refreshDrawableState()
    }
}
