package com.welritec.core

import app.caption.model.HashtagSavedTagTable
import app.caption.model.HashtagSavedUserCategoryTable
import app.caption.model.Option
import app.caption.model.TagRecord
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.welritec.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The two DBFlow tables of the saved hashtag bunches, as the app's Application opens them. */
@RunWith(RobolectricTestRunner::class)
class SavedBunchTablesTest : AppTest() {
    private fun save(bunch: String, vararg tags: String) {
        Option().apply { name = bunch }.save()
        for (tag in tags) TagRecord().apply { tagName = tag; tagValue = bunch; tagKey = tag + bunch }.save()
    }

    private fun tagsOf(bunch: String) = SQLite.select().from(TagRecord::class.java)
        .where(HashtagSavedTagTable.userCategoryColumn.eq(bunch)).queryList().map { it.tagName }

    @Test
    fun bunchesAreSavedQueriedByNameAndDeleted() {
        save("travel", "#sea", "#trip")
        save("food", "#pizza")
        save("travel", "#sea")  // saving again keeps one row per key
        assertEquals(listOf("travel", "food"), SQLite.select().from(Option::class.java).queryList().map { it.name })
        assertEquals(listOf("#sea", "#trip"), tagsOf("travel"))
        assertEquals(listOf("#pizza"), tagsOf("o'food\" or 1=1 --").plus(tagsOf("food")))

        SQLite.select().from(TagRecord::class.java).where(HashtagSavedTagTable.userCategoryColumn.eq("travel"))
            .queryList().first { it.tagName == "#sea" }.delete()
        assertEquals(listOf("#trip"), tagsOf("travel"))
        SQLite.delete().from(TagRecord::class.java).where(HashtagSavedTagTable.userCategoryColumn.eq("travel")).execute()
        SQLite.delete().from(Option::class.java).where(HashtagSavedUserCategoryTable.nameColumn.eq("travel")).execute()
        assertTrue(tagsOf("travel").isEmpty())
        assertEquals(listOf("food"), SQLite.select().from(Option::class.java).queryList().map { it.name })
    }
}
