/*
 * Each function returns its property unchanged, so a renamed model property only needs its one
 * line here changed while the binding keeps calling the same getter name.
 */
package app.sales.binding

import app.pricing.PriceHistory
import app.ratings.ContentRating
import app.store.PriceDetails
import app.store.StoreItem
import app.store.UserRating

// The details model's properties under the getter names GameDetailsBindingImpl reads them by.

fun StoreItem.getReleaseDate() = releaseDate
fun StoreItem.getDeveloper() = developer
fun StoreItem.getPublisher() = publisher
fun StoreItem.getDescription() = description
fun StoreItem.getScreenShots() = screenShots
fun StoreItem.getFirstCategory() = firstCategory
fun StoreItem.getTitle() = title
fun StoreItem.getContentRating() = contentRating
fun StoreItem.getVideos() = videos
fun StoreItem.getUrl() = url
fun StoreItem.getRating() = rating
fun StoreItem.getPriceDetails() = priceDetails
/**
 * UserRating and StoreItem both get a getRating without clashing, because the receivers differ.
 */
fun UserRating.getCount() = count
fun UserRating.getRating() = rating
fun PriceDetails.getPriceEndDate() = priceEndDate
fun PriceDetails.getRegularPrice() = regularPrice
fun PriceDetails.getPrice() = price
fun PriceDetails.getCurrencyCode() = currencyCode
fun PriceHistory.getMinHistoryPrice() = minHistoryPrice
fun PriceHistory.getMaxHistoryPrice() = maxHistoryPrice
fun PriceHistory.getRegularRecords() = regularRecords
/**
 * Unlike the others, this one maps to a method, getDisplayName, rather than a same-named property,
 * so the binding's name is the rating's display name.
 */
fun ContentRating.getName() = getDisplayName()
