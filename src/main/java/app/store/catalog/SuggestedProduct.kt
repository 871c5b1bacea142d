/*
 * Holds one suggested product deserialized by Gson from the JSON keys named in each
 * @SerializedName, and exposes its id, its title and an icon URL built on demand.
 */
package app.store.catalog

import com.google.gson.annotations.SerializedName

class SuggestedProduct {

    @SerializedName("Title")
    private var title: String = ""

    @SerializedName("Type")
    private var type: String = ""

    @SerializedName("ProductId")
    private var productId: String = ""

    @SerializedName("Icon")
    private var icon: String = ""

    @SerializedName("ImageType")
    private var imageType: String = ""

    fun getProductId(): String {
        return productId
    }

    fun getTitle(): String {
        return title
    }

    override fun toString(): String {
        return "SuggestedProduct(title='$title', type='$type', productId='$productId', icon='${getIconUrl()}', imageType='$imageType')"
    }

    /**
     * An empty icon stays empty; otherwise "https:" is prefixed, so a value starting with "//"
     * becomes a full https URL.
     */
    fun getIconUrl(): String {
        return if (icon.isEmpty()) {
            icon
        } else "https:$icon"
    }

}
