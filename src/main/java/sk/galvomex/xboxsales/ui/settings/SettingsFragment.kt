/*
 * Builds the settings screen by binding its views by hand, wiring each row to a click listener,
 * and showing or hiding the premium and subscription rows depending on whether a purchase is
 * available and whether the user is anonymous. onCreateView fills _binding. onViewCreated then
 * uses it to refresh the premium rows and attach the listeners, and onDestroyView clears it, so
 * binding is valid only between those callbacks. A successful result for requestCode runs the
 * premium refresh again and shows a thanks dialog. Choosing a country shows a toast and runs the
 * EU citizenship check again.
 */
package sk.galvomex.xboxsales.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.ui.base.BaseFragment
import ui.clicks.ActionClickListener
import com.xbox_deals.sales.R
import app.settings.CountrySelectionListener
import databinding.FragmentSettingsBinding
import app.ui.dialogs.PremiumThanksDialog
import app.inject.AppComponentHolder
import settings.listeners.AboutClickListener
import settings.listeners.ContactClickListener
import settings.listeners.CountryClickListener
import settings.listeners.PrivacyClickListener
import settings.listeners.ThemeClickListener
import store.common.model.Country
import app.remoteconfig.EuCitizenshipCheck
import app.ui.unlock.BecomePremiumClickListener
import app.ui.unlock.NotificationsClickListener
import app.ui.unlock.RateUsClickListener
import app.ui.unlock.ShareAppClickListener
import user.AnonymousUser
import androidx.viewbinding.ViewBindings

class SettingsFragment : BaseFragment(),
    CountrySelectionListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private var _binding: FragmentSettingsBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null outside the view's lifetime.
     */
    private val binding get() = _binding!!

    /**
     * Compared against the incoming request code in onActivityResult; only results carrying 123
     * trigger the premium refresh and the thanks dialog.
     */
    val requestCode = 123

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to container, as a fragment must return its view unattached;
        // container still supplies the layout parameters for the root.
        val view = inflater.inflate(R.layout.fragment_settings, container, false)

        // Finds a required child view, failing with its resource name when it is missing.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val about = requireChild<TextView>(R.id.about)
        // Looked up only so that a missing row fails early; the result is not kept in the binding.
        requireChild<TextView>(R.id.become_premium)
        val contact = requireChild<TextView>(R.id.contact)
        val country = requireChild<TextView>(R.id.country)
        val premiumLayout = requireChild<LinearLayout>(R.id.ll_premium)
        val notifications = requireChild<TextView>(R.id.notifications)
        val privacy = requireChild<TextView>(R.id.privacy)
        val rate = requireChild<TextView>(R.id.rate)
        val becomePremiumSeparator = requireChild<View>(R.id.sep_become_premium)
        val subscriptionSeparator = requireChild<View>(R.id.sep_subscription)
        val share = requireChild<TextView>(R.id.share)
        val subscription = requireChild<TextView>(R.id.subscription)
        val theme = requireChild<TextView>(R.id.theme)
        // The root is cast to ScrollView, so a layout with any other root type fails here with a
        // ClassCastException.
        _binding = FragmentSettingsBinding(
            view as ScrollView,
            about,
            contact,
            country,
            premiumLayout,
            notifications,
            privacy,
            rate,
            becomePremiumSeparator,
            subscriptionSeparator,
            share,
            subscription,
            theme
        )
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the listeners are attached, so the rows already have their final visibility
        // when the screen first appears.
        updatePremiumViews()
        binding.country.setOnClickListener(CountryClickListener(this))
        binding.privacy.setOnClickListener(PrivacyClickListener(this))
        binding.about.setOnClickListener(AboutClickListener(this))
        binding.contact.setOnClickListener(ContactClickListener(this))
        binding.subscription.setOnClickListener(ActionClickListener(this, 2))
        binding.premiumLayout.setOnClickListener(BecomePremiumClickListener(1, this))
        binding.share.setOnClickListener(ShareAppClickListener(1, this))
        binding.rate.setOnClickListener(RateUsClickListener(1, this))
        binding.notifications.setOnClickListener(NotificationsClickListener(1, this))
        binding.theme.setOnClickListener(ThemeClickListener(this))
    }

    private fun updatePremiumViews() {
        // There are three outcomes. If a purchase is available and the user is not anonymous, the
        // premium layout shows and the subscription row is hidden. If a purchase is available and
        // the user is anonymous, the subscription row shows and the premium layout is hidden. If
        // no purchase is available, both are hidden.
        if (AppComponentHolder.appComponent.profileRepo().isPurchaseAvailable) {
            // When the subscription can be bought, a premium (anonymous) user skips this branch and
            // sees the subscription row instead.
            if (AppComponentHolder.userSubComponent.userType != AnonymousUser) {
                binding.subscription.visibility = View.GONE
                binding.subscriptionSeparator.visibility = View.GONE
                binding.becomePremiumSeparator.visibility = View.VISIBLE
                binding.premiumLayout.visibility = View.VISIBLE
                val liveData = AppComponentHolder.appComponent.profileRepo().billingDetails()
                // The observer is scoped to viewLifecycleOwner, so it is removed when the view
                // lifecycle ends rather than outliving the binding.
                liveData.observe(viewLifecycleOwner) { billingDetails ->
                    if (billingDetails == null || !billingDetails.hasIntroductoryDiscount) return@observe
                    // The user type is checked again when the details arrive, since they can be
                    // delivered after the first check.
                    if (AppComponentHolder.userSubComponent.userType != AnonymousUser) {
                        val inflater = LayoutInflater.from(requireContext())
                        // Inflated against premiumLayout only for its layout parameters and added
                        // explicitly below; each emission that carries a discount appends one more
                        // tag.
                        val discountTag = inflater.inflate(R.layout.badge_premium_discount_tag, binding.premiumLayout, false) as TextView
                        // discountPercent is formatted through the discount_percentage string
                        // resource, so that resource decides how a value such as 20 is displayed.
                        discountTag.setText(getString(R.string.discount_percentage, billingDetails.discountPercent))
                        binding.premiumLayout.addView(discountTag)
                    }
                }
                // Returns early so that the hiding of becomePremiumSeparator and premiumLayout at
                // the end does not undo the visibility set above.
                return
            }
            binding.subscription.visibility = View.VISIBLE
            binding.subscriptionSeparator.visibility = View.VISIBLE
        } else {
            // When it cannot be bought, both the subscription row and the premium layout end up
            // hidden.
            binding.subscription.visibility = View.GONE
            binding.subscriptionSeparator.visibility = View.GONE
        }
        // Reached both on the anonymous-user path and on the no-purchase path.
        binding.becomePremiumSeparator.visibility = View.GONE
        binding.premiumLayout.visibility = View.GONE
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode here is the parameter and this.requestCode is the property, so a result is
        // handled only when it equals 123 and the activity reported RESULT_OK.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            // The views are refreshed before the dialog opens, so the premium rows already show
            // the new state behind it.
            updatePremiumViews()
            PremiumThanksDialog().show(
                parentFragmentManager,
                "premium"
            )
        }
    }

    override val screenName: String
        get() = "Settings"

    override fun onCountrySelected(country: Country) {
        showToast(R.string.country_changed)
        // Called with true after every country change; the toast appears first, whatever the
        // check's outcome.
        EuCitizenshipCheck.checkEuCitizenship(true)
    }
}
