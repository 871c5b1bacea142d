// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package kd

typealias SerializedName = com.google.gson.annotations.SerializedName
typealias b_2 = com.google.gson.annotations.SerializedName
