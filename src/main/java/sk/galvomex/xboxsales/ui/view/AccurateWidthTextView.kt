/*
 * Narrows a multi-line TextView to its widest line and then shifts the drawing so that centred or
 * right-aligned text stays in place within that narrower width. onMeasure cuts the measured width
 * by the gap between the layout width and the widest line. onDraw works out one alignment for all
 * lines and moves the canvas left by all or half of that same gap. While that shifted drawing
 * runs, compoundPaddingRightOverride is the value getCompoundPaddingRight reports, and it is
 * cleared afterwards. Text with fewer than two lines is measured and drawn exactly as the
 * superclass does it.
 */
package sk.galvomex.xboxsales.ui.view

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import alignment.LineAlignment
import kotlin.math.ceil

/**
 * A TextView whose measured width shrinks to its widest line when the text spans multiple lines.
 * It also aligns its text within those bounds.
 **/
class AccurateWidthTextView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatTextView(context, attrs, 0) {
    // Non-null only while overriddenCompoundPaddingRight runs its block; when it is null, the
    // normal padding is returned.
    private var compoundPaddingRightOverride: Int? = null

    override fun getCompoundPaddingRight(): Int {
        return compoundPaddingRightOverride ?: super.getCompoundPaddingRight()
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only multi-line text is narrowed; a single line keeps the width the superclass measured.
        if (layout != null && layout.lineCount >= 2) {
            val actualLineWidth = ceil(layout.maxLineWidth).toInt()
            // The layout keeps its full width, so this gap is how much wider it is than the text,
            // e.g. a layout 300 wide whose widest line is 240.5 gives ceil 241 and a gap of 59.
            val layoutDiff = layout.width - actualLineWidth
            // Only the view's measured width shrinks, by the gap, while the layout inside keeps
            // its width; onDraw has to make up for this.
            setMeasuredDimension(measuredWidth - layoutDiff, measuredHeight)
        }
    }

    /**
     * Overrides the right compound padding and translates the canvas by [sparedOverride] while
     * [block] runs, then resets both.
     * */
    private fun Canvas.overriddenCompoundPaddingRight(
        sparedOverride: Int,
        block: Canvas.() -> Unit,
    ) {
        // The override is set before block runs and cleared only after it returns, so the
        // superclass drawing inside block reads the shifted value.
        compoundPaddingRightOverride = sparedOverride
        // Save and restore bracket the translation so that it does not leak into later drawing on
        // the same canvas.
        save()
        translate(
            sparedOverride.toFloat(),
            0f,
        )
        block()
        compoundPaddingRightOverride = null
        restore()
    }

    override fun onDraw(canvas: Canvas) {
        if (layout != null && layout.lineCount >= 2) {
            // All lines must agree on one alignment; any disagreement gives MIXED, and then the
            // text is drawn without a shift.
            val alignment =
                if (layout.lineCount == 0) {
                    LineAlignment.LEFT
                } else {
                    (0 until layout.lineCount).mapNotNull { lineIndex ->
                        if (lineIndex in 0 until layout.lineCount) {
                            // Any direction other than left-to-right counts as RTL here, which
                            // decides how NORMAL and OPPOSITE map to a side.
                            val isRtl = layout.getParagraphDirection(lineIndex) != Layout.DIR_LEFT_TO_RIGHT
                            val alignment = layout.getParagraphAlignment(lineIndex)
                            // ALIGN_LEFT and ALIGN_RIGHT are hidden, so they are matched by name
                            when {
                                alignment.name == "ALIGN_RIGHT" -> LineAlignment.RIGHT
                                alignment.name == "ALIGN_LEFT" -> LineAlignment.LEFT
                                alignment == Layout.Alignment.ALIGN_CENTER -> LineAlignment.CENTER
                                alignment == Layout.Alignment.ALIGN_NORMAL -> if (isRtl) LineAlignment.RIGHT else LineAlignment.LEFT
                                alignment == Layout.Alignment.ALIGN_OPPOSITE -> if (isRtl) LineAlignment.LEFT else LineAlignment.RIGHT
                                else -> LineAlignment.LEFT
                            }
                        } else {
                            null
                        }
                    }.distinct()
                        .let { alignmentList ->
                            if (alignmentList.size > 1) LineAlignment.MIXED else alignmentList.firstOrNull()
                        }
                        ?: LineAlignment.LEFT
                }
            // Mixed lines cannot share one canvas shift, so they are drawn as the superclass lays
            // them out.
            if (alignment == LineAlignment.MIXED) {
                super.onDraw(canvas)
            } else {
                val canvasWidth = layout.width
                val contentWidth = ceil(layout.maxLineWidth).toInt()
                if (canvasWidth != contentWidth) {
                    when (alignment) {
                        // Left-aligned lines already start at the layout's left edge, so cutting
                        // the width on the right needs no shift.
                        LineAlignment.LEFT -> super.onDraw(canvas)
                        LineAlignment.CENTER -> {
                            // The negative value moves the drawing left by half the gap, e.g. 300
                            // and 240 give -30, so centred lines are centred in the narrowed view.
                            val halfSparedLength = (canvasWidth - contentWidth) * -1 / 2
                            canvas.overriddenCompoundPaddingRight(halfSparedLength) { super.onDraw(this) }
                        }
                        LineAlignment.RIGHT -> {
                            // Right-aligned lines sit at the layout's right edge, so shifting by
                            // the whole gap, e.g. -60, brings them to the narrowed view's right
                            // edge.
                            val fullSparedLength = (canvasWidth - contentWidth) * -1
                            canvas.overriddenCompoundPaddingRight(fullSparedLength) { super.onDraw(this) }
                        }
                        LineAlignment.MIXED -> super.onDraw(canvas)
                    }
                } else {
                    super.onDraw(canvas)
                }
            }
        } else {
            super.onDraw(canvas)
        }
    }

    private companion object {
        /**
         * Widest line width in pixels; the list is made non-empty first because max() on an empty
         * list throws, so zero lines gives 0.
         */
        val Layout.maxLineWidth: Float
            get() =
                (0 until lineCount)
                    .map { index -> getLineWidth(index) }
                    .ifEmpty { listOf(0f) }
                    .max()
    }
}
