package com.welritec.bio

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.melvivia.CaptionDatabase
import com.welritec.AppTest
import com.welritec.R
import com.welritec.caption.Activity.CaptionMainActivity
import com.welritec.bio.Bios.app
import com.welritec.bio.Bios.rows
import com.welritec.bio.Bios.settle
import com.welritec.bio.Bios.texts
import com.welritec.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BioFeedTest : AppTest() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun device() = Bios.callbacksOnMainThread()
    }

    @Before
    fun setUp() = Bios.reset()

    private fun feed(activity: CaptionMainActivity): RecyclerView {
        idleUntil { activity.coolBiosFragment.view != null }
        return activity.coolBiosFragment.requireView().findViewById(R.id.recycler_view)
    }

    private fun pullToRefresh(activity: CaptionMainActivity) {
        val layout = activity.coolBiosFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun feedPagesMarksFavouritesRefreshesScrollsToTopAndKeepsFirstPageOffline() {
        CaptionDatabase(app).addFavBio(Bios.model(3004))
        val activity = Bios.openBios()
        val rv = feed(activity)
        idleUntil { rows(rv).size == 20 }
        Bios.screenshot(activity, "bio_feed")

        // scrolling near the end asks for page 2 once; after it the list holds every bio once
        rv.scrollToPosition(19)
        idleUntil { rv.adapter!!.itemCount == 26 && rows(rv).size == 26 }
        assertEquals(Bios.texts { true }, texts(rv).toSet())
        assertEquals(listOf(Bios.text(3004)), rows(rv).filter { it.liked == true }.map { it.text })
        rv.scrollToPosition(25)
        settle()
        assertEquals(26, rv.adapter!!.itemCount)

        val top = activity.coolBiosFragment.requireView().findViewById<ImageView>(R.id.recycler_get_top)
        assertEquals(View.VISIBLE, top.visibility)
        top.performClick()
        settle()
        assertEquals(0, (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())

        pullToRefresh(activity)
        idleUntil { rows(rv).size == 20 }
        val firstPage = texts(rv)
        val refresh = activity.coolBiosFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        idleUntil { !refresh.isRefreshing }

        Bios.online(false)
        val offline = feed(Bios.openBios())
        settle()
        assertEquals("No internet", ShadowToast.getTextOfLatestToast())
        assertEquals(firstPage, texts(offline))
    }
}
