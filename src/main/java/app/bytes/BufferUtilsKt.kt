package app.bytes

import of.Buffer
import of.Options
import of.Segment
import kotlin.text.Charsets.UTF_8

/** Reads the line that ends at the '\n' found at [newline] and consumes its line terminator. */
fun Buffer.readUtf8Line(newline: Long): String {
    // The caller must pass the index of an actual '\n' byte; the index is also the count of bytes
    // before it, so "ab\r\n" with newline 3 reads "ab" and skips two bytes.
    val string: String
    when {
        // The check on newline > 0 keeps a '\n' at index 0 from reading the byte at -1; that line
        // reads as empty and skips one byte.
        newline > 0 && this[newline - 1] == '\r'.code.toByte() -> {
            // Read everything until '\r\n', then skip the '\r\n'.
            string = readString(newline - 1L, UTF_8)
            skip(2L)
        }

        else -> {
            // Read everything until '\n', then skip the '\n'.
            string = readString(newline, UTF_8)
            skip(1L)
        }
    }
    return string
}

/**
 * Walks the trie of [options] over the bytes of this buffer without consuming them.
 * Returns the index of the matched option, or -1 if none matched. If [selectTruncated] is set,
 * returns -2 when the buffer ends before the trie does.
 */
internal fun Buffer.selectPrefix(options: Options, selectTruncated: Boolean): Int {
    // An empty buffer either has no option to match or is truncated before the first node,
    // depending on the flag.
    val head = this.head ?: return if (selectTruncated) -2 else -1
    var currentSegment: Segment? = head
    var pos = head.pos
    var limit = head.limit
    var segmentData = head.data

    // the deepest option matched so far, -1 if none
    var selection = -1
    var prefixIndex = 0

    val trie = options.trie

    walk@ while (true) {
        // Each trie node starts with two ints: a byte count (negative for a run, non-negative for
        // a choice list) and the option that ends at this node, or -1.
        val trieInt = trie[prefixIndex++]
        val possibleSelection = trie[prefixIndex++]
        if (possibleSelection != -1) {
            selection = possibleSelection
        }

        // The selection is taken from the node header before this check, so an option that ends
        // exactly where the buffer ends is still returned.
        if (currentSegment == null) {
            break
        }

        val nextStep: Int
        if (trieInt < 0) {
            // Node is a run of bytes that must all match
            val triePrefixEnd = prefixIndex + trieInt * -1
            while (true) {
                val value = segmentData[pos++].toInt() and 0xff
                if (value != trie[prefixIndex++]) {
                    // didn't match the string
                    return selection
                }
                val scanFinished = prefixIndex == triePrefixEnd

                // reached the end of this segment, continue with the next one
                if (pos == limit) {
                    // Segments form a circular list, so arriving back at head means the whole
                    // buffer has been read.
                    currentSegment = currentSegment!!.next!!
                    pos = currentSegment.pos
                    limit = currentSegment.limit
                    segmentData = currentSegment.data
                    if (currentSegment === head) {
                        if (!scanFinished) {
                            // the buffer ended inside the string
                            break@walk
                        }
                        // Clearing the segment after a complete run lets the next node header
                        // record its option before the walk stops.
                        currentSegment = null
                    }
                }

                if (scanFinished) {
                    nextStep = trie[prefixIndex]
                    break
                }
            }
        } else {
            // Node is a list of single byte choices
            val b = segmentData[pos++].toInt() and 0xff
            // A choice list holds trieInt bytes followed by trieInt steps, so the step for the
            // byte at offset i sits trieInt places after it.
            val listLimit = prefixIndex + trieInt
            while (true) {
                if (prefixIndex == listLimit) {
                    return selection
                }
                if (b == trie[prefixIndex]) {
                    nextStep = trie[prefixIndex + trieInt]
                    break
                }
                prefixIndex++
            }

            if (pos == limit) {
                currentSegment = currentSegment.next!!
                pos = currentSegment.pos
                limit = currentSegment.limit
                segmentData = currentSegment.data
                if (currentSegment === head) {
                    currentSegment = null
                }
            }
        }

        // a non-negative step is a matched option, a negative one the next trie node
        if (nextStep >= 0) {
            return nextStep
        }
        // Negative steps give the position of the next node in the trie, negated.
        prefixIndex = -nextStep
    }

    // The loop only ends here when the buffer runs out before a decision, which with the flag
    // counts as truncated rather than as the last selection.
    if (selectTruncated) return -2
    return selection
}

val HEX_DIGITS = "0123456789abcdef".toByteArray()
