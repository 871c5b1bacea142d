/*
 * Marks the app-level Glide module, which Glide's annotation processor needs in order to generate
 * its API.
 */
package sk.galvomex.xboxsales

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class SalesGlideAppModule : AppGlideModule()
