/*
 * Shows bio entries in a RecyclerView where each row is a FrameLayout wrapper that inflates its
 * own layout in its constructor. onBindViewHolder hands the position to the wrapper's bind, which
 * sets the typeface and text and wires the row's buttons. Edit and a confirmed single tap open
 * BioViewAndEditActivity, copy and share go to helpers, and preview and like go to the
 * OnBioClickListener given through setOnClickListener. A single gesture detector is shared by
 * every row, and each row's touch listener puts its position on the event before passing it in.
 */
package app.hashtag.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.LayerDrawable
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import app.melvivia.CaptionDatabase
import app.util.ShareHelper
import com.welritec.R
import com.welritec.Application.MyApplication
import com.welritec.caption.Activity.BioViewAndEditActivity
import com.welritec.caption.Model.BIoModel
import com.welritec.caption.Utils.Utility
import java.util.ArrayList

/**
 * bioList is read directly on every call, so the adapter shows whatever the list holds at that
 * moment; liked picks one heart icon for every row and is fixed at construction.
 */
class BioFavAdapter(
    private val context: Context,
    private val bioList: ArrayList<BIoModel>,
    private val liked: Boolean
) :
    androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * Stays null until setOnClickListener is called, and the safe calls in bind make preview and
     * like taps do nothing until then.
     */
    private var listener: OnBioClickListener? = null

    init {
        CaptionDatabase(context)
    }

    /**
     * Built on a plain SimpleOnGestureListener, so only the double-tap listener attached here
     * reacts; onSingleTapConfirmed fires only once the double-tap timeout passes without a second
     * tap.
     */
    val gestureDetector = GestureDetectorCompat(context, GestureDetector.SimpleOnGestureListener()).apply {
        setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                Log.d("dtttt","double tap")
                return false
            }

            // The event source carries the adapter position set in bind()
            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                // The upper bound keeps a position taken from an older binding from indexing past
                // the end; with 3 items, a source of 3 or more opens nothing.
                if (e != null && e.source <= bioList.size - 1) {
                    val intent = Intent(context, BioViewAndEditActivity::class.java)
                    intent.putExtra(BioViewAndEditActivity.bioModelKey,bioList[e.source])
                    context.startActivity(intent)
                }
                return false
            }

            override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                return false
            }

        })
    }


    /**
     * The viewType is passed into the wrapper so the wrapper itself decides whether to inflate a
     * layout; -1 gives an empty frame.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder<RecyclerViewWrapper> {
        return GenericViewHolder<RecyclerViewWrapper>(RecyclerViewWrapper(context, viewType))
    }

    fun setOnClickListener(onClickListener: OnBioClickListener) {
        listener = onClickListener
    }

    override fun getItemCount(): Int {
        return bioList.size
    }

    /**
     * Only items whose viewType equals Utility.viewTypeBio get an inflated layout and are bound. Any
     * other value maps to -1 and leaves an empty FrameLayout.
     */
    override fun getItemViewType(position: Int): Int {
        return when {

            bioList[position].viewType == Utility.viewTypeBio -> Utility.viewTypeBio

            else -> -1
        }
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever creates RecyclerViewWrapper item
        // views.
        val wrapper = holder.itemView as RecyclerViewWrapper

        // The check uses the holder's own type so bind runs only on wrappers whose lateinit views
        // were assigned in init; calling bind on a -1 wrapper would throw
        // UninitializedPropertyAccessException.
        when (holder.itemViewType) {
            Utility.viewTypeBio -> wrapper.bind(position)
            else -> {
            }
        }
    }


    /**
     * It is inner so bind and init can reach bioList, liked, listener and gestureDetector.
     */
    inner class RecyclerViewWrapper(context: Context, type: Int) : FrameLayout(context) {

        // native ads
        internal lateinit var roundedDrawable: LayerDrawable
        internal lateinit var layoutFbNativeContainer: ViewGroup
        internal lateinit var nativeAdTitle: TextView
        internal lateinit var sponsored_label: TextView
        internal lateinit var nativeAdSocialContext: TextView
        internal lateinit var nativeAdCallToAction: Button
        internal var colors = intArrayOf(ContextCompat.getColor(context, R.color.color_green), ContextCompat.getColor(context, R.color.color_orange), ContextCompat.getColor(context, R.color.color_red), ContextCompat.getColor(context, R.color.fb_default_color))
        internal lateinit var typefaceHindi: Typeface
        internal lateinit var typefaceGujarati: Typeface
        internal lateinit var typefaceDefault: Typeface
        internal lateinit var layoutRoundedHolder: View
        internal lateinit var txtBios: TextView
        internal lateinit var imgBtnPreviewBio: View
        internal lateinit var imgBtnShareBio: View
        internal lateinit var layoutLikeBioFav: View
        internal lateinit var imgBtnCopyBioFav: View
        internal lateinit var imgBtnEditBioFav: View
        internal lateinit var imgLikeBioFav: ImageView

        init {
            when (type) {
                Utility.viewTypeBio -> {
                    View.inflate(context, R.layout.bio_adapter_layout, this)
                    // The typefaces come from the application singleton, and the !! throws if no
                    // instance exists.
                    typefaceHindi = MyApplication.getInstance()!!.getHindiFace()
                    typefaceGujarati = MyApplication.getInstance()!!.getGujaratiFace()
                    typefaceDefault = MyApplication.getInstance()!!.getCommonFace()
                    layoutRoundedHolder = findViewById(R.id.layoutRoundedHolderFav)
                    txtBios = findViewById(R.id.txtBios)
                    imgBtnPreviewBio = findViewById(R.id.imgBtnPreviewBioFav)
                    imgBtnShareBio = findViewById(R.id.imgBtnShareBioFav)
                    layoutLikeBioFav = findViewById(R.id.layoutLikeBioFav)
                    imgBtnCopyBioFav = findViewById<View>(R.id.imgBtnCopyBioFav)
                    imgBtnEditBioFav  = findViewById<View>(R.id.imgBtnEditBioFav)
                    imgLikeBioFav = findViewById(R.id.imgLikeBioFav)

                    // The icon is set once at inflation rather than in bind, since liked is the
                    // same for every row.
                    if (liked) {
                        imgLikeBioFav.setImageResource(R.drawable.ic_like_active)
                    } else {
                        imgLikeBioFav.setImageResource(R.drawable.ic_like)
                    }

                }
                else -> {
                }
            }
        }


        @SuppressLint("ClickableViewAccessibility")
        fun bind(position: Int) {
            val model = bioList[position]

            // The comparison trims but keeps case, so " hindi " gets the Hindi face while "Hindi"
            // falls through to the default face.
            if (model.languageName.trim()  == "english") {

                txtBios.setTypeface( typefaceDefault)
            } else if (model.languageName.trim()  == "hindi") {
                txtBios.setTypeface( typefaceHindi)
            } else if (model.languageName.trim()  == "gujarati") {
                txtBios.setTypeface( typefaceGujarati)
            } else txtBios.setTypeface( typefaceDefault)

            txtBios.setText(model.message)
            // Backgrounds and listeners are set again on each bind because wrappers are recycled
            // between positions.
            imgBtnPreviewBio.setBackgroundResource(Utility.getSelectableItemBackground(context))
            imgBtnShareBio.setBackgroundResource(Utility.getSelectableItemBackground(context))
            layoutLikeBioFav.setBackgroundResource(Utility.getSelectableItemBackground(context))
            imgBtnCopyBioFav.setBackgroundResource(Utility.getSelectableItemBackground(context))
            imgBtnEditBioFav.setBackgroundResource(Utility.getSelectableItemBackground(context))

            // Returning false lets txtBios still run its own touch handling after the detector has
            // seen the event.
            txtBios.setOnTouchListener { v, event ->

                // Pass the position to the gesture detector through the event source
                event.source = position
                gestureDetector.onTouchEvent(event)
                false
            }


            // Unlike a single tap on the text, this adds editModeKey set to true, so the activity
            // opens in edit mode.
            imgBtnEditBioFav.setOnClickListener {
                val intent = Intent(context, BioViewAndEditActivity::class.java)
                intent.putExtra(BioViewAndEditActivity.bioModelKey,model)
                intent.putExtra(BioViewAndEditActivity.editModeKey,true)
                context.startActivity(intent)
            }

            imgBtnCopyBioFav.setOnClickListener {


                // The !! throws if message is null, and so does the share click below.
                Utility.copyBio(context, model.message!!)
            }

            imgBtnPreviewBio.setOnClickListener {
                // The position passed on is the one captured when this row was last bound.
                listener?.onPreviewClick(model, position)
            }

            imgBtnShareBio.setOnClickListener {
                ShareHelper.shareText(context, context.getString(R.string.app_name), model.message!!)
            }

            layoutLikeBioFav.setOnClickListener {
                listener?.onLikeClick(model, position)
            }
        }


        /**
         * Width is forced to MATCH_PARENT whatever the layout manager supplies, so every row fills
         * the list's width.
         */
        override fun setLayoutParams(params: android.view.ViewGroup.LayoutParams) {
            params.width = LayoutParams.MATCH_PARENT
            super.setLayoutParams(params)
        }


    }

    /**
     * Preview and like are left to the host; the adapter handles edit, copy and share itself.
     */
    interface OnBioClickListener {
        fun onPreviewClick(item: BIoModel, pos: Int)
        fun onLikeClick(item: BIoModel, pos: Int)
    }
}
