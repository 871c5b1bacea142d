// The user types under the names the code that checks them imports them by.
package model

/**
 * Same type as app.usertype.AnonymousUser; is-checks against either name match.
 */
typealias AnonymousUser = app.usertype.AnonymousUser
