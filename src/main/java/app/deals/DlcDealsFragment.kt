package app.deals

import androidx.fragment.app.e1_2
import androidx.lifecycle.f_2
import androidx.lifecycle.p0_2
import app.product.list.RegionProductListViewModel
import kotlin.LazyThreadSafetyMode

class DlcDealsFragment : BaseDealsFragment() {

    /**
     * Not synchronized, so it assumes access from one thread only.
     */
    private val owner = lazy(LazyThreadSafetyMode.NONE) { this as p0_2 }
    override val viewModel: RegionProductListViewModel by e1_2.b(this, RegionProductListViewModel::class,
        { e1_2.a(owner).l() },
        {
            val p = e1_2.a(owner)
            // This falls back to a default factory when the owner is not an f_2.
            if (p is f_2) p.h() else j1.a_2.a_3.b
        },
        {
            val p = e1_2.a(owner)
            // This uses the owner's extras when available, otherwise this fragment's own.
            return@b (if (p is f_2) p.g() else null) ?: this.g()
        })

    override fun getScreenName(): String? = "Deals - DLC"
}
