/*
 * Runs one screen in one of four modes (captions, stories, bios or hashtags), chosen by the
 * required "KEY" extra and kept in Utility.currentMode. Nearly every method here reads that mode,
 * and it picks the toolbar title, the bottom-navigation labels, the fragments in the pager, the
 * visible menu items and the activity that a search opens. The bottom navigation and the ViewPager
 * stay in step: tapping an item moves the pager, and each page change sets the title and the
 * checked item. A language list is fetched over the network and cached as a JSON string in
 * FilterPrefs, which the bios language dialog parses later. The two filter dialogs edit shared
 * selection singletons in place, save them on done and restore a snapshot on cancel. The search
 * view and the menu items are assigned during onCreate and onCreateOptionsMenu, so later calls
 * depend on those running first.
 */
package com.welritec.caption.Activity

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import app.main.R
import app.hashtag.adapter.CaptionLanguageAdapter
import app.hashtag.adapter.CategoryPagerAdapter
import app.hashtag.adapter.LanguageCaptionAdapter
import app.hashtag.adapter.LanguageRadioAdapter
import app.bio.popular.CaptionCategoryFragment
import app.bio.popular.FavoriteFragment
import app.bio.popular.FavoritesFragment
import app.bio.hashtag.fragment.HashtagCategoryFragment
import app.bio.popular.ListFragment
import app.bio.popular.CoolBiosFragment
import app.bio.popular.PopularFragment
import app.bio.popular.SavedBiosFragment
import app.bio.popular.SavedHashtagsFragment
import app.ui.LanguageLoader
import app.caption.model.CaptionTagSelection
import app.caption.model.LanguageItem
import app.caption.model.LanguageOption
import app.caption.model.LanguageSelection
import app.ui2.FontSpan
import app.util.FilterPrefs
import app.util.ViewHelper

import com.welritec.Application.Api
import com.welritec.Application.MyApplication
import com.welritec.caption.Model.CaptionModelLanguage
import com.welritec.caption.Utils.Utility
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miguelcatalan.materialsearchview.MaterialSearchView

import okhttp3.ResponseBody

