package app.usertype

/**
 * Who the user is to the app. id is what the "userType" preference stores; value is the push topic
 * and the analytics user property.
 */
sealed class UserType(val id: Int, val value: String)
