/*
 * Robolectric tests of the cool-bios feed screen, driven through the real activity against the
 * test backend. Each test opens the screen with Bios.openBios, waits for the feed fragment's list
 * through feed(), then acts as a user would: scrolling, pulling, tapping hearts, picking filters
 * or switching tabs. Each test checks the rows, toasts, stored favourites and backend like counts
 * that result. Bios.reset runs before every test, so each one starts from the same stored and
 * backend state. Paging is checked as a first page of 20 rows followed by the rest of the 26 bios.
 */
package com.welritec.bio

import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.melvivia.CaptionDatabase
import app.ui.LanguageLoader
import app.util.FilterPrefs
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.like.LikeButton
import com.welritec.AppTest
import com.welritec.R
import com.welritec.against
import com.welritec.backendLikes
import com.welritec.bio.Bios.app
import com.welritec.bio.Bios.rows
import com.welritec.bio.Bios.texts
import com.welritec.caption.Activity.CaptionMainActivity
import com.welritec.caption.Model.CaptionModelLanguage
import com.welritec.caption.Utils.Utility
import com.welritec.idleUntil
import com.welritec.online
import com.welritec.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BioFeedTest : AppTest() {
    @Before
    fun setUp() = Bios.reset()

    /**
     * Returns the feed fragment's list, after waiting until the fragment has built its view,
     * because requireView throws while the view is still null.
     */
    private fun feed(activity: CaptionMainActivity): RecyclerView {
        idleUntil { activity.coolBiosFragment.view != null }
        return activity.coolBiosFragment.requireView().findViewById(R.id.recycler_view)
    }

    /** What a pull does: the spinner turns on and the listener is told. */
    private fun pullToRefresh(activity: CaptionMainActivity) {
        // A real swipe calls the listener while the spinner is already showing, so the spinner is
        // turned on first. The listener is then read from SwipeRefreshLayout's private mListener
        // field by reflection, because the class offers no public getter for it.
        val layout = activity.coolBiosFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        layout.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun feedPagesMarksFavouritesRefreshesScrollsToTopAndKeepsFirstPageOffline() {
        // Stored as a favourite before the screen opens, so the feed must mark this row liked
        // using only the local database.
        CaptionDatabase(app).addFavBio(Bios.model(3004))
        val activity = Bios.openBios()
        val rv = feed(activity)
        idleUntil { rows(rv).size == 20 }

        // scrolling near the end asks for page 2 once; after it the list holds every bio once
        rv.scrollToPosition(19)
        // Waiting for the adapter count and the bound rows to agree at 26 means every bio is bound
        // and no extra loading row remains at the end.
        idleUntil { rv.adapter!!.itemCount == 26 && rows(rv).size == 26 }
        assertEquals(Bios.texts { true }, texts(rv).toSet())
        assertEquals(listOf(Bios.text(3004)), rows(rv).filter { it.liked == true }.map { it.text })
        // Scrolling to the last of the 26 rows must not add anything, because there is no page 3
        // to ask for.
        rv.scrollToPosition(25)
        settle()
        assertEquals(26, rv.adapter!!.itemCount)

        // The go-to-top button shows once the list is scrolled away from the top, and a tap on it
        // brings position 0 back as the first visible row.
        val top = activity.coolBiosFragment.requireView().findViewById<ImageView>(R.id.recycler_get_top)
        assertEquals(View.VISIBLE, top.visibility)
        top.performClick()
        settle()
        assertEquals(0, (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())

        // A pull replaces the 26 rows with a fresh first page of 20, and those rows are kept to
        // compare against the offline screen below.
        pullToRefresh(activity)
        idleUntil { rows(rv).size == 20 }
        val firstPage = texts(rv)
        val refresh = activity.coolBiosFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        idleUntil { !refresh.isRefreshing }

        // A new screen opened offline shows the "No internet" toast, yet lists exactly the first
        // page seen last online, in the same order.
        online(false)
        val offline = feed(Bios.openBios())
        settle()
        assertEquals("No internet", ShadowToast.getTextOfLatestToast())
        assertEquals(firstPage, texts(offline))
    }

    @Test
    fun languageAndBoyGirlDialogsSaveTheChoiceAndTheFeedReloadsWithIt() {
        val activity = Bios.openBios()
        val rv = feed(activity)
        // The stored language list must be filled before the menu is used; otherwise the languages
        // item shows a wait toast instead of a dialog, as the offline test shows.
        idleUntil { rows(rv).size == 20 && FilterPrefs.getString(Utility.langResKey, "")!!.isNotEmpty() }

        shadowOf(activity).clickMenuItem(R.id.languages)
        val languages = ShadowDialog.getLatestDialog() as AlertDialog
        val list = languages.listView
        // The dialog lists "All" first and then each language, so position 2 picks hindi, whose
        // language_id is 2.
        assertEquals(listOf("All", "english", "hindi"), (0 until list.adapter.count).map { (list.adapter.getItem(it) as CaptionModelLanguage).name })
        list.adapter.getView(2, null, list).performClick()
        // In this dialog the negative button is the one that closes it and applies the choice; the
        // test then waits for the feed to reload with only language 2 bios.
        languages.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { texts(rv).toSet() == Bios.texts { it["language_id"].asInt == 2 } }
        assertEquals("2", FilterPrefs.getString(Utility.selectedLangIdKey, ""))

        shadowOf(activity).clickMenuItem(R.id.menu_filter_bios)
        val types = ShadowDialog.getLatestDialog()
        settle()
        val options = types.findViewById<RecyclerView>(R.id.langRecyclerview)
        // Position 1 of the boy/girl list is girl. The reload keeps the language picked above, so
        // both filters apply together.
        options.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.clLang).performClick()
        types.findViewById<View>(R.id.done).performClick()
        idleUntil { texts(rv).toSet() == Bios.texts { it["language_id"].asInt == 2 && it["bio_type"].asString == "girl" } }
        assertEquals(Utility.categoryGirl, FilterPrefs.getString(Utility.selectedCategoryKey, ""))
    }

    @Test
    fun heartFavouritesAndPostsLikesAndTheFavouritesTabUnlikes() {
        val activity = Bios.openBios()
        val rv = feed(activity)
        idleUntil { rows(rv).size == 20 }
        // The first row's heart is tapped once and stays on, while the second row's heart is
        // tapped twice and ends off. The backend like counts are read first so each change can be
        // checked as a difference.
        val kept = texts(rv)[0]
        val toggled = texts(rv)[1]
        val keptLikes = backendLikes("coolbios", Bios.id(kept))
        val toggledLikes = backendLikes("coolbios", Bios.id(toggled))

        Bios.rowView(rv, kept).findViewById<LikeButton>(R.id.imgLikeButtonBio).performClick()
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast())
        Bios.rowView(rv, toggled).findViewById<LikeButton>(R.id.imgLikeButtonBio).performClick()
        // The second tap waits for the first like to reach the backend, so the like and the unlike
        // for this row arrive in that order.
        idleUntil { backendLikes("coolbios", Bios.id(toggled)) == toggledLikes + 1 }
        Bios.rowView(rv, toggled).findViewById<LikeButton>(R.id.imgLikeButtonBio).performClick()
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast())
        // Net effect: the kept bio has one more like and the toggled bio is back to its starting
        // count.
        idleUntil { backendLikes("coolbios", Bios.id(kept)) == keptLikes + 1 && backendLikes("coolbios", Bios.id(toggled)) == toggledLikes }
        val db = CaptionDatabase(app)
        assertTrue(db.isFavBio(Bios.id(kept)))
        assertFalse(db.isFavBio(Bios.id(toggled)))
        assertEquals(listOf(kept), rows(rv).filter { it.liked == true }.map { it.text })

        // The bottom bar item with id hashtags is the one that brings up the favourites fragment
        // here.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.hashtags
        idleUntil { activity.coolBiosFavFragment.view != null }
        val favourites = activity.coolBiosFavFragment.requireView().findViewById<RecyclerView>(R.id.recycler)
        idleUntil { texts(favourites) == listOf(kept) }
        // Unliking from the favourites tab removes the row at once, shows the empty view, clears
        // the stored favourite and takes the like back from the backend.
        Bios.rowView(favourites, 0).findViewById<View>(R.id.layoutLikeBioFav).performClick()
        assertEquals(0, favourites.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.coolBiosFavFragment.requireView().findViewById<View>(R.id.vEmpty).visibility)
        assertFalse(db.isFavBio(Bios.id(kept)))
        idleUntil { backendLikes("coolbios", Bios.id(kept)) == keptLikes }
        // the feed hears of it and shows the bio unliked again
        idleUntil { rows(rv).size == 20 && rows(rv).none { it.liked == true } }
    }

    @Test
    fun offlineTheFeedKeepsItsStoredRowsAndNothingIsSentOrChanged() {
        // Three bios are stored as the offline copy, and the screen must show them in stored order
        // without any network.
        val stored = arrayListOf(Bios.model(3001), Bios.model(3002), Bios.model(3003))
        CaptionDatabase(app).replaceOfflineBios(stored)
        online(false)
        val activity = Bios.openBios()
        val rv = feed(activity)
        settle()
        val shown = stored.map { it.message }
        assertEquals(shown, texts(rv))

        pullToRefresh(activity)
        settle()
        // An offline pull only toasts and turns the spinner off again; the rows stay as they were.
        assertEquals("No internet", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.coolBiosFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing)
        assertEquals(shown, texts(rv))

        Bios.rowView(rv, 0).findViewById<LikeButton>(R.id.imgLikeButtonBio).performClick()
        // The heart's offline toast spells "No Internet" with a capital I, unlike the feed's
        // toast; the favourite is not stored.
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast())
        assertFalse(CaptionDatabase(app).isFavBio("3001"))

        // a boy/girl choice made offline leaves the stored rows in place
        shadowOf(activity).clickMenuItem(R.id.menu_filter_bios)
        val types = ShadowDialog.getLatestDialog()
        settle()
        types.findViewById<RecyclerView>(R.id.langRecyclerview).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.clLang).performClick()
        types.findViewById<View>(R.id.done).performClick()
        settle()
        assertEquals(shown, texts(rv))
        assertFalse(activity.coolBiosFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing)

        // no languages were ever fetched: the dialog is not shown, the user is told to wait
        val dialogs = ShadowDialog.getShownDialogs().size
        shadowOf(activity).clickMenuItem(R.id.languages)
        assertEquals("Wait while fetching languages preferences", ShadowToast.getTextOfLatestToast())
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun aFailedPageOrRefreshIsToldAndTheNextScrollOrPullAsksAgain() {
        // TwoPages serves 25 bios, a page of 20 and then a page of 5, and stop and restart take
        // its server down and bring it back between steps.
        Bios.TwoPages().use { backend ->
            val activity = Bios.openBios()
            val rv = feed(activity)
            val refresh = activity.coolBiosFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
            idleUntil { rows(rv).size == 20 && !refresh.isRefreshing }
            backend.stop()
            rv.scrollToPosition(19)
            // With the server down, the page-2 request fails with a toast; the list stays at 20
            // with no loading row left behind.
            idleUntil { ShadowToast.getTextOfLatestToast() == "Failed to load please try again" }
            settle()
            assertEquals(20, rv.adapter!!.itemCount)
            backend.restart()
            Bios.scrollUntilRows(rv, 25)
            // page 2 once more (the restarted stand-in shuffles anew, so only the count is fixed)
            assertEquals(25, rv.adapter!!.itemCount)

            backend.stop()
            ShadowToast.reset()
            // The toast is cleared first, so the wait below sees only the failed refresh's toast
            // and not the earlier paging one.
            pullToRefresh(activity)
            idleUntil { ShadowToast.getTextOfLatestToast() == "Failed to load please try again" }
            assertFalse(refresh.isRefreshing)
            backend.restart()
            pullToRefresh(activity)
            idleUntil { rows(rv).size == 20 && !refresh.isRefreshing }
        }
    }

    @Test
    fun anErrorAnswerToAPageOrAPullLetsTheNextScrollOrPullAskAgain() {
        val activity = Bios.openBios()
        val rv = feed(activity)
        val refresh = activity.coolBiosFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        idleUntil { rows(rv).size == 20 && !refresh.isRefreshing }
        var loadingRows = 0
        // Counts insert notifications from the adapter, so the test can tell how many times a next
        // page was started.
        rv.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                loadingRows++
            }
        })
        // While Bios.withUnknownToken is in force, the backend answers with an error rather than a
        // page. The 1.5 s settle gives any retry time to show up as a second insert.
        Bios.withUnknownToken {
            rv.scrollToPosition(19)
            settle(1500)
        }
        // page 2 was asked once: the failure does not ask again by itself, the next scroll does
        assertEquals(1, loadingRows)
        assertEquals(20, rv.adapter!!.itemCount)
        Bios.scrollUntilRows(rv, 26)
        assertEquals(Bios.texts { true }, texts(rv).toSet())

        // A pull answered with an error empties the list, to 0 rows, and stops the spinner; the
        // next normal pull loads the first page again.
        Bios.withUnknownToken {
            pullToRefresh(activity)
            idleUntil { !refresh.isRefreshing }
        }
        assertEquals(0, rv.adapter!!.itemCount)
        pullToRefresh(activity)
        idleUntil { rows(rv).size == 20 && !refresh.isRefreshing }
    }

    @Test
    fun anotherTabAndBackShowTheFirstPageOnce() {
        val activity = Bios.openBios()
        val rv = feed(activity)
        idleUntil { rows(rv).size == 20 }
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // After leaving the feed for another tab and coming back, the list must hold 20 distinct
        // rows, not the first page added a second time.
        tabs.selectedItemId = R.id.hashtags
        settle(500)
        tabs.selectedItemId = R.id.favorites
        idleUntil { rows(rv).size == 20 }
        settle(1000)
        assertEquals(20, rv.adapter!!.itemCount)
        assertEquals(20, texts(rv).toSet().size)
    }

    /** A screen tall enough to show more than five rows at once. */
    @Test
    @Config(qualifiers = "h1200dp")
    fun onATallScreenTheEndOfTheListAsksForTheNextPage() {
        val activity = Bios.openBios()
        val rv = feed(activity)
        val layout = rv.layoutManager as LinearLayoutManager
        // Waits until a first visible position exists, because the layout reports NO_POSITION
        // before any row is laid out.
        idleUntil { rows(rv).size >= 20 && layout.findFirstVisibleItemPosition() != RecyclerView.NO_POSITION }
        val shown = layout.findLastVisibleItemPosition() - layout.findFirstVisibleItemPosition() + 1
        // On this screen more than five rows fit at once, so the end of the list can be reached
        // without much scrolling, and paging must still load all 26 bios.
        assertTrue("rows on screen: $shown", shown > 5)
        Bios.scrollUntilRows(rv, 26)
        assertEquals(Bios.texts { true }, texts(rv).toSet())
    }

    @Test
    fun aPageThatFailsAfterTheUserLeftIsDroppedQuietly() {
        // the languages loader is one per process: made now, against the main backend, it does
        // not keep this test's backend address for the tests after it
        LanguageLoader.getInstance()
        // SilentBackend never answers, so the first load stays in flight with the spinner on while
        // the screen is paused, stopped and destroyed. Closing the server afterwards makes that
        // request fail after the user has left. The test passes only if that late failure throws
        // nothing and the spinner ends up off.
        SilentBackend().use { silent ->
            val screen = against(silent.url) { Bios.biosMode() }
            feed(screen.get())
            val refresh = screen.get().coolBiosFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
            assertTrue(refresh.isRefreshing)
            screen.pause().stop().destroy()
            silent.close()
            idleUntil { !refresh.isRefreshing }
        }
    }
}
