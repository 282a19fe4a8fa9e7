/*
 * Stores caption and bio data in a local SQLite database. It keeps eight tables: captions, latest
 * items with their tags, categories and subcategories, favourite bios, saved bios and two offline
 * bio tables. Writers build ContentValues from model objects, and readers walk a Cursor row by row
 * to rebuild those models. Most methods first store writableDatabase or readableDatabase in the
 * shared currentDatabase field and then use it. Latest items and their tags are linked only by the
 * captionId string, so they are inserted and deleted together by that key.
 */
package app.melvivia

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.text.TextUtils
import android.util.Log

import com.welritec.caption.Model.BIoModel
import com.welritec.caption.Utils.Utility

import app.caption.model.CaptionCategory
import app.caption.model.CaptionFilter
import app.caption.model.CaptionItem
import app.caption.model.TagItem

import app.hashtag.adapter.CaptionAdapter

/**
 * SQLiteOpenHelper opens the database named by databaseName. It calls onCreate when no database
 * file exists yet, and onUpgrade when the stored version is lower than databaseVersion.
 */
class CaptionDatabase(context: Context) : SQLiteOpenHelper(context, databaseName, null, databaseVersion) {
    /**
     * This must be assigned before it is read, or access throws
     * UninitializedPropertyAccessException. Nearly every method assigns it on entry, so no call
     * order is needed between methods. hasCategory, saveCategory, deleteCategory and
     * clearCatSubcatItems use a local db instead.
     */
    lateinit var currentDatabase: SQLiteDatabase

    companion object {
        /**
         * Raising this number makes onUpgrade run once for existing installs, with their old
         * number as oldVersion.
         */
        const val databaseVersion = 4
        const val databaseName = "AllInOneItem"
        const val latestItemTable = "LatestItem"
        const val tagItemTable = "TagItem"
        const val catSubcatItemsTable = "CatSubcatItems"
        const val captionListTable = "CaptionList"
        const val savedBiosTable = "saved_bios"
        const val offlineBioPopularTable = "offline_bio_popular"
        const val offlineBioNtoTable = "offline_bio_nto"
        const val favBiosTable = "fav_bios"
        const val keyIdColumn = "key_id"
        /**
         * This holds the same string as keyIdColumn, and the caption quote columns below repeat
         * the latest-item quote names. Renaming one constant changes only the tables that use that
         * constant.
         */
        const val captionListKeyColumn = "key_id"
        const val captionIdColumn = "caption_id"
        const val idColumn = "id"
        const val itemIdColumn = "item_id"
        const val itemNameColumn = "item_name"
        const val categoryIdColumn = "category_id"
        const val categoryNameColumn = "category_name"
        const val categoryImgNameColumn = "category_imgname"
        const val categoryImgPathColumn = "category_imgpath"
        const val quotesImgNameColumn = "quotes_imgname"
        const val quotesImgPathColumn = "quotes_imgpath"
        const val tagIdColumn = "tag_id"
        const val tagNameColumn = "tag_name"
        const val keyCatIdColumn = "key_cat_id"
        const val catIdColumn = "cat_id"
        const val catNameColumn = "cat_name"
        const val isCatColumn = "is_cat"
        const val storyCaptionColumn = "story_caption"
        const val captionQuotesImgNameColumn = "quotes_imgname"
        const val captionQuotesImgPathColumn = "quotes_imgpath"

        const val smsIdColumn = "sms_id"
        const val messageColumn = "message"
        const val bioTypeColumn = "bio_type"
        const val bioLikesColumn = "bio_likes"
        const val languageColumn = "language"
        const val icLanguageColumn = "ic_language"
    }

