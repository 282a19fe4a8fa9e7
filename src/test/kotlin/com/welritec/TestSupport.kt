package com.welritec

import android.os.Looper
import backend.BackendServer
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
