package app.net

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services: JSON through the app's Gson, calls as RxJava Singles. The servers'
 * base URLs are settings (system properties deals.url and catalogue.url); by default both point at
 * the stand-in server on this machine.
 */
class RetrofitModule(
    val dealsBaseUrl: String = System.getProperty("deals.url", LOCAL_SERVER),
    val catalogueBaseUrl: String = System.getProperty("catalogue.url", LOCAL_SERVER)
) {
    /**
     * Retrofit rejects a base URL whose path does not end in a slash; LOCAL_SERVER ends in one.
     */
    fun <T> create(service: Class<T>, baseUrl: String, client: OkHttpClient, gson: Gson): T =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(service)

    companion object {
        // Used only when the matching system property is unset.
        const val LOCAL_SERVER = "http://127.0.0.1:8787/"
    }
}
