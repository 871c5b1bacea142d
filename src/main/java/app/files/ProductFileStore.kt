package app.files

import android.content.Context
import java.io.File

/** Where a product's raw text is kept for editing: one file a product in the app's files. */
class ProductFileStore(private val context: Context) {
    /**
     * A given productId always maps to the same file, named the id plus ".json".
     */
    fun fileFor(productId: String): File = File(context.filesDir, "$productId.json")
}
