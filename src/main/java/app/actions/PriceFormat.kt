/*
 * Turns a float price into display text, reading locale, currency info and region from
 * AppComponentHolder on every call. formatPriceWithStrike labels the amount with the currency's
 * native symbol and can strike the amount through. formatPrice labels it with the raw code and
 * returns a localized string for negative prices. In both, a region marked available puts the
 * label before the amount and an unavailable one puts it after.
 */
package app.actions

import android.text.style.StrikethroughSpan
import app.currency.CurrencyInfo
import app.inject.AppComponentHolder
import com.xbox_deals.sales.R
import android.text.SpannableStringBuilder
import android.text.Spanned

fun formatPriceWithStrike(
    latestPrice: Float,
    currencyCode: String,
    isStrike: Boolean,
): SpannableStringBuilder {
    val locale = AppComponentHolder.countrySubComponent.locale()
    val currency: CurrencyInfo? = AppComponentHolder.appComponent.currencyMap()[currencyCode]
    val countryCode = AppComponentHolder.countrySubComponent.country().id
    val country = AppComponentHolder.appComponent.countryStore().findRegionByCountryId(countryCode)

    val spannable = SpannableStringBuilder()

    if (country == null || country.available) {
        val currencyLabel = currency?.symbolNative ?: currencyCode
        spannable.append("$currencyLabel ")
    }

    // Whole values drop decimals, so 20f prints "20". Others use decimalDigits, or 2 for a code
    // missing from the map, so 1234.5f prints "1,234.50" in a US locale and "1.234,50" in a German
    // one.
    val isWhole = latestPrice % 1 == 0f

    val formattedAmount = String.format(
        locale,
        "%,.${if (isWhole) 0 else currency?.decimalDigits ?: 2}f",
        latestPrice,
    )

    spannable.append(formattedAmount)

    if (isStrike) {
        // Scans the built text from just past the last match and spans each hit; running before
        // the trailing label is appended keeps that label out of the scan.
        var index = 0

        // Strikes through every occurrence of the formatted amount
        while (index != -1) {
            index = spannable.toString().indexOf(formattedAmount.toString(), index)

            if (index != -1) {
                spannable.setSpan(
                    StrikethroughSpan(),
                    index,
                    index + formattedAmount.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                index += formattedAmount.length
            }
        }
    }

    if (country == null || !country.available) {
        spannable.append(" ${currency?.symbolNative ?: currencyCode}")
    }

    return spannable
}

fun formatPrice(
    latestPrice: Float,
    currencyCode: String,
): CharSequence {
    // Any negative price, such as -1f, returns the not-available string with no currency label.
    if (latestPrice < 0) {
        val context = AppComponentHolder.appComponent.context()
        return context.getString(R.string.price_comparison_price_not_available)
    }

    val locale = AppComponentHolder.countrySubComponent.locale()
    val currency: CurrencyInfo? = AppComponentHolder.appComponent.currencyMap()[currencyCode]
    val countryCode = AppComponentHolder.countrySubComponent.country().id
    val country = AppComponentHolder.appComponent.countryStore().findRegionByCountryId(countryCode)

    val spannable = SpannableStringBuilder()

    if (country == null || country.available) {
        spannable.append("$currencyCode ")
    }

    val isWhole = latestPrice % 1 == 0f

    spannable.append(
        String.format(
            locale,
            "%,.${if (isWhole) 0 else currency?.decimalDigits ?: 2}f",
            latestPrice,
        )
    )

    if (country == null || !country.available) {
        spannable.append(" $currencyCode")
    }

    return spannable
}

/** A price in the given currency, as formatPrice writes it. */
@JvmName("formatPriceIn")
fun Float.formatPrice(currencyCode: String): CharSequence = formatPrice(this, currencyCode)
