/*
 * Gathers what the caption tests share: expected texts read straight from the stub backend's JSON,
 * a reset of process-wide app state, ways to open screens and read their lists, and a larger
 * backend for paging. The text helpers filter contents.json by status 1 plus one field, so every
 * expectation is built from the same file the backend serves. reset must run before each test,
 * because FilterPrefs, CaptionTagSelection and Utility.adHelper outlive a single test. captions
 * and row read a RecyclerView in two ways: by binding new holders off screen, or by scrolling to
 * the real laid-out row.
 */
package com.welritec.caption

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.caption.model.CaptionFilter
import app.caption.model.CaptionTagSelection
import app.core.caption.helper.AdHelper
import app.util.FilterPrefs
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.welritec.R
import com.welritec.SecondBackend
import com.welritec.caption.Activity.CaptionMainActivity
import com.welritec.caption.Utils.Utility
import com.welritec.idleUntil
import com.welritec.online
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.file.Files

/** Helpers shared by the caption tests: the sample captions, the screens as a user reaches them, rows as shown. */
internal object CaptionTestKit {
    val app: Context get() = RuntimeEnvironment.getApplication()

    /** The caption data set the backend stand-in serves (token caption). */
    val contents: List<JsonObject> by lazy { read(File("stubs/backend/data/caption/contents.json")) }
    /**
     * Maps tag id to name for withTagNameLike. The lazy delegates read each file once per test
     * JVM.
     */
    private val tagNames: Map<Int, String> by lazy {
        read(File("stubs/backend/data/caption/tags.json")).associate { it["id"].asInt to it["name"].asString }
    }

    private fun read(file: File): List<JsonObject> =
        JsonParser().parse(file.readText()).asJsonArray.map { it.asJsonObject }

    /**
     * Throws if an item lacks the key or its value is not an array of numbers; every caption in
     * the data carries all three id lists.
     */
    private fun ids(item: JsonObject, key: String): List<Int> = item[key].asJsonArray.map { it.asInt }

    /** Texts of the active captions that pass the filter. */
    fun texts(filter: (JsonObject) -> Boolean): Set<String> =
        contents.filter { it["status"].asInt == 1 && filter(it) }.map { it["caption_text"].asString }.toSet()

    fun inSubcategory(id: Int) = texts { id in ids(it, "newsubcategory_ids") }
    fun inCategory(id: Int) = texts { id in ids(it, "newcategory_ids") }
    fun withTag(id: Int) = texts { id in ids(it, "tag_ids") }
    /**
     * A substring test that is case-sensitive, as String.contains is. The !! throws if a caption
     * names a tag missing from tags.json.
     */
    fun withTagNameLike(q: String) = texts { item -> ids(item, "tag_ids").any { tagNames[it]!!.contains(q) } }
    fun inLanguage(language: Int) = texts { it["language_id"].asInt == language }
    /**
     * Takes the first caption with that exact text; throws NoSuchElementException when none has
     * it.
     */
    fun id(text: String): String = contents.first { it["caption_text"].asString == text }["id"].asString

    /** The filters and flags are process-wide objects: every test starts as a fresh install, online. */
    fun reset() {
        FilterPrefs.prefs = null
        FilterPrefs.init(app)
        CaptionTagSelection.INSTANCE.selectedIds.clear()
        Utility.adHelper = AdHelper()
        // The value "caption" names the sample data set. withUnknownToken changes this property,
        // so setting it here keeps each test on the normal data.
        System.setProperty("token.caption", "caption")
        online(true)
    }

    /** Runs block while the app's token for captions names no data set: the backend answers 404. */
    fun <T> withUnknownToken(block: () -> T): T = com.welritec.withUnknownToken("caption", block)

    /** MainActivity's captions card: CaptionMainActivity in captions mode. */
    fun openCaptions(): CaptionMainActivity {
        // The KEY extra carrying the captions title is what the tests use to open
        // CaptionMainActivity in captions mode.
        val intent = Intent(app, CaptionMainActivity::class.java).putExtra("KEY", app.getString(R.string.title_captions))
        return Robolectric.buildActivity(CaptionMainActivity::class.java, intent).setup().get()
    }

    fun visible(view: View) = view.visibility == View.VISIBLE

    /** The caption texts of the list, each row bound as the adapter binds it for the screen. */
    fun captions(list: RecyclerView): List<String> {
        val adapter = list.adapter!!
        // Binds every caption-type position into a newly created holder instead of reading
        // laid-out children, so rows outside the viewport are read too. Loading rows and other
        // view types are skipped by the type check.
        return (0 until adapter.itemCount).filter { adapter.getItemViewType(it) == CaptionFilter.TYPE_CAPTION }.map {
            val holder = adapter.createViewHolder(list, CaptionFilter.TYPE_CAPTION)
            adapter.bindViewHolder(holder, it)
            holder.itemView.findViewById<TextView>(R.id.txtCaption).text.toString()
        }
    }

    /** A row as laid out on screen, after scrolling it into view. */
    fun row(list: RecyclerView, position: Int): View {
        // Scrolls first and waits for the holder, because findViewHolderForAdapterPosition returns
        // null until the row has been laid out.
        list.scrollToPosition(position)
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Texts of the 25 captions the big data set adds to subcategory Couple (112): the first has no tag, the others couplegoals. */
    val extraCouple: List<String> = (1..25).map { "Extra couple caption $it" }

    /**
     * A second backend over a copy of the sample data with 25 more captions in subcategory Couple,
     * so a list of one subcategory runs to a second page.
     */
    val bigBackend: SecondBackend by lazy {
        // Lazy, so every test in the JVM shares one copied data set.
        SecondBackend { copy ->
            val source = File("stubs/backend/data").toPath()
            // Files.walk visits a directory before its entries, so each target folder exists by
            // the time its files are copied.
            Files.walk(source).forEach { Files.copy(it, copy.resolve(source.relativize(it).toString()), java.nio.file.StandardCopyOption.REPLACE_EXISTING) }
            val file = copy.resolve("caption/contents.json").toFile()
            val all = JsonParser().parse(file.readText()).asJsonArray
            // Ids run from 9001 for i = 0 to 9025 for i = 24. Only i = 0 gets an empty tag_ids;
            // every other entry is tagged 133.
            extraCouple.forEachIndexed { i, text ->
                all.add(JsonObject().apply {
                    addProperty("id", 9001 + i)
                    addProperty("caption_text", text)
                    addProperty("language_id", 1)
                    addProperty("status", 1)
                    addProperty("likes", 0)
                    add("caption_image", JsonObject().apply {
                        addProperty("name", "extra-$i.png"); addProperty("folder_path", "{root}img/captions/")
                    })
                    add("newsubcategory_ids", JsonArray().apply { add(112) })
                    add("newcategory_ids", JsonArray().apply { add(101) })
                    add("tag_ids", JsonArray().apply { if (i > 0) add(133) })
                    addProperty("created_at", "2023-06-%02d 00:00:00".format(i + 1))
                })
            }
            file.writeText(all.toString())
        }
    }
}
