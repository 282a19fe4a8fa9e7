package com.welritec.bio

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.caption.model.LanguageSelection
import app.util.FilterPrefs
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.like.LikeButton
import com.welritec.Activity.MainActivity
import com.welritec.R
import com.welritec.SecondBackend
import com.welritec.follow
import com.welritec.idleUntil
import com.welritec.scrollToEnd
import com.welritec.settle
import com.welritec.caption.Activity.CaptionMainActivity
import com.welritec.caption.Model.BIoModel
import com.welritec.caption.Utils.Utility
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import java.nio.file.Paths
import java.util.Collections
import kotlin.concurrent.thread
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** Helpers shared by the bio tests: the sample bios, a second backend, rows as shown. */
internal object Bios {
    /**
     * Fetched on every read, so it is always the application of the test that is running now.
     */
    val app: Context get() = RuntimeEnvironment.getApplication()

    /** The bios data set the backend stand-in serves (token coolbios). */
    val all: List<JsonObject> by lazy {
        JsonParser().parse(File("stubs/backend/data/coolbios/contents.json").readText()).asJsonArray.map { it.asJsonObject }
    }

    /**
     * The id is compared as an Int. first throws NoSuchElementException when no bio has that id.
     */
    fun text(id: Int): String = all.first { it["id"].asInt == id }["bio_text"].asString

    /**
     * Returns a set, so order and duplicates drop out; compare it with shown rows after calling
     * toSet on them.
     */
    fun texts(filter: (JsonObject) -> Boolean): Set<String> = all.filter(filter).map { it["bio_text"].asString }.toSet()

    /**
     * The reverse of text: it gives the id as a String. If two bios share a text, the first one in
     * file order wins.
     */
    fun id(text: String): String = all.first { it["bio_text"].asString == text }["id"].asString

    /**
     * The text comes from the data set, so the id must exist there; likes always start at "0".
     */
    fun model(id: Int, language: String = "english"): BIoModel = BIoModel(Utility.viewTypeBio).also {
        it.smsId = id.toString(); it.message = text(id); it.languageName = language; it.likes = "0"
    }

    /** Filters and flags are process-wide objects: every test starts from none. */
    fun reset() {
        FilterPrefs.putString(Utility.selectedLangIdKey, "")
        FilterPrefs.putString(Utility.selectedCategoryKey, "")
        FilterPrefs.putString(Utility.langResKey, "")
        // Commits the three writes above together, before the in-memory selection and the flag are
        // cleared.
        FilterPrefs.commit()
        // The language selection lives in a singleton list, not in FilterPrefs, so it has to be
        // cleared separately.
        LanguageSelection.INSTANCE.selectedIds.clear()
        // A static flag that would otherwise carry over from the previous test.
        Utility.loadedFlag = false
    }

    /** The bios screen as the Cool Bios card starts it, with its controller, to take it through its life. */
    fun biosMode(): ActivityController<CaptionMainActivity> = Robolectric.buildActivity(CaptionMainActivity::class.java,
        Intent(app, CaptionMainActivity::class.java).putExtra("KEY", app.getString(R.string.title_bios))).setup()

    /** Runs block while the app's token for bios names no data set: the backend answers 404. */
    fun <T> withUnknownToken(block: () -> T): T = com.welritec.withUnknownToken("coolbios", block)

    /** The home screen's Cool Bios card opens the bios screen. */
    fun openBios(): CaptionMainActivity {
        // Runs the home screen through its full start before the click.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.cardBios).performClick()
        // follow takes the activity that home started and yields a controller whose get() is the
        // running bios screen.
        return follow(home, CaptionMainActivity::class.java).get()
    }

