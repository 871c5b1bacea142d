// Stand-in for AndroidX ExifInterface (not served by the registries here), which Glide reads a
// JPEG's orientation with: it hands on to the platform's ExifInterface.
package androidx.exifinterface.media

import java.io.InputStream

class ExifInterface(inputStream: InputStream) {
    private val platform = android.media.ExifInterface(inputStream)

    fun getAttributeInt(tag: String, defaultValue: Int): Int = platform.getAttributeInt(tag, defaultValue)
}
