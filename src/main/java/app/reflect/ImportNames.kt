// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package app.reflect

typealias TypeToken<T> = com.google.gson.reflect.TypeToken<T>
