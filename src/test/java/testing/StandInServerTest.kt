package testing

import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import standin.DealsServer
import java.io.File

/** Base of the screen tests: each test class gets the stand-in server, started before the app is created, and its screens closed after each test. */
abstract class StandInServerTest {
    /**
     * JUnit needs a public rule, so the annotation goes on the getter instead of the private
     * backing field.
     */
    @get:Rule
    val screens = OpenedScreens()

    companion object {
        lateinit var server: DealsServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the system choose a free port; server.port gives the one chosen.
            server = DealsServer.load(File("stubs/server/deals-data.json")).start(0)
            // the network layer reads these when the app is built
            System.setProperty("deals.url", "http://127.0.0.1:${server.port}/")
            System.setProperty("catalogue.url", "http://127.0.0.1:${server.port}/")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
