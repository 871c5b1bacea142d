package placeholders

/** A skeleton row shown while a page of a list loads. */
class LoadingPlaceholder
