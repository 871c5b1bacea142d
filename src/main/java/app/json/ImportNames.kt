// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package app.json

typealias JsonFieldName = com.google.gson.annotations.SerializedName
