/*
 * Holds the Robolectric helpers that the story tests share. They start caption screens (from a
 * home card or with the stories-mode intent), tap bottom tabs, type into search fields, simulate
 * pull-to-refresh, watch an adapter's last row and read caption texts from backend JSON. Every
 * helper is stateless except LastRowWatch, which stays registered on its adapter once constructed.
 */
package com.welritec.caption

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welritec.Activity.MainActivity
import com.welritec.R
import com.welritec.caption.Activity.CaptionMainActivity
import com.welritec.follow
import com.welritec.settle
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/**
 * Helpers of the story and saved-caption tests, kept in one object so
 * that their names cannot clash with other tests of this package.
 */
object StoryScreens {

    /** Taps a home card (MainActivity) and starts the CaptionMainActivity it opens. */
    fun fromHomeCard(cardId: Int): ActivityController<CaptionMainActivity> {
        // The home screen is fully set up so that the card view exists and can be clicked. follow
        // then builds a controller for the CaptionMainActivity the click started.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(cardId).performClick()
        return follow(home, CaptionMainActivity::class.java)
    }

    /** CaptionMainActivity in stories mode, with the intent cardStoryCap sends. */
    fun storiesMode(): ActivityController<CaptionMainActivity> {
        val app = RuntimeEnvironment.getApplication()
        // The intent is built directly rather than by clicking. It carries the app's
        // story-captions title string under the "KEY" extra.
        val intent = Intent(app, CaptionMainActivity::class.java).putExtra("KEY", app.getString(R.string.title_story_captions))
        return Robolectric.buildActivity(CaptionMainActivity::class.java, intent).setup()
    }

    /** Taps a bottom bar item of CaptionMainActivity (favorites = tab 0, hashtags = tab 1). */
    fun tapTab(main: CaptionMainActivity, itemId: Int) {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).findViewById<View>(itemId).performClick()
        settle()
    }

    /** Opens the toolbar search of a screen, types the query and presses the keyboard's search key. */
    fun search(activity: Activity, searchViewId: Int, query: String) {
        // The inner EditText is found by walking the view tree, so its id does not need to be
        // known. The !! throws if the given view holds no EditText.
        val field = firstEditText(activity.findViewById(searchViewId))!!
        field.setText(query)
        // onEditorAction with IME_ACTION_SEARCH hands the field's editor-action listener the same
        // action the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /**
     * The search is depth-first in child order, so the first EditText in layout order wins.
     */
    private fun firstEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { firstEditText(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /**
     * Pulls the list down with a finger and lets go. The layout tells its listener when its spinner's
     * view animation ends, an end Robolectric never reports (it does not draw), so that end is given
     * here to the layout's own animation listener.
     */
    fun pullToRefresh(layout: SwipeRefreshLayout) {
        // All events share the down time t, and each move is 10 ms later than the one before.
        val t = SystemClock.uptimeMillis()
        val x = layout.width / 2f
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10f, 0))
        // Ten moves of 60 px carry the finger from y=10 to y=610, a drag of 600 px, before it is
        // released at 610.
        for (i in 1..10) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10f + i * 60f, 0))
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 610f, 0))
        // The listener is read by reflection from the private field mRefreshListener. If that
        // field is absent from the SwipeRefreshLayout in use, getDeclaredField throws
        // NoSuchFieldException. The listener is given null as its animation.
        val spinnerEnd = SwipeRefreshLayout::class.java.getDeclaredField("mRefreshListener").apply { isAccessible = true }
        (spinnerEnd.get(layout) as Animation.AnimationListener).onAnimationEnd(null)
    }

    /** Records whether the adapter showed a row of the given type as its last row at any change. */
    class LastRowWatch(private val adapter: RecyclerView.Adapter<*>, private val type: Int) : RecyclerView.AdapterDataObserver() {
        /**
         * Set once, never reset: it stays true after the first time the type is seen.
         */
        var seen = false

        init {
            // Registering in init means the watch observes from the moment it is built. It is
            // never unregistered.
            adapter.registerAdapterDataObserver(this)
        }

        /**
         * Only onChanged is overridden. Range notifications such as notifyItemInserted reach
         * AdapterDataObserver's default handlers, which never reach this method, so only full
         * data-set changes are checked.
         */
        override fun onChanged() {
            if (adapter.itemCount > 0 && adapter.getItemViewType(adapter.itemCount - 1) == type) seen = true
        }
    }

    /** The caption texts of a backend list answer, in order. */
    fun captionTexts(answer: JSONObject): List<String> {
        // getJSONArray throws JSONException when "data" is missing. The texts keep the array's
        // order.
        val data = answer.getJSONArray("data")
        return (0 until data.length()).map { data.getJSONObject(it).getString("caption_text") }
    }
}
