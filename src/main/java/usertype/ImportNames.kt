// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package usertype

typealias AnonymousUser = app.usertype.AnonymousUser
typealias FreeUser = app.usertype.FreeUserTypes
typealias UserType = app.usertype.UserType
