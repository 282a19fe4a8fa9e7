/*
 * Shared fixtures for the hashtag tests. The JSON sample data is read from the backend data
 * directory, and expected chip pages are derived from it. Other helpers reset the app's static
 * singletons and tip prefs between tests, start the home screen, check visibility up the view
 * tree, and read and write saved bunches in the DBFlow tables. The empty WorkerThreadFilter shadow
 * is picked up by test classes through @Config.
 */
package com.welritec.hashtag

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Filter
import app.caption.model.ApiClient
import app.caption.model.CategoryRepository
import app.caption.model.HashTagCache
import app.caption.model.HashtagSavedTagTable
import app.caption.model.Option
import app.caption.model.SubCategoryRepository
import app.caption.model.TagRecord
import app.util.HashTagPrefs
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.welritec.R
import com.welritec.caption.Activity.CaptionMainActivity
import com.welritec.online
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implements
import java.io.File

/** Helpers shared by the hashtag tests: the sample data, screens as shown, the saved bunches. */
internal object Hashtags {
    val app: Context get() = RuntimeEnvironment.getApplication()

    /**
     * The path is relative to the directory the tests run in. The whole file must be a JSON array
     * of objects, or asJsonArray or asJsonObject throws.
     */
    private fun load(kind: String): List<JsonObject> =
        JsonParser().parse(File("stubs/backend/data/hashtag/$kind.json").readText()).asJsonArray.map { it.asJsonObject }

    /** The hashtag data set the backend stand-in serves (token hashtag). */
    val categories: List<JsonObject> by lazy { load("categories") }
    /**
     * Each file is read once, on first use, and then kept for the run.
     */
    val subcategories: List<JsonObject> by lazy { load("subcategories") }
    val contents: List<JsonObject> by lazy { load("contents") }

    /**
     * first() throws when no subcategory has that name.
     */
    fun subcategory(name: String) = subcategories.first { it["name"].asString == name }

    /** The tags of each hashtag item of a subcategory, as chips show them ("#tag"), one list a page. */
    fun pagesOf(subcategory: Int): List<List<String>> =
        contents.filter { it["subcategory_id"].asInt == subcategory }
            .map { item -> item["hashtags"].asString.split("#").map { it.trim() }.filter { it.isNotEmpty() }.distinct().map { "#" + it.lowercase() } }

    /** Forgets the API clients, so the screens build new ones on their next request. */
    fun dropClients() {
        // These are static fields, so set() takes a null receiver; isAccessible lets private
        // fields be written.
        ApiClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        CategoryRepository::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        SubCategoryRepository::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /** Requests sent inside the block carry a hashtag token the backend has no data set for: it answers 404. */
    fun <T> withUnknownToken(block: () -> T): T = com.welritec.withUnknownToken("hashtag", block)

    /**
     * Every test starts as a fresh install (no hashtags kept in memory), online, with the
     * first-run tips already seen.
     */
    fun reset(tipsSeen: Boolean = true) {
        dropClients()
        // Clears the tag cache singleton, so no tags loaded by an earlier test are served.
        HashTagCache::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        online(true)
        val prefs = HashTagPrefs.getInstance()!!
        // init() runs before the flags are written, and commit() stores them before any screen
        // reads them.
        prefs.init()
        prefs.putBoolean(prefs.isOptionsTips, tipsSeen)
        prefs.putBoolean(prefs.isSubCategoryTips, tipsSeen)
        prefs.putBoolean(prefs.isSwipTips, tipsSeen)
        prefs.commit()
    }

    /** The hashtags home (MainActivity's hashtag card), as the user sees it. */
    fun startHome(): ActivityController<CaptionMainActivity> {
        // The "KEY" extra set to the hashtag title selects the hashtag card.
        val intent = Intent(app, CaptionMainActivity::class.java).putExtra("KEY", app.getString(R.string.title_hashtags))
        return Robolectric.buildActivity(CaptionMainActivity::class.java, intent).setup()
    }

    fun shown(view: View): Boolean {
        var v: View? = view
        // Walks up through every parent that is a View. Any ancestor that is not VISIBLE means the
        // view is not shown. The walk stops at the first parent that is not a View.
        while (v != null) {
            if (v.visibility != View.VISIBLE) return false
            v = v.parent as? View
        }
        return true
    }

    /** The saved bunches: name -> tags, as stored in the two DBFlow tables. */
    fun bunches(): Map<String, List<String>> =
        SQLite.select().from(Option::class.java).queryList().associate { option ->
            option.name to SQLite.select().from(TagRecord::class.java)
                .where(HashtagSavedTagTable.userCategoryColumn.eq(option.name)).queryList().map { it.tagName }
        }

    /**
     * Stores one Option for the name and one TagRecord per tag. tagValue holds the bunch name and
     * tagKey joins tag and name, so "#old" in "Summer" gets the key "#oldSummer".
     */
    fun saveBunch(name: String, tags: List<String>) {
        Option().also { it.name = name }.save()
        tags.forEach { tag ->
            TagRecord().also { it.tagName = tag; it.tagValue = name; it.tagKey = tag + name }.save()
        }
    }
}

/**
 * Robolectric's own Filter shadow filters and publishes at once, inside filter(); this empty
 * shadow puts the framework's Filter back: filtering on its worker thread, results posted to the
 * main looper, as on a device.
 */
@Implements(Filter::class)
class WorkerThreadFilter
