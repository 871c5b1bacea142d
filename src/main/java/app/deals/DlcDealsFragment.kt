package app.deals

import androidx.fragment.app.viewModels
import app.product.list.RegionProductListViewModel

class DlcDealsFragment : BaseDealsFragment() {

    override val viewModel: RegionProductListViewModel by viewModels()

    override val screenName: String
        get() = "Deals - DLC"
}
