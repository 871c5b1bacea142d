package app.inject

import app.usertype.UserType

/**
 * What depends on the user type (free or premium); rebuilt when it changes.
 */
interface UserSubComponent {
    /**
     * Read-only here. UserComponentImpl keeps the value it was built with.
     */
    val userType: UserType
}
