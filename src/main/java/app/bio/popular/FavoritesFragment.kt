/*
 * Shows the captions stored in CaptionDatabase in a vertical RecyclerView, with an empty-state
 * label and a scroll-to-top button. onCreateView inflates the layout, hands the items list to a
 * CaptionAdapter and loads it through refreshList. refreshList runs again when the fragment
 * becomes visible to the user and on every item click. The companion FadeAnimations fades a view
 * in or out and sets its final visibility when the animation ends.
 */
package app.bio.popular

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welritec.caption.R
import com.welritec.caption.Utils.Utility

import app.hashtag.adapter.CaptionAdapter
import app.caption.model.CaptionItem
import app.melvivia.CaptionDatabase
import app.listener.OnItemClickListener

class FavoritesFragment : Fragment() {

    var adapter: CaptionAdapter? = null
    var recyclerView: RecyclerView? = null
    var emptyView: TextView? = null
    var progressBar: ProgressBar? = null
    var contentLayout: ConstraintLayout? = null
    lateinit var database: CaptionDatabase
    private var layoutManager: LinearLayoutManager? = null
    private var scrollTopButton: ImageView? = null
    private lateinit var rootView: View
    private var firstVisiblePosition = 0
    /**
     * refreshList clears and refills this same instance instead of assigning a new list, so the
     * reference given to the adapter is the one that changes.
     */
    val items = ArrayList<CaptionItem>()
    private var bannerAdId: String = Utility.adIdSecond
    private lateinit var clickListener: OnItemClickListener
    private var viewCache: HashMap<Any, Any>? = null

    /**
     * Needs onCreateView to have run first: database is lateinit and adapter and emptyView are
     * force-unwrapped, so an earlier call throws.
     */
    fun refreshList() {
        items.clear()
        items.addAll(database.captionLists)
        adapter!!.notifyDataSetChanged()

        // The empty label shows only when the database returned zero captions.
        if (items.isEmpty()) {
            emptyView!!.visibility = View.VISIBLE
        } else {
            emptyView!!.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_favorite, container, false)
        recyclerView = rootView.findViewById(R.id.recyclerView)
        emptyView = rootView.findViewById(R.id.emptyView)

        scrollTopButton = rootView.findViewById(R.id.scrollTopButton)
        progressBar = rootView.findViewById(R.id.progressBar)
        contentLayout = rootView.findViewById(R.id.contentLayout)

        // Throws if the fragment is not attached to a context.
        database = CaptionDatabase(context!!)

        // Any item click reloads the whole list from the database, and the clicked position is
        // ignored.
        clickListener = object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                refreshList()
            }
        }

        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.itemAnimator = DefaultItemAnimator()

        adapter = CaptionAdapter(context!!, clickListener, items, bannerAdId)
        recyclerView!!.adapter = adapter

        // Called after the adapter is attached, so its notifyDataSetChanged reaches the
        // RecyclerView.
        refreshList()

        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                layoutManager?.let {
                    firstVisiblePosition = it.findFirstVisibleItemPosition()
                    // The scroll-to-top button is only shown once the list is past its first items
                    if (firstVisiblePosition <= 10) {
                        // With 11 or more rows scrolled past, the button shows, and with 10 or
                        // fewer it hides. An empty list reports position -1 and also hides it.
                        // fadeOut checks visibility before the assignment on the next line, so
                        // repeated scroll events only fade on a real change of state.
                        FadeAnimations.fadeOut(scrollTopButton!!, 200)
                        scrollTopButton!!.visibility = View.GONE
                    } else {
                        FadeAnimations.fadeIn(scrollTopButton!!, 200)
                        scrollTopButton!!.visibility = View.VISIBLE
                    }
                }
            }
        })

        scrollTopButton!!.setOnClickListener {
            recyclerView!!.smoothScrollToPosition(0)
        }
        return rootView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // setUserVisibleHint can be called before onCreateView, while adapter is still null, and
        // this check skips the refresh then.
        if (isVisibleToUser && adapter != null) {
            refreshList()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private fun clearViewCache() {
        viewCache?.clear()
    }

    companion object FadeAnimations {
        fun fadeIn(view: View, duration: Long) {
            // Only a hidden view is faded in, and an already visible one is left alone.
            if (view.visibility == View.GONE || view.visibility == View.INVISIBLE) {
                val animation = AlphaAnimation(0.0f, 1.0f).apply {
                    interpolator = AccelerateInterpolator()
                    setDuration(duration)
                    // An AlphaAnimation changes only how the view is drawn, so the listener sets
                    // the real visibility once it ends.
                    setAnimationListener(FadeInListener(view))
                }
                view.startAnimation(animation)
            }
        }

        fun fadeOut(view: View, duration: Long) {
            // Only a visible view is faded out, so a view already GONE or INVISIBLE is not
            // animated again.
            if (view.visibility == View.VISIBLE) {
                val animation = AlphaAnimation(1.0f, 0.0f).apply {
                    interpolator = AccelerateInterpolator()
                    setDuration(duration)
                    setAnimationListener(FadeOutListener(view))
                }
                view.startAnimation(animation)
            }
        }

        /**
         * Makes the view VISIBLE when the fade-in finishes, which keeps it shown after the
         * animation's alpha effect ends.
         */
        private class FadeInListener(private val view: View) : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.VISIBLE
            }
            override fun onAnimationRepeat(animation: Animation) {}
        }

        /**
         * Makes the view GONE when the fade-out finishes, so it stops taking layout space and
         * touches.
         */
        private class FadeOutListener(private val view: View) : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.GONE
            }
            override fun onAnimationRepeat(animation: Animation) {}
        }
    }
}
