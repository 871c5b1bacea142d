package startup

import android.content.Context
import com.google.firebase.FirebaseApp
import org.joda.time.DateTimeZone
import java.util.TimeZone

/**
 * Runs first at application start: Firebase is set up (as its init provider does before this when
 * the platform runs providers; a second call keeps the first app), and Joda-Time's default zone
 * follows the device's time zone.
 */
object AppInitializer {
    @JvmStatic
    fun initialize(context: Context) {
        FirebaseApp.initializeApp(context)
        // The zone is copied once, so a later change to the device time zone is not followed until
        // this runs again.
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()))
    }
}
