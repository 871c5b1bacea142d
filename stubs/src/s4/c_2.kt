// Stand-in for MPAndroidChart's axis value formatter, under the name R8 gave it (s4.c_2): turns an axis value into its
// label.
package s4

abstract class c_2 {
    abstract fun a(x: Float): String
}
