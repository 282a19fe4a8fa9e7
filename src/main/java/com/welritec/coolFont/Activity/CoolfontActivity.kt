/*
 * Builds a screen where text typed into one field drives a list of font entries. At creation it
 * uses reflection to collect methods of FontList and its superclasses whose names contain "font",
 * wraps each one in a FontItemList and hands the list to a FontAdapter shown in a RecyclerView.
 * Every edit, paste or clear ends in a filterFonts call with the field's text, or with the "Enter
 * Text" placeholder when the field is empty. Scrolling raises the toolbar's elevation. A banner ad
 * is loaded at the end of onCreate and destroyed in onDestroy.
 */
package com.welritec.coolFont.Activity

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.ClipboardManager
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welritec.Application.MyApplication
import com.welritec.R
import com.welritec.caption.Utils.Utility
import com.welritec.coolFont.Model.FontItemList
import com.welritec.coolFont.Model.FontList
import com.google.android.material.appbar.AppBarLayout

import app.listener.OnItemClickListener

import app.ui.fonts.FontAdapter

import app.ui2.FontSpan
import app.ui2.WelcomePrefs

import java.lang.reflect.Modifier

class CoolfontActivity : AppCompatActivity() {
    /**
     * Filled by loadFontMethods before onCreate passes this same list to FontAdapter.
     */
    private var arrFontItemLists: ArrayList<FontItemList> = ArrayList()
    private lateinit var title: SpannableString
    private lateinit var typeface: Typeface
    private var fontCount = 0
    private lateinit var linearLayoutManager: LinearLayoutManager
    private var clipboardManager: ClipboardManager? =null
    private lateinit var fontListAdapter: FontAdapter

    /**
     * Walks from the given class up through each superclass until it reaches null, adding one
     * entry per method whose name contains the lowercase substring "font"; the match is
     * case-sensitive, so "Font" alone is skipped. Every entry gets the same item type from
     * FontAdapter. At each level the order follows class.methods, which reflection does not
     * guarantee.
     */
    private fun loadFontMethods(clazz: Class<*>?) {
        var clazz = clazz
        while (clazz != null) {
            for (method in clazz.methods) {
                val modifiers = method.modifiers
                if (Modifier.isPublic(modifiers) || Modifier.isProtected(modifiers)) {
                    if (method.name.contains("font")) {
                        val fontItemList = FontItemList()
                        fontItemList.fontMethod = method
                        fontItemList.type = FontAdapter.getItemType()
                        arrFontItemLists.add(fontItemList)
                        fontCount++
                    }
                }
            }
            clazz = clazz.superclass
        }
    }

