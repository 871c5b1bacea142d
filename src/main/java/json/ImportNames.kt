// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package json

typealias JsonFieldName = com.google.gson.annotations.SerializedName
typealias TypeToken<T> = com.google.gson.reflect.TypeToken<T>