    /**
     * Every statement uses IF NOT EXISTS, so onUpgrade can call this again and only the missing
     * tables are created.
     */
    override fun onCreate(db: SQLiteDatabase) {
        val latestItemQuery = "CREATE TABLE IF NOT EXISTS $latestItemTable ($keyIdColumn INTEGER PRIMARY KEY AUTOINCREMENT, $itemIdColumn TEXT, $itemNameColumn TEXT, $categoryIdColumn TEXT, $categoryNameColumn TEXT, $categoryImgNameColumn TEXT, $categoryImgPathColumn TEXT, $quotesImgNameColumn TEXT, $quotesImgPathColumn TEXT )"
        val tagItemQuery = "CREATE TABLE IF NOT EXISTS $tagItemTable ($keyIdColumn INTEGER PRIMARY KEY AUTOINCREMENT, $itemIdColumn TEXT, $tagIdColumn TEXT, $tagNameColumn TEXT )"
        val catSubcatItemsQuery = "CREATE TABLE IF NOT EXISTS $catSubcatItemsTable ($keyCatIdColumn INTEGER PRIMARY KEY AUTOINCREMENT, $catIdColumn TEXT, $catNameColumn TEXT, $isCatColumn TEXT )"
        val captionQuery = "CREATE TABLE IF NOT EXISTS $captionListTable ($captionListKeyColumn INTEGER PRIMARY KEY AUTOINCREMENT, $captionIdColumn TEXT, $storyCaptionColumn TEXT, $captionQuotesImgNameColumn TEXT, $captionQuotesImgPathColumn TEXT )"
        // Favourite bios keep the language in "language", while saved bios keep it in
        // "ic_language". getFavBios and getSavedBios each read their own column. Neither table has
        // a UNIQUE constraint on sms_id; the only key is the autoincrement id.
        val bioFavsQuery = "CREATE TABLE IF NOT EXISTS $favBiosTable($idColumn INTEGER PRIMARY KEY AUTOINCREMENT , $smsIdColumn INTEGER , $languageColumn TEXT , $messageColumn TEXT )"
        val bioSavedQuery = "CREATE TABLE IF NOT EXISTS $savedBiosTable($idColumn INTEGER PRIMARY KEY AUTOINCREMENT , $smsIdColumn INTEGER , $icLanguageColumn TEXT , $messageColumn TEXT )"
        db.execSQL(latestItemQuery)
        db.execSQL(tagItemQuery)
        db.execSQL(catSubcatItemsQuery)
        db.execSQL(captionQuery)
        db.execSQL(bioFavsQuery)
        db.execSQL(bioSavedQuery)
        // The two offline bio tables share one schema and have their own helpers, so
        // replaceOfflineBios can recreate the NTO table alone.
        createOfflineBioPopularTable(db)
        createOfflineBioNtoTable(db)
    }

    fun createOfflineBioPopularTable(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS $offlineBioPopularTable($idColumn INTEGER PRIMARY KEY AUTOINCREMENT , $smsIdColumn INTEGER , $messageColumn TEXT , $bioTypeColumn TEXT , $languageColumn TEXT , $bioLikesColumn TEXT )")
    }

    fun createOfflineBioNtoTable(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS $offlineBioNtoTable($idColumn INTEGER PRIMARY KEY AUTOINCREMENT , $smsIdColumn INTEGER , $messageColumn TEXT , $bioTypeColumn TEXT , $languageColumn TEXT , $bioLikesColumn TEXT )")
    }

    /**
     * When a table is dropped, SQLite also removes its AUTOINCREMENT counter, so ids in the
     * recreated table start again from 1.
     */
    fun dropOfflineBioNtoTable(db: SQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS $offlineBioNtoTable")
    }

