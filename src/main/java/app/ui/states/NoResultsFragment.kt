/*
 * A fragment with no logic of its own that inflates fragment_no_results against its container
 * without attaching it, leaving attachment to the fragment manager.
 */
package app.ui.states

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.xbox_deals.sales.R

class NoResultsFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_no_results, container, false)
    }
}
