package app.usertype

/**
 * The free user, the default (any stored userType other than 1).
 */
object FreeUserTypes : UserType(0, "free") {
    /**
     * FREE returns the object itself, so it is the same instance as FreeUserTypes.
     */
    val FREE: FreeUserTypes get() = this
}
