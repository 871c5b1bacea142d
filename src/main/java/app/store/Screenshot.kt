/*
 * Stores a screenshot URL with a fixed host prefix stripped out and serializes it as "image".
 * toString puts the prefix back, and equality and hashing use only the stored remainder.
 */
package app.store

import com.google.gson.annotations.SerializedName

class Screenshot(url: String) {
    /**
     * replace strips every occurrence of the prefix, not just a leading one. URLs without it are
     * stored whole.
     */
    @SerializedName("image")
    private val image = url.replace("http://store-images.s-microsoft.com/image/apps.", "")

    override fun toString(): String {
        return "Screenshot(image='${"http://store-images.s-microsoft.com/image/apps." + image}')"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Screenshot

        if (image != other.image) return false

        return true
    }

    override fun hashCode(): Int {
        return image.hashCode()
    }
}
