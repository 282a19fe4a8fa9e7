/*
 * Shows a vertical list of caption entries read from a local database, reloading them each time
 * the fragment resumes and whenever a list item is clicked. onCreateView wires the views, layout
 * manager, scroll listener and item click listener; loadItems then builds a fresh adapter from the
 * query result and toggles the empty-state text. Scrolling far enough down fades in a button that
 * jumps back to the top, and scrolling back up fades it out. The companion's fade helpers animate
 * alpha and leave the final visibility to listeners that run when the animation ends.
 */
package app.bio.popular

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.caption.model.CaptionFilter
import app.melvivia.CaptionDatabase
import app.hashtag.adapter.CaptionListAdapter
import app.listener.OnItemClickListener

class ListFragment : Fragment() {
  private var recyclerView: RecyclerView? = null
  private var adapter: CaptionListAdapter? = null
  private var database: CaptionDatabase? = null
  private var itemClickListener: OnItemClickListener? = null
  private var emptyView: TextView? = null
  private var items: ArrayList<CaptionFilter>? = null
  private var scrollTopButton: ImageView? = null
  var layoutManager: LinearLayoutManager? = null
    private set
  private lateinit var rootView: View
  /**
   * Index of the topmost visible row from the latest scroll event, compared against 15 to decide
   * whether the scroll-to-top button shows.
   */
  private var firstVisiblePosition = 0

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    rootView = inflater.inflate(R.layout.fragment_list, container, false)
    recyclerView = rootView.findViewById(R.id.fragment_recyclerView)
    emptyView = rootView.findViewById(R.id.fragment_emptyView)
    scrollTopButton = rootView.findViewById<ImageView>(R.id.hashtag_scrollTopButton)
    // The non-null assertion on context requires the fragment to be attached when the view is
    // created.
    layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
    recyclerView!!.layoutManager = layoutManager
    recyclerView!!.itemAnimator = DefaultItemAnimator()
    database = CaptionDatabase(context!!)
    recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
      }

      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (layoutManager != null) {
          firstVisiblePosition = layoutManager!!.findFirstVisibleItemPosition()
          // With 16 rows scrolled off, the first visible index is 16, so the button shows; at 15
          // or below it hides. Because the fade helpers check the current visibility, repeated
          // scroll events do not restart a running fade.
          if (firstVisiblePosition > 15) {
            fadeIn(scrollTopButton!!, 200)
            // Visibility is set right after the fade starts, so the view is drawn while it fades
            // in; the listener later sets the same value again.
            scrollTopButton!!.visibility = View.VISIBLE
          } else {
            fadeOut(scrollTopButton!!, 200)
            scrollTopButton!!.visibility = View.GONE
          }
        }
      }
    })
    scrollTopButton!!.setOnClickListener { recyclerView!!.scrollToPosition(0) }
    // Clicking any item reloads the whole list from the database.
    itemClickListener = object : OnItemClickListener {
      override fun onItemClick(itemView: View, position: Int) {
        loadItems()
      }
    }
    return rootView
  }

  override fun onResume() {
    super.onResume()
    // Reloading on every resume picks up database changes made while the fragment was hidden.
    loadItems()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Any exception is printed and swallowed, leaving whatever adapter was set before; the database
   * is closed in finally whether or not loading succeeds.
   */
  private fun loadItems() {
    try {
      items = ArrayList(database!!.getLatestItems())
      Log.d(
        "DTARANG",
        java.lang.String.valueOf(items!!.size)
      )
      // Emptiness is decided by a second query rather than by the size of items.
      if (database!!.getLatestItems().isEmpty()) {
        emptyView!!.visibility = View.VISIBLE
      } else {
        emptyView!!.visibility = View.GONE
      }
      // A new adapter is built on every load instead of updating the existing one.
      adapter = CaptionListAdapter(context!!, items!!, itemClickListener, true)
      recyclerView!!.adapter = adapter
    } catch (e: Exception) {
      e.printStackTrace()
    } finally {
      database!!.close()
    }
  }

  companion object {
    /**
     * Runs only when the view is hidden, so calling it on a visible view does nothing.
     */
    fun fadeIn(view: View, duration: Long) {
      if (view.visibility == View.GONE || view.visibility == View.INVISIBLE) {
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.interpolator = AccelerateInterpolator()
        alphaAnimation.duration = duration
        alphaAnimation.setAnimationListener(FadeInListener(view))
        view.startAnimation(alphaAnimation)
      }
    }

    /**
     * Runs only when the view is visible, so a hidden view is left untouched.
     */
    fun fadeOut(view: View, duration: Long) {
      if (view.visibility == View.VISIBLE) {
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.interpolator = AccelerateInterpolator()
        alphaAnimation.duration = duration
        alphaAnimation.setAnimationListener(FadeOutListener(view))
        view.startAnimation(alphaAnimation)
      }
    }

    /**
     * An alpha animation changes only how the view is drawn, so the final visibility is applied
     * here once the animation ends.
     */
    private class FadeInListener(private val view: View) : Animation.AnimationListener {
      override fun onAnimationEnd(animation: Animation) {
        view.visibility = View.VISIBLE
      }

      override fun onAnimationRepeat(animation: Animation) {}
      override fun onAnimationStart(animation: Animation) {}
    }

    private class FadeOutListener(private val view: View) : Animation.AnimationListener {
      override fun onAnimationEnd(animation: Animation) {
        view.visibility = View.GONE
      }

      override fun onAnimationRepeat(animation: Animation) {}
      override fun onAnimationStart(animation: Animation) {}
    }

  }
}
