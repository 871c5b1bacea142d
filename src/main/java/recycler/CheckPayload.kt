package recycler

/**
 * Partial-bind payloads of a single-choice list: the row only checks or unchecks its radio button.
 */
enum class CheckPayload {
    /**
     * CountryAdapter reads only the first payload; any other value rebinds the row fully.
     */
    CHECK,
    UNCHECK
}
