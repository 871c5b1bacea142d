/*
 * Plugs a fragment-scoped GamesDealsViewModel and a fixed screen name into BaseDealsFragment.
 */
package app.deals

import androidx.fragment.app.viewModels
import app.product.list.GamesDealsViewModel

class GamesDealsFragment : BaseDealsFragment() {

    override val viewModel: GamesDealsViewModel by viewModels()

    override val screenName: String
        get() = "Deals - Games"
}
