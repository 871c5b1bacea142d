/*
 * Attaches click handlers to text: linkify marks every occurrence of a phrase, and splitTaggedText
 * strips one pair of tags so the inner text can then be linkified.
 */
package app.actions

import android.text.style.ClickableSpan
import android.view.View
import spannable.SpannableBuilder

object LinkSpans {
    fun linkify(base: SpannableBuilder, clickablePart: String, action: () -> Unit) {
        var index = 0
        while (index != -1) {
            index = base.toString().indexOf(clickablePart.toString(), index)
            if (index != -1) {
                base.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        widget.cancelLongPress()
                        action()
                    }
                }, index, index + clickablePart.length, base.spanFlags)
                // Searching resumes after the match, so occurrences never overlap: in "aaa" the
                // phrase "aa" is linked once.
                index += clickablePart.length
            }
        }
    }

    fun splitTaggedText(base: String, tags: Pair<String, String>): Pair<String, String> {
        // Tags are read as regex, and the lazy match takes the first, shortest tagged span.
        val regex = Regex(tags.first + ".*?" + tags.second)
        val tagResult = regex.find(base)

        return if (tagResult != null) {
            val textFromTags = tagResult.value.replace(tags.first, "").replace(tags.second, "")
            Pair(base.replace(tagResult.value, textFromTags), textFromTags)
        } else {
            Pair(base, "")
        }
    }
}
