/*
 * Gives BaseDealsFragment a fragment-scoped GoldGamesDealsViewModel and a constant screen name
 * read through a getter.
 */
package app.deals

import androidx.fragment.app.viewModels
import app.product.list.GoldGamesDealsViewModel

class GoldGamesDealsFragment : BaseDealsFragment() {

    override val viewModel: GoldGamesDealsViewModel by viewModels()

    override val screenName: String
        get() = "Deals With Gold - Games"
}
