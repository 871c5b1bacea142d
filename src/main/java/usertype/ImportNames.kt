// The user types under the names the code that checks them imports them by.
package usertype

typealias AnonymousUser = app.usertype.AnonymousUser
/**
 * FreeUser names the FreeUserTypes type itself, not a separate class.
 */
typealias FreeUser = app.usertype.FreeUserTypes
typealias UserType = app.usertype.UserType
