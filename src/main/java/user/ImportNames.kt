// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package user

typealias AnonymousUser = app.usertype.AnonymousUser
typealias FreeUserTypes = app.usertype.FreeUserTypes
typealias UserType = app.usertype.UserType
