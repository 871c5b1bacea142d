package app.images

import app.inject.AppComponentHolder
import com.xbox_deals.sales.R

/** Sizes the bindings load store images with. */
object ImageBindings {
    /** The width asked of the store's image service, in pixels. */
    val imageWidth: Int
        get() = AppComponentHolder.appComponent.context().resources.getDimensionPixelSize(R.dimen.image_preview_height)

    /**
     * Looked up from resources on every access. Nothing is cached.
     */
    val cornerRadius: Int
        get() = AppComponentHolder.appComponent.context().resources.getDimensionPixelSize(R.dimen.rounded_corner_radius)
}
