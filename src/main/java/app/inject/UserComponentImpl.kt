/*
 * Holds only the user type it was built with.
 */
package app.inject

import app.usertype.UserType

class UserComponentImpl(override val userType: UserType) : UserSubComponent
