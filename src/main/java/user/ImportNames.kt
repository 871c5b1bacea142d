// The user types under the names the code that checks them imports them by.
package user

/**
 * Aliases of app.usertype types; is-checks behave the same under either name.
 */
typealias AnonymousUser = app.usertype.AnonymousUser
typealias FreeUserTypes = app.usertype.FreeUserTypes
typealias UserType = app.usertype.UserType
