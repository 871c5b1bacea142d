package app.filter

import android.content.SharedPreferences
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Keeps one deal list's sorting and filter in the preferences under [key]. save only stores them;
 * publish also hands them to the list, which reloads with them.
 */
class FilterSettingsStore(private val prefs: SharedPreferences, private val gson: Gson, private val key: String) {
    private val changes = PublishSubject.create<FilterSettings>()

    /**
     * Returns null when nothing is stored under key yet.
     */
    fun read(): FilterSettings? =
        prefs.getString(key, null)?.let { gson.fromJson(it, FilterSettings::class.java) }

    fun save(settings: FilterSettings) {
        prefs.edit().putString(key, gson.toJson(settings)).apply()
    }

    fun publish(settings: FilterSettings) {
        // Saved before emitting, so a subscriber that calls read on the emission already gets the
        // new value.
        save(settings)
        changes.onNext(settings)
    }

    /** The settings the user applies from now on; nothing is emitted on subscribing. */
    fun load(): Observable<FilterSettings> = changes.hide()
}
