/*
 * Lets the reverse switch be used only while a sorting other than the default is checked.
 */
package app.filter

import app.sales.binding.SortingFilterBinding
import sk.galvomex.xboxsales.ui.view.TileGroup
import sk.galvomex.xboxsales.ui.view.TileView

class SortingCheckedListener(val fragment: SortingFilterFragment) : TileGroup.OnTileCheckedListener {

    override fun onTileChecked(view: TileView) {

        val tag = view.tag
        // Tiles whose tag is not a String, null included, are ignored.
        if (tag == null || tag !is String) {

            return
        }

        // Choosing the default also unchecks the switch. Any other tile enables the switch and
        // leaves its checked state alone.
        if (tag == "") { // Default

            val binding: SortingFilterBinding = fragment.binding!!
            binding.swReverse.isEnabled = false
            binding.swReverse.isChecked = false
        } else {

            val binding: SortingFilterBinding = fragment.binding!!
            binding.swReverse.isEnabled = true
        }
    }
}
