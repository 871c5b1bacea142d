/*
 * Shows one store product's price in each active country. onCreate sets up the list adapter and
 * view model observers, then loadPrices rebuilds the model's item list: the product as a header,
 * then one placeholder PriceInfo per country. It publishes a copy of that list and starts one
 * request per country, whose results PriceEntryConsumer handles. Exchange rates are fetched once
 * per view model. The country dialog calls onCountriesChanged, which reloads everything, and the
 * sort menu item reorders the loaded entries.
 */
package sk.galvomex.xboxsales.ui.comparision

import solderix.SoldeRixDialogFragment
import solderix.CountriesChangedListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.recyclerview.widget.DiffUtil
import com.xbox_deals.sales.R
import com.xbox_deals.sales.databinding.ActivityPriceComparisionBinding
import flags.PriceInfo
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.actions.ProductLinkMapper
import app.pricing.PriceComparisonViewModel
import app.pricing.PriceEntryConsumer
import app.pricing.RatesUpdateConsumer
import app.store.StoreItem
import app.priceComparison.ui.ItemDiffCallback
import app.priceComparison.ui.PriceComparisonAdapter
import app.watchlist.BaseRewardActivity

class PriceComparisonActivity : BaseRewardActivity(), CountriesChangedListener {

	private var binding : ActivityPriceComparisionBinding? = null

	lateinit var adapter: PriceComparisonAdapter

	private var viewModel : PriceComparisonViewModel? = null
	private var productId = ""
	private var productDetails = ""

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)

		binding = ActivityPriceComparisionBinding.inflate(LayoutInflater.from(this))
		setContentView(binding!!.getRoot())

		adapter = PriceComparisonAdapter()
		binding!!.rvPrices.adapter = adapter

		val model : PriceComparisonViewModel by viewModels()
		viewModel = model

		model.listState.observe(
				this,
				{ it ->

					val diff = DiffUtil.calculateDiff(ItemDiffCallback(adapter.items, it), false)
					// The diff is computed before the list is replaced, since it reads
					// adapter.items as the old state; clearing first would compare against an
					// empty list.
					adapter.items.clear()
					adapter.items.addAll(it)
					diff.dispatchUpdatesTo(adapter)

				}
		)

		// Rebuilding the menu makes onCreateOptionsMenu re-read loadingState, so the sort item's
		// enabled state follows loading.
		model.loadingState.observe(
				this,
				{ invalidateOptionsMenu() }
		)

		// viewModel is already set above, so loadPrices' let block runs here.
		loadPrices()
		setSupportActionBar(binding!!.toolbar)
		supportActionBar?.apply {

			setDisplayHomeAsUpEnabled(true)
			title = " "
			setHomeAsUpIndicator(R.drawable.ic_arrow_back_inver_24dp)
		}
	}

	override fun onCreateOptionsMenu(menu: Menu?): Boolean
	{
		menuInflater.inflate(R.menu.menu_change_countries, menu)

		// A loadingState with no value yet counts as false, leaving sort disabled.
		menu?.findItem(R.id.sort)?.isEnabled = viewModel?.loadingState?.value?: false
			
		return super.onCreateOptionsMenu(menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean
	{

		return when (item.itemId)
		{
			R.id.countries ->
			{

				SoldeRixDialogFragment().show(supportFragmentManager, "countries")

				true
			}
			R.id.sort ->
			{

				viewModel?.apply {

					val items = ArrayList<PriceInfo>()
					// Locks the same list that loadPrices fills, so sorting does not interleave
					// with a rebuild.
					synchronized(this.items)
					{
						this.items.filterIsInstance<PriceInfo>().forEach { items.add(it) }
						// Entries with a rate of zero or more come first in ascending order,
						// followed by negative rates such as the -1 placeholders; rates 5, -1, 2
						// sort to 2, 5, -1.
						items.sortWith(compareBy<PriceInfo>({ it.rate < 0 }, { it.rate }))
						// Index 0 holds the StoreItem header added first by loadPrices; other
						// entries that are not PriceInfo are dropped before addPriceWarning runs.
						val header = this.items[0] // header
						this.items.clear()
						this.items.add(header)
						this.items.addAll(items)
						addPriceWarning()
						// A copy is posted so observers never hold the live, lock-guarded list.
						listState.value = ArrayList(this.items)
					}

				}

				true
			}
			android.R.id.home ->
			{

				onBackPressed()

				true
			}

			else -> super.onOptionsItemSelected(item)
		}

	}

	override fun injectDependencies()
	{

		intent.extras?.let {

			if (it.containsKey("productId"))
				// A missing key leaves the field as an empty string.
				productId = it.getString("productId", "")

			if (it.containsKey("productDetails"))
				productDetails = it.getString("productDetails", "")

		}

	}

	private fun loadPrices()
	{
		viewModel?.let { model ->

			val pid = productId
			val component = AppComponentHolder.appComponent as AppComponentImpl
			// productDetails carries the product as JSON, which is parsed back into a StoreItem.
			val item = component.gson().fromJson(productDetails, StoreItem::class.java)
			val countries = component.activeCountryStoreProvider.get().getActiveCountries()

			synchronized(model.items)
			{
				model.items.clear()
			}
			// Cancels requests from an earlier load, so a reload does not mix in stale country
			// results.
			model.disposables.clear()
			model.loadingState.value = false
			// One request is pending per active country.
			model.pendingCount = countries.size

			// loaded only once, the result is kept in the model
			if (!model.hasRates)
			{
				component.currencyRates().getExchangeRates(item.priceDetails.currencyCode)
						.subscribeOn(Schedulers.io())
						.observeOn(Schedulers.io())
						.subscribe(RatesUpdateConsumer(model))
			}

			synchronized(model.items)
			{
				model.items.clear()
				model.items.add(item)
				for (country in countries)
					// Placeholder with rate -1 until its country's price arrives; its state comes
					// from localeItemStates by country id, else the default.
					model.items.add(PriceInfo(country, null, -1f, "", model.localeItemStates[country.id] ?: model.defaultItemState))
				model.addPriceWarning()
			}
			model.listState.value = ArrayList(model.items)

			for (country in countries)
			{
				val disposable = component.productApi().getProductsByIds(country.code, country.id, pid)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.flatMap(ProductLinkMapper(country))
						.subscribeOn(Schedulers.io())
						.observeOn(Schedulers.io())
						.subscribe(PriceEntryConsumer(model, country))
				// Kept in the model so the next reload can cancel these requests.
				model.disposables.add(disposable)
			}
		}
	}

	override fun onCountriesChanged()
	{
		loadPrices()
	}

	override fun onDestroy()
	{
		super.onDestroy()

		// Drops references to the views and view model once the activity is destroyed.
		binding = null
		viewModel = null
	}

}
