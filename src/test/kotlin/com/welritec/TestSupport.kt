package com.welritec

import android.os.Looper
import backend.BackendServer
import androidx.core.content.FileProvider
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf

/**
 * Base of the tests that run the app: the backend stand-in is started once and the app is pointed
 * at it (system property backend.url) before Robolectric creates the application.
 */
abstract class AppTest {
    companion object {
        val server: BackendServer by lazy {
            BackendServer.start(0).also { System.setProperty("backend.url", it.url()) }
        }

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            server
        }
    }

    /**
     * FileProvider keeps the paths it resolved for an authority in a static cache, while each test
     * gets new app folders: let it resolve them again for this test's app.
     */
    @Before
    fun forgetFileProviderPaths() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }
}

/**
 * Runs the main looper's due tasks until the condition holds: network answers reach the app as
 * tasks posted to the main looper. Fails after the timeout.
 */
fun idleUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met within ${timeoutMs} ms")
        Thread.sleep(20)
    }
}
