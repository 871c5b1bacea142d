/*
 * As a data class, two instances with the same reg compare equal.
 */
package app.actions

data class RegCode (val reg: String){
    override fun toString(): String {
        return "Reg(reg=$reg)"
    }
}
