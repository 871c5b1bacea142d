/*
 * Builds a Gson instance on demand: each call to get fetches the subscription, prepaid-service and
 * console lookups from their injected providers and hands them to the matching serializers. Joda
 * DateTime values go through a dedicated converter, and output is pretty-printed. A new
 * GsonBuilder is made on every call, so adapters never carry over between returned instances.
 */
package app.net

import javax.inject.Provider
import com.fatboyindustrial.gsonjodatime.DateTimeConverter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.joda.time.DateTime
import store.common.model.Console
import store.common.model.PrepaidService
import store.common.model.Store
import store.common.provider.ConsoleProvider
import store.common.provider.PrepaidServiceProvider
import store.common.provider.SubscriptionProvider
import sk.galvomex.gamesales.shared.serializers.ConsoleSerializer
import sk.galvomex.gamesales.shared.serializers.PrepaidServiceSerializer
import sk.galvomex.gamesales.shared.serializers.SubscriptionSerializer

class GsonProvider(
    private val module: GsonModule,
    private val subscriptionProvider: Provider<SubscriptionProvider>,
    private val prepaidServiceProvider: Provider<PrepaidServiceProvider>,
    private val consoleProvider: Provider<ConsoleProvider>
) : Provider<Gson> {
    override fun get(): Gson {
        val subscription = subscriptionProvider.get()
        val prepaidService = prepaidServiceProvider.get()
        val console = consoleProvider.get()

        return with(module) {
            GsonBuilder().apply {
                registerTypeAdapter(DateTime::class.java, DateTimeConverter())
                registerTypeAdapter(Console::class.java, ConsoleSerializer(console))
                // Adapters registered this way match the exact class only, so a subclass of Store
                // is not routed through SubscriptionSerializer.
                registerTypeAdapter(Store::class.java, SubscriptionSerializer(subscription))
                registerTypeAdapter(PrepaidService::class.java, PrepaidServiceSerializer(prepaidService))
                setPrettyPrinting()
            }
        }.create()
    }
}
