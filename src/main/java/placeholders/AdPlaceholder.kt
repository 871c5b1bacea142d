package placeholders

/** A native-ad slot in a list, filled when an ad loads and removed when none comes. */
class AdPlaceholder
