/*
 * Shared Robolectric test helpers. AppTest starts one test backend per JVM and publishes its
 * address as backend.url. The top-level functions drive the main looper, launch and follow
 * screens, switch the network, read texts and the clipboard, query the backend directly and point
 * the app at other backends. Those switches go through system properties (backend.url,
 * backend.data, token.<name>), which are process-wide. So each helper sets its property around a
 * block and resets it in finally, and screens built inside the block read the new value.
 */
package com.welritec

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import org.json.JSONObject
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.net.URLEncoder
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration

/**
 * Base of the tests that run the app: the backend stand-in is started once and the app is pointed
 * at it (system property backend.url) before Robolectric creates the application.
 */
abstract class AppTest {
    companion object {
        /**
         * lazy makes the server start once for every test class in the JVM; port 0 lets the system
         * choose a free port, and backend.url is set right after it starts.
         */
        val server: BackendServer by lazy {
            BackendServer.start(0).also { System.setProperty("backend.url", it.url()) }
        }

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Reading the value forces the lazy start before the class's tests run.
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
    // The deadline is checked only after the condition, so a condition that becomes true on the
    // last pass still succeeds.
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // idle runs the tasks due now without moving the looper's clock; the 20 ms sleep below
        // gives background threads real time to post their answers.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met within ${timeoutMs} ms")
        Thread.sleep(20)
    }
}

/**
 * Runs the main looper for ms: its clock moves on frame by frame (16 ms) while as much real time
 * passes, so delayed posts, layout passes, animations and network answers (or wrong extra
 * requests) all get their turn. settle(0) runs only the tasks already due.
 */
fun settle(ms: Long = 200) {
    val start = System.currentTimeMillis()
    var passed = 0L
    do {
        // Each step is 16 ms or what remains: settle(40) steps 16, 16 and 8. settle(0) runs the
        // body once with a 0 ms step and stops.
        val frame = minOf(16L, ms - passed)
        passed += frame
        // Sleeps until real time has caught up with the looper time passed so far, so both clocks
        // move together; if real time is already ahead the sleep is 0.
        Thread.sleep(maxOf(0L, start + passed - System.currentTimeMillis()))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frame))
    } while (passed < ms)
}

/** Starts the app the way a launcher does: the one activity of the manifest's MAIN/LAUNCHER entry. */
fun launchApp(): Activity {
    val app = RuntimeEnvironment.getApplication()
    val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
    // single() fails unless the manifest has exactly one launcher activity.
    val info = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
    // The started activity gets the launcher intent made explicit for its class, and setup brings
    // it through create, start and resume to visible.
    @Suppress("UNCHECKED_CAST")
    return Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>,
        Intent(launcher).setClassName(info.packageName, info.name)).setup().get()
}

/** Turns the device's network on (a connected Wi-Fi network) or off (none), as ConnectivityManager reports it. */
fun online(on: Boolean) {
    val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    // A null active network is what ConnectivityManager reports as offline; the connected network
    // is Wi-Fi, available, with subtype 0.
    shadowOf(manager).setActiveNetworkInfo(
        if (on) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        else null
    )
}

/** The texts a view shows: those of its visible text views, blank ones left out. */
fun texts(view: View): List<String> = when {
    // An invisible or gone view hides its whole subtree, even children that are themselves
    // visible; texts come depth-first in child order, and edit fields count as text views.
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The text on the clipboard, if any. */
fun clipboardText(): String? =
    RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text?.toString()

/** Builds and brings up the screen of that type the activity started (other screens started before it are passed over). */
fun <T : Activity> follow(from: Activity, type: Class<T>): ActivityController<T> {
    // Each nextStartedActivity call removes one started intent and gives null once none remain,
    // which ends the sequence. Intents before the match are dropped; later ones stay queued.
    val intent = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
    // setup brings the found screen to resumed.
    return Robolectric.buildActivity(type, intent ?: throw AssertionError("${type.name} was not started")).setup()
}

/** Scrolls the list to its last row as a fling does, until it comes to rest. */
fun scrollToEnd(list: RecyclerView) {
    list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
    var frames = 0
    // Capped at 300 frames (about 4.8 s of looper time) so a list that never comes to rest cannot
    // hang the test; the loop always runs at least one frame.
    do settle(16) while (list.scrollState != RecyclerView.SCROLL_STATE_IDLE && ++frames < 300)
}

/** Asks the backend stand-in directly (form post), as a check of what it serves or recorded. */
fun backend(path: String, vararg form: Pair<String, String>): JSONObject {
    val connection = URL(AppTest.server.url() + path).openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.outputStream.use { out ->
        out.write(form.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray())
    }
    // HttpURLConnection throws when reading the body of an error status, so a 4xx or 5xx answer
    // fails the caller instead of returning JSON.
    return JSONObject(connection.inputStream.bufferedReader().readText())
}

/** The likes the backend now holds for a content item of the data set the token names. */
fun backendLikes(token: String, id: String): Int = backend("contents/$id", "token" to token).getJSONObject("data").getInt("likes")

/**
 * A second backend stand-in, on other data: fill writes the data sets into its folder (laid out
 * as stubs/backend/data). It can be stopped and started again on its port, to make requests fail
 * and succeed again.
 */
class SecondBackend(fill: (Path) -> Unit) {
    // The temporary folder is filled before the first start and is not removed afterwards.
    private val data = Files.createTempDirectory("backend").also(fill)
    private var server = start(0)
    val url: String get() = server.url()

    private fun start(port: Int): BackendServer {
        // backend.data is set only for the start call and cleared afterwards, rather than
        // restored, so it does not stay set for other servers.
        System.setProperty("backend.data", data.toString())
        try {
            return BackendServer.start(port)
        } finally {
            System.clearProperty("backend.data")
        }
    }

    // After stop, requests to url fail to connect until restart.
    fun stop() = server.stop()

    fun restart() {
        // The restarted server reuses the first port, so any address the app already holds works
        // again; if something else took the port, the start fails.
        server = start(URL(url).port)
    }

    /** Screens built inside the block talk to this backend, which stops after it. */
    fun <T> use(block: (SecondBackend) -> T): T = try { against(url) { block(this) } } finally { stop() }
}

/** Builds screens against another backend: the app reads backend.url when a screen makes its client. */
fun <T> against(url: String, block: () -> T): T {
    System.setProperty("backend.url", url)
    try {
        return block()
    } finally {
        // backend.url goes back to the shared server's address, not to whatever it was before, so
        // a nested call also ends on the shared server.
        System.setProperty("backend.url", AppTest.server.url())
    }
}

/** A backend address where nothing answers: every request fails to connect. */
val deadBackend: String by lazy { "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/api/applications/" }

/** Runs block while the app's token of that section (token.<name>) names no data set: the backend answers 404. */
fun <T> withUnknownToken(name: String, block: () -> T): T {
    // The token is reset to the section name itself, not to its earlier value.
    System.setProperty("token.$name", "none")
    try {
        return block()
    } finally {
        System.setProperty("token.$name", name)
    }
}