    /**
     * The version checks add up in sequence. For oldVersion 2, both blocks run: the latest and tag
     * tables are dropped with their rows, and onCreate rebuilds them. The CatSubcatItems statement
     * that follows is then a no-op because onCreate already created that table. For oldVersion 3,
     * only the CatSubcatItems table is created.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Log.d("oldVersion", oldVersion.toString())
        if (oldVersion < 3) {
            db.execSQL("DROP TABLE IF EXISTS $latestItemTable")
            db.execSQL("DROP TABLE IF EXISTS $tagItemTable")
            onCreate(db)
        }
        if (oldVersion < 4) {
            val catSubcatItemsQuery = "CREATE TABLE IF NOT EXISTS $catSubcatItemsTable ($keyCatIdColumn INTEGER PRIMARY KEY AUTOINCREMENT, $catIdColumn TEXT, $catNameColumn TEXT, $isCatColumn TEXT )"
            db.execSQL(catSubcatItemsQuery)
        }
    }

    /**
     * Returns the new row id, or -1 if SQLiteDatabase.insert fails. Nothing here checks for an
     * existing caption_id; hasCaptionId is the lookup for that.
     */
    fun insertCaptionList(captionList: CaptionItem): Long {
        currentDatabase = this.writableDatabase
        val contentValues = ContentValues()
        contentValues.put(captionIdColumn, captionList.captionId)
        contentValues.put(storyCaptionColumn, captionList.storyCaption)
        // Leaving both quote columns NULL when the name is empty is what later makes captionLists
        // mark the row as TYPE_CAPTION.
        if (!TextUtils.isEmpty(captionList.quotesImgName)) {
            contentValues.put(captionQuotesImgNameColumn, captionList.quotesImgName)
            contentValues.put(captionQuotesImgPathColumn, captionList.quotesImgPath)
        }
        return currentDatabase.insert(captionListTable, null, contentValues)
    }

    fun insertLatestItem(captionLatestPopularItem: CaptionFilter): Long {
        currentDatabase = this.writableDatabase
        val contentValues = ContentValues()
        // The CaptionFilter fields are stored under their column names: captionId goes in item_id,
        // captionText in item_name, categoryId in category_id, and so on. getLatestItems reads
        // them back with the same mapping, so the two must change together.
        contentValues.put(itemIdColumn, captionLatestPopularItem.captionId)
        contentValues.put(itemNameColumn, captionLatestPopularItem.captionText)
        contentValues.put(categoryIdColumn, captionLatestPopularItem.categoryId)
        contentValues.put(categoryNameColumn, captionLatestPopularItem.categoryName)
        contentValues.put(categoryImgNameColumn, captionLatestPopularItem.categoryImgName)
        contentValues.put(categoryImgPathColumn, captionLatestPopularItem.categoryImgPath)
        // Both quote columns are written only when quotesImgPath is non-empty, even though
        // quotesImgName fills the name column. Otherwise both stay NULL.
        if (!TextUtils.isEmpty(captionLatestPopularItem.quotesImgPath)) {
            contentValues.put(quotesImgNameColumn, captionLatestPopularItem.quotesImgName)
            contentValues.put(quotesImgPathColumn, captionLatestPopularItem.quotesImgPath)
        }
        // captionId and tags must be non-null, or this throws before any row is written. Tag rows are
        // inserted first and are keyed by the captionId string, not by the new row id.
        val itemId = captionLatestPopularItem.captionId!!
        val tagList = captionLatestPopularItem.tags!!
        insertTagItems(itemId, tagList)
        // The tag rows are already written at this point, so they remain even if this insert
        // returns -1.
        return currentDatabase.insert(latestItemTable, null, contentValues)
    }

    /**
     * readableDatabase normally returns the same writable instance, so the inserts go through.
     * Each insert runs in its own implicit transaction. An empty tagList inserts nothing.
     */
    fun insertTagItems(itemId: String, tagList: ArrayList<TagItem>) {
        currentDatabase = this.readableDatabase
        var i = 0
        val tagListSize = tagList.size
        while (i < tagListSize) {
            val contentValues = ContentValues()
            val tagItem = tagList[i]
            contentValues.put(itemIdColumn, itemId)
            contentValues.put(tagIdColumn, tagItem.tagId)
            contentValues.put(tagNameColumn, tagItem.tagName)
            currentDatabase.insert(tagItemTable, null, contentValues)
            i++
        }
    }

