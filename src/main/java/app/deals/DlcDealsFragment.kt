/*
 * Binds the deals screen to a DlcDealsViewModel scoped to this fragment and names the screen
 * "Deals - DLC" for its adapter.
 */
package app.deals

import androidx.fragment.app.viewModels
import app.product.list.DlcDealsViewModel

class DlcDealsFragment : BaseDealsFragment() {

    override val viewModel: DlcDealsViewModel by viewModels()

    override val screenName: String
        get() = "Deals - DLC"
}
