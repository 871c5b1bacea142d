// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package messaging

typealias PushMessage = com.google.firebase.messaging.RemoteMessage
