package alignment

/** How the lines of a text are aligned: all alike, or mixed. */
enum class LineAlignment { LEFT, CENTER, RIGHT, MIXED }
