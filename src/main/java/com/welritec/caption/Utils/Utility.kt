/*
 * Gathers app-wide constants and helpers in one singleton object: category codes, type numbers,
 * preference keys, messages and ad placement values, each read through a getter that returns a
 * private value. Its mutable fields hold state shared across the process. Its helpers copy text,
 * resolve a theme background and read the screen width. Property initializers and both init blocks
 * run in source order on first access, and that first access also loads the native library.
 */
package com.welritec.caption.Utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.widget.Toast

import com.welritec.R
import com.welritec.caption.Model.BIoModel

import app.core.caption.helper.AdHelper

object Utility {
    private val CATEGORY_BOY = "1"
    private val CATEGORY_GIRL = "2"
    private val CATEGORY_BOTH = "3"
    /**
     * Declared without an initializer; the first init block below assigns both messages, which a
     * val allows exactly once.
     */
    val NO_INTERNET_MESSAGE: String
    val NO_CAPTION_MESSAGE: String
    private val TYPE_NONE = 0
    private val TYPE_FIRST = 1
    private val TYPE_SECOND = 2
    private val TYPE_THIRD = 3
    private val TYPE_FOURTH = 4

    val AD_ID_FIRST = "YOUR_PLACEMENT_ID_1"
    /**
     * Unlike the other two placement values this one is a var, so callers may replace it at run
     * time.
     */
    var adIdSecond = "YOUR_PLACEMENT_ID_2"
    val AD_ID_THIRD = "YOUR_PLACEMENT_ID_3"

    init {
        NO_INTERNET_MESSAGE = "Please check your Internet Connection"
        NO_CAPTION_MESSAGE = "No Caption found"
    }

    private val STRING_PART = "nto"
    val SELECTED_CATEGORY_KEY = "selected_category"
    val SELECTED_LANG_ID_KEY = "selected_lang_id"
    val LANG_RES_KEY = "lang_res"

    private val VIEW_TYPE_BIO = 1
    private val VIEW_TYPE_LOADING = 2

    /**
     * These mutable fields are shared by every caller in the process because the object has a
     * single instance; nothing here synchronizes access to them.
     */
    var currentMode: String = ""
    var loadedFlag = false
    val bioModels = ArrayList<BIoModel>()
    var copiedText: String? = ""

    val categoryBoth: String
        get() = CATEGORY_BOTH

    val categoryBoy: String
        get() = CATEGORY_BOY

    val categoryGirl: String
        get() = CATEGORY_GIRL

    val typeNone: Int
        get() = TYPE_NONE

    var adHelper: AdHelper = AdHelper()

    val typeFourth: Int
        get() = TYPE_FOURTH

    val viewTypeBio: Int
        get() = VIEW_TYPE_BIO

    val viewTypeLoading: Int
        get() = VIEW_TYPE_LOADING

    fun setReserved(reserved: Boolean) {

    }

    /**
     * Shows the confirmation toast first, then replaces the clipboard's primary clip with a
     * plain-text clip holding the given text.
     */
    fun copyBio(context: Context, text: String) {
        Toast.makeText(context, "Bio copied", Toast.LENGTH_SHORT).show()
        val clipboard = context
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("InstaBio", text)
        clipboard.primaryClip = clip
    }

    fun getSelectableItemBackground(context: Context): Int {

        // API 21 and above get the borderless variant; older versions fall back to the bounded
        // background.
        val attrs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intArrayOf(R.attr.selectableItemBackgroundBorderless
            )
        } else {
            intArrayOf(R.attr.selectableItemBackground)
        }
        val typedArray = context.obtainStyledAttributes(attrs)
        // Yields 0 when the theme does not resolve the attribute; the typed array is recycled only
        // after the id has been read.
        val backgroundResource = typedArray.getResourceId(0, 0)
        typedArray.recycle()
        return backgroundResource

    }

    fun getScreenWidth(context: Context): Int {
        // Throws ClassCastException unless the context is an Activity; the width is in pixels of
        // the default display.
        val displaymetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay
                .getMetrics(displaymetrics)
        return displaymetrics.widthPixels
    }

    val langResKey: String
        get() = LANG_RES_KEY

    val selectedLangIdKey: String
        get() = SELECTED_LANG_ID_KEY

    val selectedCategoryKey: String
        get() = SELECTED_CATEGORY_KEY

    val typeSecond: Int
        get() = TYPE_SECOND

    val noCaptionMessage: String
        get() = NO_CAPTION_MESSAGE

    val noInternetMessage: String
        get() = NO_INTERNET_MESSAGE

    val stringPart: String
        get() = STRING_PART

    val adIdThird: String
        get() = AD_ID_THIRD

    val typeFirst: Int
        get() = TYPE_FIRST

    val typeThird: Int
        get() = TYPE_THIRD

    val adIdFirst: String
        get() = AD_ID_FIRST

    /**
     * Runs after every initializer above, so the library loads on the object's first use and
     * throws UnsatisfiedLinkError if it cannot be found.
     */
    init {
        System.loadLibrary("native-lib")
    }
}
