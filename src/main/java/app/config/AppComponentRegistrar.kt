/*
 * Gathers several unrelated callback and factory implementations in one class: it supplies a
 * single extractor, logs the outcome of a remote config fetch, checks analytics listeners by
 * casting, reads report JSON entries through ReportJsonParser and hands out a scheduled executor
 * for a component container. No method keeps state, so they can be called in any order.
 */
package app.config

import android.util.JsonReader
import androiddispatchers.AndroidDispatcherFactory
import app.logging.Logger
import com.google.firebase.concurrent.ExecutorsRegistrar
import components.ComponentContainer
import components.ComponentFactory
import decoder.DecoderEvaluation
import dispatchers.DispatcherFactory
import extractor.Extractor
import extractor.ExtractorsFactory
import formats.FormatExtractor
import java.io.IOException
import java.util.ServiceConfigurationError
import java.util.concurrent.ScheduledExecutorService
import player.TrackFormat
import playeranalytics.AnalyticsListener
import playerutil.ListenerRegistry
import reportjson.ReportJsonParser
import tasks.OnCompleteListener
import tasks.Task

class AppComponentRegistrar() :
    ComponentFactory,
    ListenerRegistry.Event,
    ReportJsonParser.ValueReader,
    OnCompleteListener,
    ExtractorsFactory
{

    // The three arguments are ignored, so the object is the same as one built by the no-argument
    // constructor.
    constructor(eventTime: AnalyticsListener.EventTime?, format: TrackFormat?, evaluation: DecoderEvaluation?) : this()

    override fun createExtractors(): Array<Extractor> = arrayOf<Extractor>(
        FormatExtractor()
    )

    override fun onRemoteConfigFetched(task: Task<*>) {
        Logger.Forest.info("Remote config fetch completed, successful: ${task.isSuccessful()}")
        if (task.isSuccessful()) {
            Logger.Forest.info("Remote config params updated: ${task.getResult()}")
        }
    }

    override fun invoke(listener: Any?) {
        // Only checks that the listener is an AnalyticsListener
        listener as AnalyticsListener
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader?): Any? = ReportJsonParser.readEntry(reader)

    // Whatever ExecutorsRegistrar.b.get() yields is cast to ScheduledExecutorService, so any other
    // type throws ClassCastException. The container argument is not used.
    override fun create(container: ComponentContainer?): Any? =
        ExecutorsRegistrar.b.get() as ScheduledExecutorService

    companion object {

        @JvmStatic
        fun rescale(value: Float, origin: Float, scale: Float, offset: Float): Float {
            // Shifts by origin, scales, then shifts by offset: value 5, origin 2, scale 3 and
            // offset 1 give (5 - 2) * 3 + 1 = 10.
            return (value - origin) * scale + offset
        }

        // Fixed list of dispatcher factories, reported like a service loading failure on error
        @JvmStatic
        fun loadDispatcherFactories(): Iterator<DispatcherFactory> {
            try {
                return arrayOf<DispatcherFactory>(AndroidDispatcherFactory()).asList().iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
        }
    }
}