    /**
     * Rows are returned newest first by autoincrement key. Any exception is swallowed, so the
     * caller gets the items read up to that point. The cursor is still closed in finally.
     */
    val captionLists: List<CaptionItem>
        get() {
            val objectItems: MutableList<CaptionItem> = ArrayList()
            currentDatabase = this.writableDatabase
            val selectQuery = "SELECT  * FROM $captionListTable order by $captionListKeyColumn DESC"
            val cursor = currentDatabase.rawQuery(selectQuery, null)
            objectItems.clear()
            try {
                if (cursor.moveToFirst()) {
                    do {
                        val captionIdIndex = cursor.getColumnIndex(captionIdColumn)
                        val storyCaptionIndex = cursor.getColumnIndex(storyCaptionColumn)
                        val quotesImgNameIndex = cursor.getColumnIndex(captionQuotesImgNameColumn)
                        val quotesImgPathIndex = cursor.getColumnIndex(captionQuotesImgPathColumn)
                        val captionId = cursor.getString(captionIdIndex)
                        val storyCaption = cursor.getString(storyCaptionIndex)
                        val quotesImgName = cursor.getString(quotesImgNameIndex)
                        val quotesImgPath = cursor.getString(quotesImgPathIndex)
                        val captionItem = CaptionItem()
                        captionItem.captionId = captionId
                        captionItem.storyCaption = storyCaption
                        // Example: a row with quotes_imgname "a.jpg" becomes TYPE_IMAGE with both
                        // image fields set. A row where that column is NULL or "" becomes
                        // TYPE_CAPTION with the image fields left unset.
                        if (!TextUtils.isEmpty(quotesImgName)) {
                            captionItem.quotesImgName = quotesImgName
                            captionItem.quotesImgPath = quotesImgPath
                            captionItem.type = CaptionAdapter.TYPE_IMAGE
                        } else {
                            captionItem.type = CaptionAdapter.TYPE_CAPTION
                        }
                        objectItems.add(captionItem)
                    } while (cursor.moveToNext())
                }
            } catch (ignored: Exception) {
            } finally {
                cursor.close()
            }
            return objectItems
        }

