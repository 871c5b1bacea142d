/*
 * A function object that takes no arguments and always returns false.
 */
package app.glide

object ReturnFalse: () -> Boolean {

    override fun invoke(): Boolean = false
}