    protected override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coolfont)
        // Starts the list empty before reflection fills it.
        arrFontItemLists = ArrayList<FontItemList>()

        WelcomePrefs(this)


        clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        title = SpannableString(getResources().getString(R.string.cool_font))
        // The bold font span covers the whole title, from index 0 to its length.
        title.setSpan(
            FontSpan(this, "fonts/GoogleSans-Bold.ttf"),
            0,
            title.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<Toolbar>(R.id.toolbar).title = title
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_toolbar_back)
        findViewById<Toolbar>(R.id.toolbar).contentInsetStartWithNavigation = 0
        findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(Color.WHITE)
        // The back arrow behaves like the system back button.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })
        typeface = Typeface.createFromAsset(getAssets(), "fonts/GoogleSans-Regular.ttf")
        findViewById<EditText>(R.id.edttxt).typeface = typeface
        // The cursor stays hidden until the user taps the field or types text.
        findViewById<EditText>(R.id.edttxt).isCursorVisible = false
        // Must run before the adapter is built on the same list below.
        loadFontMethods(FontList::class.java)
        Log.d("HOLAHOLA", arrFontItemLists.size.toString() + "")
        findViewById<RecyclerView>(R.id.rvFontList).setHasFixedSize(true)
        linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvFontList).setLayoutManager(linearLayoutManager)
        fontListAdapter = FontAdapter(this, arrFontItemLists)
        findViewById<RecyclerView>(R.id.rvFontList).setAdapter(fontListAdapter)
        Log.d("HOLAHOLA", arrFontItemLists.size.toString() + "")
        // Seeds the adapter with the placeholder text that stands for an empty field.
        fontListAdapter.filterFonts("Enter Text")
        // Keeps the keyboard from opening on its own when the window gains focus.
        this.getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        // Tapping the field switches the window to show the keyboard, reveals the cursor and
        // clears the hint.
        findViewById<EditText>(R.id.edttxt).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                this@CoolfontActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                )
                findViewById<EditText>(R.id.edttxt).isCursorVisible = true
                findViewById<EditText>(R.id.edttxt).hint = ""
            }

        })
        findViewById<EditText>(R.id.edttxt).addTextChangedListener(object : TextWatcher {
            // Non-empty text filters with the field's full current text, so typing "ab" and then
            // "c" calls filterFonts("abc"). An empty field falls back to the placeholder, hides
            // the cursor, restores the hint and sets the hidden soft-input state.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.length > 0) {
                        fontListAdapter.filterFonts(findViewById<EditText>(R.id.edttxt).text.toString())
                        findViewById<EditText>(R.id.edttxt).isCursorVisible = true
                    } else {
                        fontListAdapter.filterFonts("Enter Text")
                        findViewById<EditText>(R.id.edttxt).isCursorVisible = false
                        findViewById<EditText>(R.id.edttxt).hint = "Enter Text"
                        this@CoolfontActivity.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        )
                    }
                } else {
                    this@CoolfontActivity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    )
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })


        findViewById<LinearLayout>(R.id.llClear).setBackgroundResource(
            Utility.getSelectableItemBackground(
                this
            )
        )
        findViewById<LinearLayout>(R.id.llPaste).setBackgroundResource(
            Utility.getSelectableItemBackground(
                this
            )
        )
        findViewById<LinearLayout>(R.id.llClear).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                fontListAdapter.filterFonts("Enter Text")
                // Clearing also fires onTextChanged with empty text, which repeats the placeholder
                // reset in the watcher; the keyboard is then hidden directly through the input
                // method manager.
                findViewById<EditText>(R.id.edttxt).text.clear()
                findViewById<EditText>(R.id.edttxt).isCursorVisible = false
                findViewById<EditText>(R.id.edttxt).hint = "Enter Text"
                var imn: InputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imn.hideSoftInputFromWindow(
                    findViewById<EditText>(R.id.edttxt).windowToken,
                    0
                )
            }

        })
        findViewById<LinearLayout>(R.id.llPaste).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Appends rather than replaces. A missing clipboard or null clip text appends an
                // empty string, which leaves the field unchanged. A real append fires the watcher,
                // which filters again with the new text.
                findViewById<EditText>(R.id.edttxt).append(
                    clipboardManager?.getText()?.toString() ?: ""
                )
            }

        })

        fontListAdapter.setClickListener(FontItemClickListener())
        findViewById<RecyclerView>(R.id.rvFontList).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Recomputed from the current offset on every scroll event.
                updateToolbarElevation()
            }
        })
        // The !! throws NullPointerException if the application instance is null.
        MyApplication.getInstance()!!.admobUtils.loadBanner(findViewById<LinearLayout>(R.id.fbadcoolfont),"")
    }

    private fun updateToolbarElevation() {
        try {
            // Elevation grows linearly over the first 100 pixels of scroll and is capped at 16.
            // Integer division truncates the result: an offset of 50 gives 16*50/100 = 8, and an
            // offset of 99 gives 1584/100 = 15. Any exception is printed and ignored, so scrolling
            // carries on.
            if (findViewById<RecyclerView>(R.id.rvFontList).computeVerticalScrollOffset() > 100) {
                findViewById<AppBarLayout>(R.id.appBar).elevation = 16.0f
            } else {
                findViewById<AppBarLayout>(R.id.appBar).elevation =
                    ((16 * findViewById<RecyclerView>(
                        R.id.rvFontList
                    ).computeVerticalScrollOffset()) / 100).toFloat()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    override fun onDestroy() {
        super.onDestroy()
        // Banners are destroyed only when the ad container view is still found in the layout.
        if (findViewById<LinearLayout>(R.id.fbadcoolfont) != null) {
            MyApplication.getInstance()!!
                .admobUtils.destroyBanners(findViewById<LinearLayout>(R.id.fbadcoolfont))
        }
    }

    internal class FontItemClickListener : OnItemClickListener {
        override fun onItemClick(view: View, position: Int) {

        }

    }
}
