package app.usertype

/**
 * The premium user (no ads, no free-usage limits); stored as userType 1.
 */
object AnonymousUser : UserType(1, "premium")
