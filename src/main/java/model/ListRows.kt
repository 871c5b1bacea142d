package model

/** A section title row in a deal list. */
data class Header(val title: String)

/** A plain text row in a deal list. */
data class Note(val text: String)