    /**
     * Items come newest first. For each item row, a second cursor loads that item's tags by
     * item_id. A failure inside the tag loop is swallowed and leaves a shorter tag list. A failure
     * in the outer loop is printed and returns the items built so far.
     */
    fun getLatestItems(): List<CaptionFilter> {
        val objectItems: MutableList<CaptionFilter> = ArrayList()
        currentDatabase = this.writableDatabase
        val selectQuery = "SELECT  * FROM $latestItemTable order by $keyIdColumn DESC;"
        val cursor = currentDatabase.rawQuery(selectQuery, null)

        try {
            if (cursor.moveToFirst()) {
                do {
                    val itemIdIndex = cursor.getColumnIndex(itemIdColumn)
                    val itemNameIndex = cursor.getColumnIndex(itemNameColumn)
                    val categoryIdIndex = cursor.getColumnIndex(categoryIdColumn)
                    val categoryNameIndex = cursor.getColumnIndex(categoryNameColumn)
                    val categoryImgNameIndex = cursor.getColumnIndex(categoryImgNameColumn)
                    val categoryImgPathIndex = cursor.getColumnIndex(categoryImgPathColumn)
                    val quotesImgNameIndex = cursor.getColumnIndex(quotesImgNameColumn)
                    val quotesImgPathIndex = cursor.getColumnIndex(quotesImgPathColumn)
                    val itemId: String? = cursor.getString(itemIdIndex)
                    val itemName: String? = cursor.getString(itemNameIndex)
                    val categoryId: String? = cursor.getString(categoryIdIndex)
                    val categoryName: String? = cursor.getString(categoryNameIndex)
                    val categoryImgName: String? = cursor.getString(categoryImgNameIndex)
                    val categoryImgPath: String? = cursor.getString(categoryImgPathIndex)
                    val quotesImgName: String? = cursor.getString(quotesImgNameIndex)
                    val quotesImgPath: String? = cursor.getString(quotesImgPathIndex)
                    val selectTagQuery = "SELECT  * FROM $tagItemTable WHERE  $itemIdColumn= ? "
                    // If item_id is NULL, Kotlin's toString gives "null", so the query matches
                    // only tag rows stored under that literal text.
                    val tagCursor = currentDatabase.rawQuery(selectTagQuery, arrayOf(itemId.toString()))
                    Log.d("cursor", tagCursor.columnCount.toString())
                    val tagList = ArrayList<TagItem>()
                    try {
                        if (tagCursor.moveToFirst()) {
                            do {
                                val tagIdColumnIndex = tagCursor.getColumnIndex(tagIdColumn)
                                val tagNameColumnIndex = tagCursor.getColumnIndex(tagNameColumn)
                                val tag_id = tagCursor.getString(tagIdColumnIndex)
                                val tag_Name = tagCursor.getString(tagNameColumnIndex)
                                val tagItem = TagItem()
                                tagItem.tagId = tag_id
                                tagItem.tagName = tag_Name
                                tagList.add(tagItem)
                            } while (tagCursor.moveToNext())
                        }
                    } catch (ignored: Exception) {
                    } finally {
                        tagCursor.close()
                    }
                    // Every rebuilt item gets TYPE_CAPTION, even when quote image fields are
                    // present.
                    val item = CaptionFilter(CaptionFilter.TYPE_CAPTION)
                    item.captionText = itemName
                    item.tags = tagList
                    item.captionId = itemId
                    item.categoryId = categoryId
                    item.categoryName = categoryName
                    item.categoryImgName = categoryImgName
                    item.categoryImgPath = categoryImgPath
                    item.quotesImgName = quotesImgName
                    item.quotesImgPath = quotesImgPath
                    objectItems.add(item)
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor.close()
        }
        return objectItems
    }

    fun deleteTagsForItem(itemId: String) {
        currentDatabase = this.writableDatabase
        // Removes every tag row stored under this key, including any duplicates from repeated
        // inserts.
        currentDatabase.delete(tagItemTable, "$itemIdColumn=?", arrayOf(itemId))
    }

    fun deleteCaptionById(captionId: String) {
        currentDatabase = this.writableDatabase
        currentDatabase.delete(captionListTable, "$captionIdColumn=?", arrayOf(captionId))
    }

    /**
     * If captionId is null, the first delete runs against the text "null", and then the !! throws
     * before the tag rows are touched.
     */
    fun deleteLatestItem(item: CaptionFilter) {
        currentDatabase = this.writableDatabase
        // Item rows and their tag rows are removed by the same captionId key that insertLatestItem
        // used.
        currentDatabase.delete(latestItemTable, "$itemIdColumn=?", arrayOf(item.captionId.toString()))
        deleteTagsForItem(item.captionId!!)
    }

    /**
     * Returns true when at least one latest-item row has this item_id. The literal "item_id" is
     * the same as itemIdColumn.
     */
    fun hasLatestItem(itemId: String): Boolean {
        currentDatabase = this.writableDatabase
        val query = "SELECT * FROM $latestItemTable WHERE item_id = ?"
        val cursor = currentDatabase.rawQuery(query, arrayOf(itemId))

        val result = cursor.count > 0
        cursor.close()
        return result
    }

    /**
     * isCat is bound as the text "1" or "0". saveCategory stores the integer into a TEXT column,
     * which keeps it as that same text, so the comparison matches.
     */
    fun hasCategory(catId: String, isCat: Int): Boolean {
        val db = this.writableDatabase
        val query = "SELECT * FROM $catSubcatItemsTable WHERE $catIdColumn = ? AND $isCatColumn = ?"
        val cursor = db.rawQuery(query, arrayOf(catId, isCat.toString()))
        val result = cursor.count > 0
        cursor.close()
        return result
    }

    /**
     * An exception while counting returns true, so a caller would treat a failed lookup as
     * "already present".
     */
    fun hasCaptionId(captionId: String): Boolean {
        var result = false
        currentDatabase = this.writableDatabase
        val selectQuery = "SELECT * FROM $captionListTable WHERE $captionIdColumn = ?"
        val cursor = currentDatabase.rawQuery(selectQuery, arrayOf(captionId))

        try {
            if (cursor.count > 0) {
                result = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            result = true
        } finally {
            cursor.close()
        }
        return result
    }

    /**
     * No id is supplied, so AUTOINCREMENT assigns one and CONFLICT_IGNORE has no key to collide
     * on. Adding the same smsId twice gives two rows unless the caller checks isFavBio first. The
     * logged id is -1 when the insert fails.
     */
    fun addFavBio(bIoModel: BIoModel) {
        currentDatabase = this.writableDatabase
        val values = ContentValues()
        values.put(smsIdColumn, bIoModel.smsId)
        values.put(messageColumn, bIoModel.message)
        values.put(languageColumn, bIoModel.languageName)
        val myId = currentDatabase.insertWithOnConflict(favBiosTable, null, values, SQLiteDatabase.CONFLICT_IGNORE)
        Log.d("myInsertId", myId.toString() + "")
    }

    fun addSavedBio(bIoModel: BIoModel) {
        currentDatabase = this.writableDatabase
        Log.d("miInsertId", "null")
        // Removing earlier rows with this smsId first keeps at most one saved row per bio.
        if (isSavedBio(bIoModel.smsId)) {
            deleteSavedBio(bIoModel.smsId)
        }
        val values = ContentValues()
        values.put(smsIdColumn, bIoModel.smsId)
        values.put(messageColumn, bIoModel.message)
        values.put(icLanguageColumn, bIoModel.languageName)

        // Reusing the stored row id keeps the bio in the same place in getSavedBios, which sorts
        // by id descending. Example: re-saving a model with idRowInDb 5 writes row 5 again. A
        // model with 0 gets a new, higher id and appears first. CONFLICT_REPLACE overwrites any
        // other row that already holds the reused id.
        if (bIoModel.idRowInDb > 0) {
            values.put(idColumn, bIoModel.idRowInDb)
        }

        val myId = currentDatabase.insertWithOnConflict(savedBiosTable, null, values, SQLiteDatabase.CONFLICT_REPLACE)
        Log.d("myInsertId", myId.toString() + "")
    }

    fun deleteSavedBio(smsId: String?) {
        currentDatabase = this.writableDatabase
        // A null smsId becomes the text "null", so only rows stored with that literal are deleted.
        currentDatabase.delete(savedBiosTable, "${smsIdColumn} = ?", arrayOf(smsId.toString()))
    }

    fun deleteFavBio(smsId: String) {
        currentDatabase = this.writableDatabase
        currentDatabase.delete(favBiosTable, "${smsIdColumn} = ?", arrayOf(smsId))
    }

    /**
     * Returns true when any favourite row has this sms_id. isSavedBio below does the same against
     * the saved table.
     */
    fun isFavBio(smsId: String): Boolean {
        currentDatabase = this.readableDatabase
        val query = "Select * from $favBiosTable where $smsIdColumn = ?"
        var result = false
        val cursor = currentDatabase.rawQuery(query, arrayOf(smsId))
        if (cursor.count <= 0) {
            result = false
        } else {
            result = true
        }
        cursor.close()
        return result
    }

    fun isSavedBio(smsId: String?): Boolean {
        currentDatabase = this.readableDatabase
        val query = "Select * from $savedBiosTable where $smsIdColumn = ?"
        var result = false
        val cursor = currentDatabase.rawQuery(query, arrayOf(smsId.toString()))
        if (cursor.count <= 0) {
            result = false
        } else {
            result = true
        }
        cursor.close()
        return result
    }

    /**
     * Returns every favourite sms_id as text, duplicates included. There is no ORDER BY, so the
     * order is whatever SQLite returns.
     */
    fun getFavSmsIds(): ArrayList<String> {
        ArrayList<String>().also { objectItems ->
            currentDatabase = this.readableDatabase
            val selectQuery = "SELECT  * FROM $favBiosTable"
            val cursor = currentDatabase.rawQuery(selectQuery, null)

            if (cursor.moveToFirst()) {
                do {
                    val smsIdCol = cursor.getColumnIndex(smsIdColumn)
                    val sms_id = cursor.getString(smsIdCol)
                    objectItems.add(sms_id)
                } while (cursor.moveToNext())
            }
            cursor.close()
            return objectItems
        }
    }

    /**
     * Newest favourite first, by id descending. idRowInDb is not filled here, so these models
     * never carry a row id.
     */
    fun getFavBios(reverseTag: Boolean): ArrayList<BIoModel> {
        ArrayList<BIoModel>().also { objectItems ->
            currentDatabase = this.readableDatabase
            val selectQuery = "SELECT  * FROM $favBiosTable ORDER BY $idColumn DESC"
            val cursor = currentDatabase.rawQuery(selectQuery, null)

            if (cursor.moveToFirst()) {
                do {
                    val smsIdCol = cursor.getColumnIndex(smsIdColumn)
                    val messageCol = cursor.getColumnIndex(messageColumn)
                    val languageCol = cursor.getColumnIndex(languageColumn)

                    val sms_id= cursor.getString(smsIdCol)
                    val message= cursor.getString(messageCol)
                    val language= cursor.getString(languageCol)

                    val model = BIoModel(Utility.viewTypeBio)
                    model.smsId = sms_id
                    model.message = message
                    model.languageName = language
                    objectItems.add(model)
                } while (cursor.moveToNext())
            }
            cursor.close()
            return objectItems
        }
    }

    /**
     * Newest saved bio first. Each model carries its row id in idRowInDb, which addSavedBio reuses
     * when the bio is saved again.
     */
    fun getSavedBios(reverseTag: Boolean): ArrayList<BIoModel> {
        ArrayList<BIoModel>().also { objectItems ->
            currentDatabase = this.readableDatabase
            val selectQuery = "SELECT  * FROM $savedBiosTable ORDER BY $idColumn DESC"
            val cursor = currentDatabase.rawQuery(selectQuery, null)

            if (cursor.moveToFirst()) {
                do {
                    val dbRowIdCol = cursor.getColumnIndex(idColumn)
                    val smsIdCol = cursor.getColumnIndex(smsIdColumn)
                    val messageCol = cursor.getColumnIndex(messageColumn)
                    val languageCol = cursor.getColumnIndex(icLanguageColumn)

                    val dbRowId = cursor.getInt(dbRowIdCol)
                    val sms_id= cursor.getString(smsIdCol)
                    val message= cursor.getString(messageCol)
                    val language= cursor.getString(languageCol)

                    val model = BIoModel(Utility.viewTypeBio)
                    model.idRowInDb = dbRowId
                    model.smsId = sms_id
                    model.message = message
                    model.languageName = language
                    objectItems.add(model)
                } while (cursor.moveToNext())
            }
            cursor.close()
            return objectItems
        }
    }

    //NTO offline table
    fun replaceOfflineBios(offlineBiosList: ArrayList<BIoModel>) {
        // delete all previous data
        currentDatabase = this.writableDatabase
        // Dropping and recreating empties the table and restarts ids at 1. Ids then follow list
        // order, and getOfflineBioNto relies on that for its ordering.
        dropOfflineBioNtoTable(currentDatabase)
        createOfflineBioNtoTable(currentDatabase)

        val myOfflineBios = ArrayList<BIoModel>()
        myOfflineBios.addAll(offlineBiosList)

        // Lists longer than 20 are cut at index 19. Example: 25 bios leave indices 0 to 18, so 19
        // rows. A list of exactly 20 keeps all 20.
        if (myOfflineBios.size > 20) {
            myOfflineBios.subList(19, myOfflineBios.size).clear()
        }

        for (model in myOfflineBios) {
            // Null entries are skipped. Each insert runs on its own, without an enclosing
            // transaction.
            if (model != null) {
                val values = ContentValues().also {
                    it.put(smsIdColumn, model.smsId)
                    it.put(messageColumn, model.message)
                    it.put(bioTypeColumn, model.bioType)
                    it.put(bioLikesColumn, model.likes)
                    it.put(languageColumn, model.languageName)
                }
                currentDatabase.insert(offlineBioNtoTable, null, values)
            }
        }
    }

    /**
     * Rows come back in insertion order, id ascending. tag is used only in the log line. On an
     * exception the stack trace is printed and the models read so far are returned.
     */
    fun getOfflineBioNto(tag: String): ArrayList<BIoModel> {
        ArrayList<BIoModel>().also { objectItems ->
            currentDatabase = this.readableDatabase
            val selectQuery =
                    "SELECT  * FROM $offlineBioNtoTable ORDER BY $idColumn ASC"
            var cursor: Cursor? = null
            try {
                cursor = currentDatabase.rawQuery(selectQuery, null)
                Log.d("myCount", "$tag ::: " + cursor.count.toString() + "")
                if (cursor.moveToFirst()) {
                    do {
                        val smsIdCol = cursor.getColumnIndex(smsIdColumn)
                        val messageCol = cursor.getColumnIndex(messageColumn)
                        val bioCol = cursor.getColumnIndex(bioTypeColumn)
                        val likesCol = cursor.getColumnIndex(bioLikesColumn)
                        val languageCol = cursor.getColumnIndex(languageColumn)

                        val smsId = cursor.getString(smsIdCol)
                        val message = cursor.getString(messageCol)
                        val bioType = cursor.getString(bioCol)
                        val likes = cursor.getString(likesCol)
                        val language = cursor.getString(languageCol)

                        val model = BIoModel(Utility.viewTypeBio)
                        model.smsId = smsId
                        model.message = message
                        model.bioType = bioType
                        model.likes = likes
                        model.languageName = language
                        objectItems.add(model)
                    } while (cursor.moveToNext())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
            return objectItems
        }
    }

    fun clearSavedBios() {
        currentDatabase = this.writableDatabase
        // DELETE does not reset the AUTOINCREMENT counter, so later saved bios get ids above every
        // earlier one.
        currentDatabase.execSQL("delete from $savedBiosTable")
    }

    /**
     * Each save replaces rows by deleting and inserting, so a re-saved category or subcategory
     * gets a new key_cat_id. The category is stored with is_cat 1. Each subcategory whose
     * featuredCat is 0 is stored with is_cat 0, and any other value is skipped. Example: three
     * subcategories with featuredCat 0, 1 and 0 add two subcategory rows.
     */
    fun saveCategory(category: CaptionCategory) {
        val db = this.readableDatabase
        if (hasCategory(category.categoryId, 1)) {
            deleteCategory(category.categoryId, 1)
        }
        val categoryContentValues = ContentValues()
        categoryContentValues.put(catIdColumn, category.categoryId)
        categoryContentValues.put(catNameColumn, category.categoryName)
        categoryContentValues.put(isCatColumn, 1)
        db.insert(catSubcatItemsTable, null, categoryContentValues)
        for (i in 0..<category.subCategories.size) {
            val subCategory = category.subCategories.get(i)
            if (subCategory.featuredCat == 0) {
                if (hasCategory(subCategory.subCatId, 0))
                    deleteCategory(subCategory.subCatId, 0)

                val subCategoryContentValues = ContentValues()
                subCategoryContentValues.put(catIdColumn, subCategory.subCatId)
                subCategoryContentValues.put(catNameColumn, subCategory.subCatName)
                subCategoryContentValues.put(isCatColumn, 0)
                db.insert(catSubcatItemsTable, null, subCategoryContentValues)
            }
        }
    }

    fun deleteCategory(catId: String, isCat: Int) {
        val db = this.writableDatabase
        // Matches both the id and the is_cat text, so a category and a subcategory with the same
        // id are deleted separately.
        db.delete(catSubcatItemsTable, "$catIdColumn=? AND $isCatColumn=?", arrayOf(catId, isCat.toString()))
    }

    fun clearCatSubcatItems() {
        val db = this.writableDatabase
        // Deletes every category and subcategory row in one statement; the table itself stays.
        db.execSQL("delete from $catSubcatItemsTable")
    }
}