    /**
     * A second backend stand-in whose bios set holds 25 bios of one tag ("cool", id 901; likes
     * 0..24 in no order), so the feed, a search or a tag spans two pages of 20.
     */
    fun TwoPages() = SecondBackend { dir ->
        Files.copy(Paths.get("stubs/backend/data/languages.json"), dir.resolve("languages.json"))
        // All 25 bios are written with ids 9001 to 9025 and tag 901.
        val set = Files.createDirectories(dir.resolve("coolbios"))
        Files.writeString(set.resolve("tags.json"), "[{\"id\": 901, \"name\": \"cool\"}]")
        // likes is it*7 % 25. Because 7 and 25 share no factor, this gives each of 0..24 exactly
        // once, for example it=1 gives 7, it=4 gives 3 and it=25 gives 0.
        Files.writeString(set.resolve("contents.json"), (1..25).joinToString(",", "[", "]") {
            "{\"id\": ${9000 + it}, \"bio_text\": \"Bio number $it\", \"bio_type\": \"boy\", \"language_id\": 1, " +
                "\"status\": 1, \"scheduled\": 0, \"likes\": ${it * 7 % 25}, \"tag_ids\": [901]}"
        })
    }

    /**
     * liked is null when the row has no like button.
     */
    class Row(val text: String, val liked: Boolean?)

    /** Every bio row the list's adapter holds, bound as the list would bind it (loading rows left out). */
    fun rows(rv: RecyclerView): List<Row> {
        val a = rv.adapter!!
        /**
         * Keeps only bio view types, so loading rows are skipped, but the positions used are still
         * the full adapter's.
         */
        return (0 until a.itemCount).filter { a.getItemViewType(it) == Utility.viewTypeBio }.map {
            // A fresh holder is created and bound for each position outside the list's own layout,
            // so rows off screen are read without scrolling.
            val h = a.createViewHolder(rv, a.getItemViewType(it))
            a.bindViewHolder(h, it)
            Row(h.itemView.findViewById<TextView>(R.id.txtBios).text.toString(),
                h.itemView.findViewById<LikeButton?>(R.id.imgLikeButtonBio)?.isLiked)
        }
    }

    fun texts(rv: RecyclerView): List<String> = rows(rv).map { it.text }

    /** Scrolls up and down to the last row until the list holds that many bio rows: the pages the screen asks for. */
    fun scrollUntilRows(rv: RecyclerView, rows: Int) {
        // Each round scrolls back to the top, settles, then scrolls to the end, so the end-of-list
        // trigger fires again. The loop stops once at least rows bio rows are held.
        idleUntil { rv.scrollToPosition(0); settle(); scrollToEnd(rv); texts(rv).size >= rows }
        // Leaves the list at its end after the last page has arrived.
        scrollToEnd(rv)
    }

    /** The row on screen at the position, scrolled into view. */
    fun rowView(rv: RecyclerView, position: Int): View {
        rv.scrollToPosition(position)
        // Lets layout run so that the holder for the position exists; the !! fails if it was not
        // laid out.
        settle()
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * The index counts bio rows only, which matches the adapter position only while no other row
     * comes before it.
     */
    fun rowView(rv: RecyclerView, text: String): View = rowView(rv, texts(rv).indexOf(text))

    /**
     * A depth-first search: the root is checked first, then its children in order, and the first
     * match wins.
     */
    fun viewWithText(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
        else -> null
    }
}

/**
 * A backend address that takes every request and answers none: closing it makes them all fail,
 * for a screen to meet a failure after the user has left it.
 */
internal class SilentBackend : AutoCloseable {
    /**
     * Port 0 lets the system pick a free port.
     */
    private val socket = ServerSocket(0)
    /**
     * Synchronized because the accept thread adds to the list while close walks over it.
     */
    private val held = Collections.synchronizedList(ArrayList<Socket>())
    val url = "http://127.0.0.1:${socket.localPort}/api/applications/"

    init {
        // A daemon thread, so it never keeps the JVM alive. Once the socket closes, accept throws
        // and runCatching ends the loop quietly.
        thread(isDaemon = true) { runCatching { while (true) held += socket.accept() } }
    }

    override fun close() {
        // The server socket is closed first so that no new connection joins. Then every held
        // connection is closed, and each pending request fails.
        socket.close()
        synchronized(held) { held.forEach { it.close() } }
    }
}
