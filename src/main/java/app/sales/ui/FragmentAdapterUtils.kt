package app.sales.ui

import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

// Reads the adapter's private fragment cache to get the fragment already created for a position.
fun FragmentStateAdapter.findFragmentAt(position: Int): Fragment? {
    // Only a direct subclass of FragmentStateAdapter matches, so a deeper subclass makes this
    // return null.
    if (javaClass.superclass != FragmentStateAdapter::class.java) return null

    // Throws NoSuchFieldException if the library has no field by this name.
    val field = FragmentStateAdapter::class.java.getDeclaredField("mFragments")
    field.isAccessible = true

    @Suppress("UNCHECKED_CAST")
    val sparseArray: LongSparseArray<Fragment> = field.get(this) as LongSparseArray<Fragment>
    // The cache is keyed by item id, not position, so the position is mapped through getItemId
    // first.
    return sparseArray.get(getItemId(position))
}
