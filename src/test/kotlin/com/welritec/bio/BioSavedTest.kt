/*
 * Robolectric tests of saved bios in two places: the saved tab of the main screen and the
 * BioMySaved screen. Bios are written straight into CaptionDatabase, and the tests check the order
 * the lists show, removal with confirmation, undo, clear-all, and reloads on resume. One test
 * blocks AsyncTask's serial executor to control when the saved list is read, and so checks that
 * rows are applied only on the main thread and never twice.
 */
package com.welritec.bio

import android.content.DialogInterface
import android.os.AsyncTask
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.melvivia.CaptionDatabase
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welritec.AppTest
import com.welritec.R
import com.welritec.bio.Bios.app
import com.welritec.bio.Bios.text
import com.welritec.bio.Bios.texts
import com.welritec.caption.Activity.BioMySaved
import com.welritec.idleUntil
import com.welritec.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BioSavedTest : AppTest() {
    @Before
    fun setUp() = Bios.reset()

    /**
     * Accepts the latest confirmation dialog, then settles so the removal is applied before the
     * caller checks the list.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    @Test
    fun savedTabAndMySavedListTheSavedBiosRemoveWithUndoAndClearAll() {
        val db = CaptionDatabase(app)
        // Stored in the order 3001, 3014, 3020, and both lists show them newest first: 3020, 3014,
        // 3001.
        db.addSavedBio(Bios.model(3001))
        db.addSavedBio(Bios.model(3014))
        db.addSavedBio(Bios.model(3020, "hindi"))

        val main = Bios.openBios()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.more
        idleUntil { main.coolBiosSavedFragment.view != null }
        val tab = main.coolBiosSavedFragment.requireView().findViewById<RecyclerView>(R.id.recycler)
        idleUntil { texts(tab) == listOf(text(3020), text(3014), text(3001)) }
        // Removing a row asks for confirmation first, and it is deleted from the database only
        // after the positive button is pressed.
        Bios.rowView(tab, 0).findViewById<View>(R.id.layoutLikeBioFav).performClick()
        confirm()
        assertEquals(listOf(text(3014), text(3001)), texts(tab))
        assertFalse(db.isSavedBio("3020"))

        val screen = Robolectric.buildActivity(BioMySaved::class.java).setup()
        val saved = screen.get()
        val list = saved.findViewById<RecyclerView>(R.id.list_bio)
        idleUntil { texts(list) == listOf(text(3014), text(3001)) }
        Bios.rowView(list, 0).findViewById<View>(R.id.layoutLikeBioFav).performClick()
        confirm()
        assertEquals(listOf(text(3001)), texts(list))
        assertFalse(db.isSavedBio("3014"))
        settle()
        // Removal on BioMySaved offers an UNDO action; tapping it puts 3014 back in its old place,
        // ahead of 3001, and stores it again.
        Bios.viewWithText(saved.window.decorView, "UNDO")!!.performClick()
        assertEquals(listOf(text(3014), text(3001)), texts(list))
        assertTrue(db.isSavedBio("3014"))

        // Clear-all takes effect without a confirmation dialog: the list, the database and the
        // empty view are all checked straight away.
        shadowOf(saved).clickMenuItem(R.id.delete_saved)
        assertEquals(0, list.adapter!!.itemCount)
        assertTrue(db.getSavedBios(false).isEmpty())
        assertEquals(View.VISIBLE, saved.findViewById<View>(R.id.empty_view).visibility)

        // a bio saved meanwhile shows when the screen comes back, and the empty view goes
        db.addSavedBio(Bios.model(3001))
        // Pausing and resuming rereads the database, which brings back 3001 and hides the empty
        // view.
        screen.pause().resume()
        idleUntil { texts(list) == listOf(text(3001)) }
        assertEquals(View.GONE, saved.findViewById<View>(R.id.empty_view).visibility)
    }

    @Test
    fun aReturnWhileTheSavedBiosAreStillReadListsEachOnceAndOnlyFromTheMainThread() {
        CaptionDatabase(app).addSavedBio(Bios.model(3001))
        // a slow read ahead of the screen's: its own reads (one per resume) wait behind it
        val gate = CountDownLatch(1)
        // The serial executor runs tasks one at a time in order, so this blocked task holds both
        // of the screen's reads, one from setup and one from resume, in the queue behind it.
        AsyncTask.SERIAL_EXECUTOR.execute { gate.await() }
        val screen = Robolectric.buildActivity(BioMySaved::class.java).setup()
        screen.pause().resume()
        gate.countDown()
        val read = CountDownLatch(1)
        // This marker task can only run after both queued reads, so once it counts down both reads
        // have finished.
        AsyncTask.SERIAL_EXECUTOR.execute { read.countDown() }
        assertTrue(read.await(10, TimeUnit.SECONDS))
        val list = screen.get().findViewById<RecyclerView>(R.id.list_bio)
        // both reads are done, but the main thread has not taken their rows yet
        assertEquals(0, list.adapter!!.itemCount)
        settle()
        // Although two reads finished, the list shows 3001 once, so the second result replaces the
        // first rather than adding to it.
        assertEquals(listOf(text(3001)), texts(list))
    }

    @Test
    fun theFavouritesAndSavedTabsHideTheirEmptyViewOnceTheyHaveRows() {
        val screen = Bios.biosMode()
        val main = screen.get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.more
        // The more tab is selected, and the wait covers both fragments being built, favourites and
        // saved.
        idleUntil { main.coolBiosFavFragment.view != null && main.coolBiosSavedFragment.view != null }
        val favourites = main.coolBiosFavFragment.requireView()
        val saved = main.coolBiosSavedFragment.requireView()
        val favouritesEmpty = favourites.findViewById<View>(R.id.vEmpty)
        val savedEmpty = saved.findViewById<View>(R.id.vEmpty)
        idleUntil { favouritesEmpty.visibility == View.VISIBLE && savedEmpty.visibility == View.VISIBLE }

        val db = CaptionDatabase(app)
        db.addFavBio(Bios.model(3001))
        db.addSavedBio(Bios.model(3014))
        // Rows added while the screen is open appear only after a resume, and each tab then hides
        // its empty view.
        screen.pause().resume()
        idleUntil {
            texts(favourites.findViewById<RecyclerView>(R.id.recycler)) == listOf(text(3001)) &&
                texts(saved.findViewById<RecyclerView>(R.id.recycler)) == listOf(text(3014))
        }
        assertEquals(View.GONE, favouritesEmpty.visibility)
        assertEquals(View.GONE, savedEmpty.visibility)
    }
}
