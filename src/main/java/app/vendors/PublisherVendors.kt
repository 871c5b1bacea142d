package app.vendors

import com.google.gson.annotations.SerializedName

/**
 * The vendors configuration answer; the app reads only whether the request comes from the EEA (or
 * from where that is unknown), which it takes as the user being from the EU.
 */
class PublisherVendors(@SerializedName("is_request_in_eea_or_unknown") val isFromEu: Boolean)
