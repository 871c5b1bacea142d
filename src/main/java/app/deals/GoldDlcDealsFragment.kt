/*
 * Supplies BaseDealsFragment with a GoldDlcDealsViewModel that viewModels() creates lazily and
 * scopes to this fragment.
 */
package app.deals

import androidx.fragment.app.viewModels
import app.product.list.GoldDlcDealsViewModel

class GoldDlcDealsFragment : BaseDealsFragment() {

    override val viewModel: GoldDlcDealsViewModel by viewModels()

    override val screenName: String
        get() = "Deals With Gold - DLC"
}