import java.util.HashMap

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CaptionMainActivity : AppCompatActivity() {


    lateinit var bottomNavigationView: BottomNavigationView
    lateinit var viewPager: ViewPager
    /**
     * The bottom-navigation item that onPageSelected last checked. It stays null until the first
     * page change, and then item 0 is unchecked instead.
     */
    var currentMenuItem: MenuItem? = null
    lateinit var pagerAdapter: CategoryPagerAdapter
    /**
     * Scratch label that is rebuilt and re-spanned wherever a styled title or menu label is
     * needed, so its value only matters right after it is assigned.
     */
    lateinit var titleText: SpannableString
    /**
     * Assigned only by setupSearchView, which onCreate skips in hashtags mode. Every use outside
     * that method is guarded by the same mode test.
     */
    lateinit var searchView: MaterialSearchView
    /**
     * Stays null until the category dialog is first opened. loadLanguages notifies it through a
     * safe call, so a load that finishes before any dialog exists only fills languageList.
     */
    var languageAdapter: CaptionLanguageAdapter? = null
    /**
     * Copy of CaptionTagSelection's captionTags taken in onCreate. It backs the caption category
     * dialog and is filled by loadLanguages when the copy starts out empty.
     */
    lateinit var languageList: ArrayList<LanguageOption>
    /**
     * Rebuilt on each showLanguageDialog call with "All" at index 0. The indices match the adapter
     * positions that the dialog's row-click listener looks up.
     */
    val languages = ArrayList<CaptionModelLanguage>()
    lateinit var languageDialog: AlertDialog.Builder
    /**
     * Request fields for getLanguage, replaced with a new map on every fetchLanguagesFromApi call.
     */
    lateinit var jsonBody: HashMap<String, String>
    /**
     * Built when the activity instance is constructed, so the base URL is read from
     * Api.baseUrlHolder once per instance.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(Api.baseUrlHolder.getBaseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    private val api: Api = retrofit.create(Api::class.java)

    /**
     * Adapter and list behind the bios filter dialog. tagList is a copy of LanguageSelection's
     * languages, seeded with the Boy and Girl tags when that copy is empty.
     */
    lateinit var tagAdapter: LanguageCaptionAdapter
    lateinit var tagList: ArrayList<LanguageItem>
    /**
     * Both items are assigned only in onCreateOptionsMenu. showDeleteItem, hideDeleteItem and the
     * filter dialog's done handler throw if they run before the menu is created.
     */
    lateinit var deleteItem: MenuItem
    lateinit var filterItem: MenuItem
    lateinit var deleteDialog: AlertDialog.Builder
    /**
     * All nine fragments are created on every setupViewPager call, but only the current mode's
     * fragments are added to the pager.
     */
    lateinit var captionCategoriesFragment: CaptionCategoryFragment
    lateinit var captionFavoritesFragment: ListFragment
    lateinit var storyHomeFragment: PopularFragment
    lateinit var storyFavoriteFragment: FavoritesFragment
    lateinit var coolBiosFragment: CoolBiosFragment
    lateinit var coolBiosFavFragment: FavoriteFragment
    lateinit var coolBiosSavedFragment: SavedBiosFragment
    lateinit var hashtagCategoryFragment: HashtagCategoryFragment
    lateinit var hashtagSavedListFragment: SavedHashtagsFragment

    override fun onBackPressed() {
        // An open search view takes the back press; the screen is left only on the next one.
        // Same guard as onCreate: in hashtags mode searchView is never assigned, and touching it
        // would throw.
        if (Utility.currentMode != getResources().getString(R.string.hashtags)) {
            if (searchView.isSearchOpen) {
                searchView.closeSearch()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_b)

        // The extra must be present, or the !! throws. Its value must equal one of the four mode
        // strings; otherwise titleText is never assigned, and the setSpan call that follows
        // throws.
        Utility.currentMode= intent.getStringExtra("KEY")!!

        if (Utility.currentMode == getResources().getString(R.string.cpations)) {
            titleText = SpannableString(getResources().getString(R.string.cpations))
        }else if (Utility.currentMode == getResources().getString(R.string.stories)) {
            titleText = SpannableString(getResources().getString(R.string.stories))
        } else if (Utility.currentMode == getResources().getString(R.string.bios)) {
            titleText = SpannableString(getResources().getString(R.string.bios))
        } else if (Utility.currentMode == getResources().getString(R.string.hashtags)) {
            titleText = SpannableString(getResources().getString(R.string.hashtags))
        }
        // The span covers the whole string, from 0 to its length, and renders it with the bundled
        // bold font asset.
        titleText.setSpan(FontSpan(this,"fonts/GoogleSans-Bold.ttf"), 0, titleText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        val toolbar : Toolbar = findViewById(R.id.toolbar)

        toolbar.title=titleText

        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow) //Back arrow as the navigation icon of the toolbar
        toolbar.setContentInsetStartWithNavigation(0) //Removal of the space between the left navigation and the left side of the screen
        toolbar.setTitleTextColor(Color.WHITE) //Set the title of the toolbar on the color to be white
        // Routing the arrow through onBackPressed means an open search is closed first, and the
        // screen is left only on the next tap.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@CaptionMainActivity.onBackPressed()
            }
        })


        // The search view exists only outside hashtags mode. Hashtags mode shows the action_fly
        // item instead, set in onCreateOptionsMenu.
        if (Utility.currentMode != getResources().getString(R.string.hashtags)) {
            setupSearchView()
        }
        // Refreshes the cached language JSON on every create. The call is asynchronous, so
        // showLanguageDialog can still find the cache empty on a first run.
        fetchLanguagesFromApi()
        viewPager = findViewById(R.id.viewPager)
        bottomNavigationView = findViewById(R.id.bottomNavigationView)
        // The three menu items favorites, hashtags and more map to pages 0, 1 and 2. Only their
        // icons and labels change per mode here.
        val menu = bottomNavigationView.getMenu()
        if (Utility.currentMode == getResources().getString(R.string.cpations)) {
            menu.findItem(R.id.favorites).setIcon(R.drawable.heart)
            titleText = SpannableString(getResources().getString(R.string.favorite))
            titleText.setSpan(FontSpan(this,"fonts/GoogleSans-Bold.ttf"), 0, titleText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            menu.findItem(R.id.favorites).setTitle(titleText)

        } else  if (Utility.currentMode == getResources().getString(R.string.stories)) {
            menu.findItem(R.id.favorites).setIcon(R.drawable.saved_trans)
            titleText = SpannableString(getResources().getString(R.string.saved))
            titleText.setSpan(FontSpan(this,"fonts/GoogleSans-Bold.ttf"), 0, titleText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            menu.findItem(R.id.favorites).setTitle(titleText)
        } else  if (Utility.currentMode == getResources().getString(R.string.bios)) {
            menu.findItem(R.id.favorites).setIcon(R.drawable.saved_trans)
            // Only bios mode adds a third fragment in setupViewPager, so only bios mode shows the
            // item that leads to page 2.
            menu.findItem(R.id.more).setVisible(true)
            titleText = SpannableString(getResources().getString(R.string.saved))
            titleText.setSpan(FontSpan(this,"fonts/GoogleSans-Bold.ttf"), 0, titleText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            menu.findItem(R.id.favorites).setTitle(titleText)
        } else if(Utility.currentMode == getResources().getString(R.string.hashtags)) {
            menu.findItem(R.id.favorites).setIcon(R.drawable.heart_trans)
            titleText = SpannableString(getResources().getString(R.string.favorite))
            titleText.setSpan(FontSpan(this,"fonts/GoogleSans-Bold.ttf"), 0, titleText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            menu.findItem(R.id.favorites).setTitle(titleText)
        }

        // The second tab reads Tags in every mode except hashtags, where it reads Collections with
        // its own icon.
        if(Utility.currentMode != getResources().getString(R.string.hashtags)) {
            titleText = SpannableString(getResources().getString(R.string.tags))
            titleText.setSpan(FontSpan(this,"fonts/GoogleSans-Bold.ttf"), 0, titleText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            menu.findItem(R.id.hashtags).setTitle(titleText)
        }else{
            menu.findItem(R.id.hashtags).setIcon(R.drawable.collection_select)
            titleText = SpannableString("Collections")
            titleText.setSpan(FontSpan(this,"fonts/GoogleSans-Bold.ttf"), 0, titleText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            menu.findItem(R.id.hashtags).setTitle(titleText)
        }

        titleText = SpannableString(getResources().getString(R.string.more))
        titleText.setSpan(FontSpan(this,"fonts/GoogleSans-Bold.ttf"), 0, titleText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        menu.findItem(R.id.more).setTitle(titleText)

        // The listener only moves the pager and returns false, so the tapped item is not marked
        // here. onPageSelected checks it once the page actually changes.
        bottomNavigationView.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.getItemId()) {
                    R.id.favorites -> {
                        viewPager.setCurrentItem(0)
                    }
                    R.id.hashtags -> {
                        viewPager.setCurrentItem(1)
                    }
                    R.id.more -> {
                        viewPager.setCurrentItem(2)
                    }
                }
                return false
            }
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // No implementation needed here
            }

            // Sets the toolbar title from the page: page 0 shows the mode name, page 1 shows Tags
            // (or Collections in hashtags mode), and any other page shows More.
            override fun onPageSelected(position: Int) {

                if (position == 0) {
                    if (Utility.currentMode == getResources().getString(R.string.cpations)) {
                        titleText = SpannableString(getResources().getString(R.string.cpations))
                    }else if (Utility.currentMode == getResources().getString(R.string.stories)) {
                        titleText = SpannableString(getResources().getString(R.string.stories))
                    } else if (Utility.currentMode == getResources().getString(R.string.bios)) {
                        titleText = SpannableString(getResources().getString(R.string.bios))
                    } else if (Utility.currentMode == getResources().getString(R.string.hashtags)) {
                        titleText = SpannableString(getResources().getString(R.string.hashtags))
                    }
                    titleText.setSpan(FontSpan(this@CaptionMainActivity,"fonts/GoogleSans-Bold.ttf"), 0, titleText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    findViewById<Toolbar>(R.id.toolbar).setTitle(titleText)
                }
                else if (position == 1) {
                    if(Utility.currentMode == getResources().getString(R.string.hashtags)) {
                        titleText = SpannableString("Collections")
                        titleText.setSpan(
                            FontSpan(
                                this@CaptionMainActivity,
                                "fonts/GoogleSans-Bold.ttf"
                            ),
                            0,
                            titleText.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        findViewById<Toolbar>(R.id.toolbar).setTitle(titleText)
                    }else{
                        titleText = SpannableString(getResources().getString(R.string.tags))
                        titleText.setSpan(
                            FontSpan(
                                this@CaptionMainActivity,
                                "fonts/GoogleSans-Bold.ttf"
                            ),
                            0,
                            titleText.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        findViewById<Toolbar>(R.id.toolbar).setTitle(titleText)
                    }
                }

                else {
                    titleText = SpannableString(getResources().getString(R.string.more))
                    titleText.setSpan(FontSpan(this@CaptionMainActivity,"fonts/GoogleSans-Bold.ttf"), 0, titleText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    findViewById<Toolbar>(R.id.toolbar).setTitle(titleText)
                }
                // Unchecks the previously checked item first. Before the first page change none is
                // recorded, so item 0, checked by default, is cleared instead.
                if (currentMenuItem != null) {
                    currentMenuItem!!.isChecked = false
                } else {
                    bottomNavigationView.menu.getItem(0).isChecked = false
                }
                // Menu index equals page index, which relies on the menu order favorites,
                // hashtags, more matching the order in which setupViewPager adds fragments.
                Log.d("page", "onPageSelected: $position"); bottomNavigationView.getMenu().getItem(
                    position
                ).setChecked(true);
                currentMenuItem = bottomNavigationView.menu.getItem(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // No implementation needed here
            }
        })

        // Both lists are new copies of the singleton lists. Seeding code below writes to both the
        // singleton and the copy to keep them equal.
        languageList = ArrayList(CaptionTagSelection.INSTANCE.captionTags)
        tagList = ArrayList(LanguageSelection.INSTANCE.languages)
        // Asynchronous. The loaded options reach the singleton and this copy only through the
        // callback in loadLanguages.
        if (languageList.size == 0) {
            loadLanguages();
        }

        // Synchronous, so the bios filter dialog always has at least the two default tags.
        if (tagList.size == 0) {
            addDefaultTags()
        }
        // Runs after both listeners are attached.
        setupViewPager(viewPager);

        // The banner goes into the fbad container, and onDestroy destroys it there.
        MyApplication.getInstance()!!.admobUtils.loadBanner(findViewById<LinearLayout>(R.id.fbad),"")
    }
    /**
     * Depends on onCreate having called setupSearchView in every mode except hashtags. Here
     * filterItem and deleteItem get their only assignment.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        getMenuInflater().inflate(R.menu.main_menu, menu);
        if (Utility.currentMode != getResources().getString(R.string.hashtags)) {
            val item = menu.findItem(R.id.action_search)
            searchView.setMenuItem(item);
        }else{
            // In hashtags mode the search icon is hidden, and action_fly opens
            // HashtagSearchActivity instead.
            menu.findItem(R.id.action_fly).setVisible(true)
            menu.findItem(R.id.action_search).setVisible(false)

        }



        // The languages item is visible only in captions and bios modes. onOptionsItemSelected
        // opens the category dialog for captions and the language dialog for bios.
        val item = menu.findItem(R.id.languages)
        filterItem = menu.findItem(R.id.menu_filter_bios);
        // Its visibility is not set here. showDeleteItem and hideDeleteItem toggle it later.
        deleteItem = menu.findItem(R.id.action_delete)
        if (Utility.currentMode == getResources().getString(R.string.cpations)) {
            item.setVisible(true)
            filterItem.setVisible(false)
        }else if (Utility.currentMode == getResources().getString(R.string.stories)) {
            item.setVisible(false)
            filterItem.setVisible(false)
        } else if (Utility.currentMode == getResources().getString(R.string.bios)) {
            // The stored category is tested with contains, "1" before "2". A value containing
            // neither, including the categoryBoth default, falls through to "both".
            val savedCategory = FilterPrefs.getString(Utility.selectedCategoryKey, Utility.categoryBoth)!!
            if (savedCategory.contains("1")) {
                titleText = SpannableString("B O Y")
                titleText.setSpan(FontSpan(this,"fonts/GoogleSans-Bold.ttf"), 0, titleText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                filterItem.setIcon(R.drawable.boynew);
            } else if (savedCategory.contains("2")) {
                titleText = SpannableString("G I R L")
                titleText.setSpan(FontSpan(this,"fonts/GoogleSans-Bold.ttf"), 0, titleText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                filterItem.setIcon(R.drawable.girlnew);
            } else {
                titleText = SpannableString("B O T H")
                titleText.setSpan(FontSpan(this,"fonts/GoogleSans-Bold.ttf"), 0, titleText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                filterItem.setIcon(R.drawable.bothnew);
            }

            // Bios is the only mode that shows both the languages item and the gender filter item.
            item.setVisible(true)
            filterItem.setVisible(true)
        } else if (Utility.currentMode == getResources().getString(R.string.hashtags)) {
            item.setVisible(false)
            filterItem.setVisible(false)

        }


        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The container is looked up again after super.onDestroy, and the banner is destroyed only if
     * the view is found.
     */
    override fun onDestroy() {
        super.onDestroy()
        val fbad = findViewById<LinearLayout>(R.id.fbad)
        if (fbad != null) {
            MyApplication.getInstance()!!.admobUtils.destroyBanners(fbad)
        }
    }

    /**
     * The id checks are separate ifs, but each id matches only one of them. Every path ends in the
     * superclass call, whose result is returned.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {

        if(menuItem.itemId == R.id.action_delete) {

            // A new builder is made on each tap. Because it is not cancelable, only Yes or No
            // closes it, and Yes clears the selection in hashtagSavedListFragment.
            deleteDialog = AlertDialog.Builder(this)
            deleteDialog.setMessage("Are you sure you want to delete selected tags?")
            deleteDialog.setCancelable(false)
            deleteDialog.setPositiveButton("Yes", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, id: Int) {

                    this@CaptionMainActivity.deleteSelectedTags()

                }

            })
            deleteDialog.setNegativeButton("No", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, id: Int) {
                    dialog.cancel()
                }
            })
            val alert = deleteDialog.create()
            alert.setTitle("Dele Tags")
            alert.show()


        }

        // Modes other than captions and bios hide this item, so a tap there does nothing.
        if (menuItem.itemId == R.id.languages) {

            if (Utility.currentMode == getResources().getString(R.string.cpations)) {
                showCategoryDialog()
            } else if (Utility.currentMode == getResources().getString(R.string.bios))  {
                showLanguageDialog()
            }
        }

        if (menuItem.itemId == R.id.menu_filter_bios) {
            showFilterDialog()
        }
        if (menuItem.itemId == R.id.action_fly) {
            val intent = Intent(this, HashtagSearchActivity::class.java)

            startActivity(intent)
        }
        return super.onOptionsItemSelected(menuItem)
    }


    /**
     * The order in which fragments are added sets the page indices, and onPageSelected and the
     * bottom navigation rely on that order. For example, bios mode gets three pages and every
     * other mode gets two.
     */
    fun setupViewPager(viewPager: ViewPager) {
        pagerAdapter = CategoryPagerAdapter(supportFragmentManager)



        captionCategoriesFragment = CaptionCategoryFragment()
        captionFavoritesFragment = ListFragment()

        storyHomeFragment = PopularFragment()
        storyFavoriteFragment = FavoritesFragment()

        coolBiosFragment = CoolBiosFragment()
        coolBiosFavFragment = FavoriteFragment()
        coolBiosSavedFragment = SavedBiosFragment()

        hashtagCategoryFragment = HashtagCategoryFragment()
        hashtagSavedListFragment = SavedHashtagsFragment()

        if (Utility.currentMode == getResources().getString(R.string.cpations)) {
            pagerAdapter.addFragment(captionCategoriesFragment)
            pagerAdapter.addFragment(captionFavoritesFragment)
        } else if (Utility.currentMode == getResources().getString(R.string.stories)) {
            pagerAdapter.addFragment(storyHomeFragment)
            pagerAdapter.addFragment(storyFavoriteFragment)
        } else if (Utility.currentMode == getResources().getString(R.string.bios)) {
            pagerAdapter.addFragment(coolBiosFragment)
            pagerAdapter.addFragment(coolBiosFavFragment)
            pagerAdapter.addFragment(coolBiosSavedFragment)
        } else if (Utility.currentMode == getResources().getString(R.string.hashtags)) {
            pagerAdapter.addFragment(hashtagCategoryFragment)
            pagerAdapter.addFragment(hashtagSavedListFragment)
        }



        viewPager.adapter = pagerAdapter

    }

    /**
     * The mainFrame overlay is shown while the search is open, and tapping it closes the search,
     * which hides the overlay again through onSearchViewClosed.
     */
    private fun setupSearchView() {


        searchView = findViewById(R.id.search_view)
        searchView.setHintTextColor(Color.LTGRAY)
        searchView.dismissSuggestions()
        searchView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white))
        searchView.setOnSearchViewListener(object : MaterialSearchView.SearchViewListener {
            override fun onSearchViewClosed() {

                val frameLayout: FrameLayout = findViewById(R.id.mainFrame)
                frameLayout.visibility = View.GONE
            }

            override fun onSearchViewShown() {
                if((Utility.currentMode == getResources().getString(R.string.hashtags))){
                    val intent = Intent(this@CaptionMainActivity, HashtagSearchActivity::class.java)
                    this@CaptionMainActivity.startActivity(intent)

                    searchView.closeSearch()
                    searchView.setQuery("", false)
                } else {
                    val frameLayout: FrameLayout = findViewById(R.id.mainFrame)
                    frameLayout.visibility = View.VISIBLE
                }
            }
        })
        findViewById<FrameLayout>(R.id.mainFrame).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (searchView.isSearchOpen) {
                    searchView.closeSearch()
                }
            }
        })
        searchView.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {

                return false
            }

            // Each mode opens its own results activity with the query under that activity's extra
            // key, then closes the search and clears the query so it is empty on return.
            override fun onQueryTextSubmit(query: String): Boolean {

                if((Utility.currentMode == getResources().getString(R.string.cpations))){
                    val intent = Intent(this@CaptionMainActivity, CaptionSearchItemActivity::class.java)
                    intent.putExtra(CaptionSearchItemActivity.getSearchExtraKey(), query);
                    this@CaptionMainActivity.startActivity(intent)
                    searchView.closeSearch()
                    searchView.setQuery("", false)

                }
                else if((Utility.currentMode == getResources().getString(R.string.stories))){

                    val intent = Intent(this@CaptionMainActivity, StorySearchListActivity::class.java)
                    intent.putExtra(StorySearchListActivity.getSearchKey(),query);
                    this@CaptionMainActivity.startActivity(intent)

                    searchView.closeSearch()
                    searchView.setQuery("", false)
                }
                else if((Utility.currentMode == getResources().getString(R.string.bios))) {
                    val intent = Intent(this@CaptionMainActivity, BioSearchResultActivity::class.java)
                    intent.putExtra(BioSearchResultActivity.searchExtraKey, query)
                    this@CaptionMainActivity.startActivity(intent)
                    searchView.closeSearch()
                    searchView.setQuery("", false)
                }
                return false
            }
        })
    }



    /**
     * Dialog width is the screen width minus 80dp, about 40dp each side when centered. For
     * example, 1080px at density 2.625 gives a margin of 210px and a width of 870px. It is not
     * cancelable, so only done or cancel closes it.
     */
    private fun showCategoryDialog() {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.language_filter_dialog)
        dialog.window!!.setBackgroundDrawableResource(R.drawable.rounded_background_rtl)


        dialog.setCancelable(false)

        val sideMargin = (80 * getResources().getDisplayMetrics().density).toInt()
        val params = WindowManager.LayoutParams()
        params.copyFrom(dialog.window!!.getAttributes());
        params.width = Utility.getScreenWidth(this) - sideMargin
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        dialog.window!!.setAttributes(params)

        initCategoryDialogViews(dialog)
    }

    /**
     * Binds the caption category list to languageList. The selected ids live in
     * CaptionTagSelection, so any change made there while the dialog is open takes effect
     * immediately, before done is pressed.
     */
    private fun initCategoryDialogViews(dialog: Dialog) {

        val recyclerView: RecyclerView = dialog.findViewById(R.id.langRecyclerview)
        val done: TextView = dialog.findViewById(R.id.done)
        val cancel: TextView = dialog.findViewById(R.id.cancel)
        var layoutManager: LinearLayoutManager = LinearLayoutManager(
            this, LinearLayoutManager.VERTICAL, false
        );
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(DefaultItemAnimator())
        languageAdapter = CaptionLanguageAdapter(this, languageList)
        recyclerView.adapter = languageAdapter
        dialog.show()
        // Snapshot of the selection, restored when the dialog is cancelled
        var selectedLanguage = ArrayList(CaptionTagSelection.INSTANCE.selectedIds)
        done.setBackgroundResource(Utility.getSelectableItemBackground(this))
        cancel.setBackgroundResource(Utility.getSelectableItemBackground(this))

        // Done saves the current selection through FilterPrefs and asks the pager adapter to
        // refresh the caption fragments.
        done.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog.dismiss()
                selectedLanguage.clear()
                selectedLanguage.addAll(CaptionTagSelection.INSTANCE.selectedIds)


                FilterPrefs.saveFilterList()
                pagerAdapter.refreshCaptionFragments();

            }
        })

        // Cancel puts back the ids snapshotted when the dialog opened, discarding any changes made
        // while it was open.
        cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog.dismiss()
                CaptionTagSelection.INSTANCE.selectedIds.clear()
                CaptionTagSelection.INSTANCE.selectedIds.addAll(selectedLanguage)

            }
        })
    }

    /**
     * Needs the language JSON cached by fetchLanguagesFromApi. If the cache is empty, it starts a
     * fetch, shows a toast and returns, so the user has to open the dialog again.
     */
    private fun showLanguageDialog() {


        val langResString = FilterPrefs.getString(Utility.langResKey, "")

        if (TextUtils.isEmpty(langResString)) {
            fetchLanguagesFromApi()
            Toast.makeText(this, "Wait while fetching languages preferences", Toast.LENGTH_SHORT).show()
            return
        }

        // Position of the saved language in the list. If no entry in the data array matches the
        // saved id, it stays 0, the "All" row.
        var selectedPosition = 0;
        var jsonObject: JSONObject;
        var jsonArray = JSONArray();

        // A parse failure is only logged. The dialog still opens with whatever rows were added
        // before the failure, which is at least "All".
        try {
            languages.clear()
            jsonObject = JSONObject(langResString);
            jsonArray = jsonObject.getJSONArray("data")

            var model = CaptionModelLanguage()
            model.id = ""
            model.name = "All"
            languages.add(model)
            // For example, if the saved id matches the entry at index 2 of the data array,
            // selectedPosition becomes 3.
            for (i in 0 until jsonArray.length()) {
                val languageObject = jsonArray.getJSONObject(i)
                val id = languageObject.getString("id")
                val name = languageObject.getString("name")
                val model = CaptionModelLanguage()
                model.id = id
                model.name = name
                // The list starts with "All", so the saved language sits one position further
                if (id == FilterPrefs.getString(Utility.selectedLangIdKey, "")) {
                    selectedPosition = i + 1
                }
                languages.add(model)
            }

        } catch (e: Exception) {

            e.printStackTrace()
        }
        val languageAdapter = LanguageRadioAdapter(this, languages, selectedPosition)
        languageDialog = AlertDialog.Builder(this)
        languageDialog.setTitle("Select Language")

        // The negative button acts as done. It saves the adapter's selected language, if any,
        // under selectedLangIdKey.
        languageDialog.setNegativeButton("done",object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, id: Int) {
                dialog.dismiss()
                if (languageAdapter.selectedLanguage != null) {
                    val languageId = languageAdapter.selectedLanguage!!.id!!
                    FilterPrefs.putString(Utility.selectedLangIdKey, languageId)
                    FilterPrefs.commit()
                }
            }

        })
        // Tapping a row saves that row's id at once. The row index maps directly into languages,
        // including "All" at 0.
        languageDialog.setAdapter(languageAdapter, DialogInterface.OnClickListener { dialog, which ->
            run {
                FilterPrefs.putString(Utility.selectedLangIdKey, languages[which].id!!)
                FilterPrefs.commit()

            }
        })
        // Every dismissal sends the language-changed broadcast, whether or not the saved language
        // changed.
        languageDialog.setOnDismissListener(DialogInterface.OnDismissListener { dialog: DialogInterface? -> sendDismissBroadcast() })
        languageDialog.show()
    }

    /**
     * Same layout and sizing as the category dialog, but it edits the bios gender tags held in
     * LanguageSelection.
     */
    private fun showFilterDialog() {


        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.language_filter_dialog)
        dialog.window!!.setBackgroundDrawableResource(R.drawable.rounded_background_rtl)


        dialog.setCancelable(false)

        val sideMargin = (80 * getResources().getDisplayMetrics().density).toInt()
        val params = WindowManager.LayoutParams()
        params.copyFrom(dialog.window!!.getAttributes())
        params.width = Utility.getScreenWidth(this) - sideMargin
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        dialog.window!!.setAttributes(params)

        initDialogViews(dialog)
    }

    /**
     * The list is bound to tagList. Done turns the selected ids into one stored category, and
     * cancel restores the snapshot.
     */
    private fun initDialogViews(dialog: Dialog) {

        val recyclerView: RecyclerView = dialog.findViewById(R.id.langRecyclerview)
        val done: TextView = dialog.findViewById(R.id.done)
        val cancel: TextView = dialog.findViewById(R.id.cancel)
        var layoutManager: LinearLayoutManager = LinearLayoutManager(
            this, LinearLayoutManager.VERTICAL, false
        );
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(DefaultItemAnimator())
        tagAdapter = LanguageCaptionAdapter(this, tagList)
        recyclerView.adapter = tagAdapter
        dialog.show()
        // Snapshot of the selection, restored when the dialog is cancelled
        var selectedLanguage = ArrayList(LanguageSelection.INSTANCE.selectedIds)
        done.setBackgroundResource(Utility.getSelectableItemBackground(this))
        cancel.setBackgroundResource(Utility.getSelectableItemBackground(this))

        // Saves the raw id list first, then derives the category value from it. For example, ["2"]
        // stores categoryGirl and the GIRL icon, while ["1","2"] stores categoryBoth.
        done.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog.dismiss()
                selectedLanguage.clear()
                selectedLanguage.addAll(LanguageSelection.INSTANCE.selectedIds)


                FilterPrefs.saveLanguageList()

                // A plain copy of the selected ids, taken after saveLanguageList.
                var selectedCategory = ArrayList<String>()
                for (i in 0 until LanguageSelection.INSTANCE.selectedIds.size) {
                    selectedCategory.add(
                        LanguageSelection.INSTANCE.selectedIds.get(i)
                    )
                }

                var categoryString: String = ""

                // Exactly two picks or none both mean no filter and store categoryBoth. With one
                // pick, the loop below leaves categoryString holding that single id.
                if (selectedCategory.size == 2 || selectedCategory.size == 0) {
                    FilterPrefs.putString(Utility.selectedCategoryKey, Utility.categoryBoth)
                    FilterPrefs.commit()

                    titleText = SpannableString("B O T H")
                    titleText.setSpan(FontSpan(this@CaptionMainActivity,"fonts/GoogleSans-Bold.ttf"), 0, titleText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    filterItem.setIcon(R.drawable.bothnew);
                } else {
                    // With more than one id but not exactly two, the loop leaves the last id in
                    // categoryString.
                    for (i in selectedCategory.indices) {
                        categoryString = (selectedCategory.get(i))
                    }

                    // Id "1" is the "Boy" tag from addDefaultTags; any other single id is stored
                    // as categoryGirl. The icon chosen here has to agree with what
                    // onCreateOptionsMenu derives from the stored value the next time the menu is
                    // built.
                    if (categoryString == "1") {
                        FilterPrefs.putString(Utility.selectedCategoryKey, Utility.categoryBoy)
                        FilterPrefs.commit()

                        titleText = SpannableString("B O Y")
                        titleText.setSpan(FontSpan(this@CaptionMainActivity,"fonts/GoogleSans-Bold.ttf"), 0, titleText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        filterItem.setIcon(R.drawable.boynew);
                    } else {
                        FilterPrefs.putString(Utility.selectedCategoryKey, Utility.categoryGirl)
                        FilterPrefs.commit()
                        titleText = SpannableString("G I R L")
                        titleText.setSpan(FontSpan(this@CaptionMainActivity,"fonts/GoogleSans-Bold.ttf"), 0, titleText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        filterItem.setIcon(R.drawable.girlnew);
                    }
                    Log.d("DevvalueIs", categoryString);
                }

                // Sent after the preferences are committed, so receivers of the bio-type action
                // read the new category.
                sendRefreshBroadcast()
            }
        })

        cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog.dismiss()
                LanguageSelection.INSTANCE.selectedIds.clear()
                LanguageSelection.INSTANCE.selectedIds.addAll(selectedLanguage)

            }
        })
    }

    /**
     * Both broadcast methods send action strings defined by CoolBiosFragment. This one signals a
     * bio-type change and is sent after the filter dialog's done.
     */
    fun sendRefreshBroadcast() {
        sendBroadcast(Intent(CoolBiosFragment.bioTypeChangedAction))
    }

    /**
     * Signals a language change and is sent whenever the language dialog is dismissed.
     */
    fun sendDismissBroadcast() {
        sendBroadcast(Intent(CoolBiosFragment.languageChangedAction))
    }

    /**
     * Requests up to 100 languages with the app token. With no network, nothing is sent and the
     * cached JSON stays as it was.
     */
    private fun fetchLanguagesFromApi() {

        jsonBody = HashMap<String, String>()
        try {

            jsonBody.put("limit", "100")

            jsonBody.put("token",MyApplication.getInstance()!!.coolbios())
        } catch (e: JSONException) {
            e.printStackTrace();
        }

        if (ViewHelper.instance.isNetworkAvailable) {
            val call = api.getLanguage(jsonBody)

            // Retrofit delivers these callbacks on the Android main thread, so showing toasts and
            // writing preferences here happens on the UI thread.
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {

                    Log.d("myUrl", "SuCCessssss");

                    val json: JSONObject
                    try {

                        // The body can only be read once
                        val responseString = response.body()!!.string()
                        json = JSONObject(responseString);
                        Log.d("myUrl", "SuCCessssss" + responseString);
                        // The whole response object is cached only when status is true, and
                        // showLanguageDialog later reads its "data" array. A false status stores
                        // nothing and shows no message.
                        if (json.getBoolean("status")) {
                            Log.d("myUrl", "SuCCessssss" + responseString);

                            FilterPrefs.putString(Utility.langResKey, json.toString())
                            FilterPrefs.commit()
                        }
                    } catch (e: Exception) {
                        Toast.makeText(this@CaptionMainActivity, "try again later", Toast.LENGTH_SHORT).show();
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Toast.makeText(this@CaptionMainActivity, "try again later", Toast.LENGTH_SHORT).show();
                }

            })
        }
    }

    /**
     * The result replaces the caption tags in the singleton and is appended to languageList. The
     * adapter is notified only if the category dialog has been opened. onError ignores the error,
     * so the lists stay empty.
     */
    fun loadLanguages() {
        val languageLoader: LanguageLoader = LanguageLoader.getInstance()!!
        languageLoader.loadLanguages(this@CaptionMainActivity, object : LanguageLoader.LanguageCallback {
            override fun onLanguagesLoaded(languages: java.util.ArrayList<LanguageOption>) {
                CaptionTagSelection.INSTANCE.captionTags = languages;
                languageList.addAll(languages);
                languageAdapter?.notifyDataSetChanged()
            }

            override fun onError(errorMessage: String) {

            }
        })
    }

    /**
     * The ids "1" and "2" are the ones the filter dialog's done handler compares. The list
     * replaces the singleton's languages and is appended to tagList.
     */
    fun addDefaultTags() {
        val defaultTagList: ArrayList<LanguageItem> = ArrayList()
        var languageModel: LanguageItem = LanguageItem()
        languageModel.languageId = "1"
        languageModel.languageName = "Boy"
        defaultTagList.add(languageModel)

        languageModel = LanguageItem()
        languageModel.languageId = "2"
        languageModel.languageName = "Girl"
        defaultTagList.add(languageModel)
        LanguageSelection.INSTANCE.languages = defaultTagList
        tagList.addAll(defaultTagList)
    }

    /**
     * hashtagSavedListFragment is created in every mode by setupViewPager, so after onCreate this
     * call does not throw, even outside hashtags mode.
     */
    fun deleteSelectedTags() {
        hashtagSavedListFragment.clearSelection()
    }

    /**
     * Both toggles need onCreateOptionsMenu to have run, because deleteItem is assigned only
     * there.
     */
    fun showDeleteItem() {

        deleteItem.setVisible(true)
    }
    fun hideDeleteItem() {

        deleteItem.setVisible(false)
    }
}
