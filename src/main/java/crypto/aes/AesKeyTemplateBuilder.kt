package crypto.aes

import app.di.AppModule
import app.consent2.SettingsPreferences
import com.google.android.gms.internal.ads.ap2
import com.google.android.gms.internal.ads.bp2
import com.google.android.gms.internal.ads.cu2
import com.google.android.gms.internal.ads.e52
import com.google.android.gms.internal.ads.f52
import com.google.android.gms.internal.ads.if1
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException

/**
 * Holds two values that serve, depending on use, as a module and a preferences provider,
 * as the key size and variant of [f52] parameters, or as the arguments of a [bp2] call.
 */
class AesKeyTemplateBuilder : if1<Any>, oe.a_2<Any> {

    /**
     * Depending on the use this holds an AppModule, an Integer key size or an ap2; build and get
     * cast it to the type they expect and throw ClassCastException otherwise.
     */
    @JvmField
    var keySize: Any?

    @JvmField
    var variant: Any?

    constructor(keySize: Any?, variant: Any?) {
        this.keySize = keySize
        this.variant = variant
    }

    /**
     * With no arguments the variant starts as e52.d, so only the key size must be set before
     * build.
     */
    constructor() {
        keySize = null
        variant = e52.d
    }

    override fun get(): Any {
        val module = keySize as AppModule
        // The variant here is itself a provider; its get result must be a SettingsPreferences.
        val prefs = (variant as oe.a_2<*>).get() as SettingsPreferences
        return module.provideSettingsRepository(prefs)
    }

    /**
     * Set the size of the key, in bytes.
     *
     * @throws InvalidAlgorithmParameterException if the key size is not 16 or 32 bytes
     */
    @Throws(InvalidAlgorithmParameterException::class)
    fun setKeySize(i: Int) {
        // Only 16 and 32 are accepted; 24, although a valid AES size, is rejected and the stored
        // size stays unchanged.
        if (i != 16 && i != 32) {
            throw InvalidAlgorithmParameterException(String.format(
                    "Invalid key size %d; only 16-byte and 32-byte AES keys are supported", i))
        }
        keySize = i
    }

    /**
     * Construct the [structure][f52] from the builder state.
     *
     * @throws GeneralSecurityException if the key size or the variant is not set
     */
    @Throws(GeneralSecurityException::class)
    fun build(): f52 {
        // A null key size or variant becomes a GeneralSecurityException rather than a
        // NullPointerException.
        val keySize = keySize as Int? ?: throw GeneralSecurityException("Key size is not set")
        val variant = variant as e52? ?: throw GeneralSecurityException("Variant is not set")
        return f52(keySize, variant)
    }

    /**
     * Reuses both fields as the two bp2 arguments, so they must hold an ap2 and a cu2 here.
     */
    override fun c(o: Any) {
        (o as bp2).f(keySize as ap2, variant as cu2)
    }
}
