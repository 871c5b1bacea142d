package placeholders

/** A skeleton of a list's header row, shown while the first page loads. */
class HeaderPlaceholder
