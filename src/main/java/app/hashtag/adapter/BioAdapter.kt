/*
 * Shows a list of bios in a RecyclerView. Each row is a FrameLayout that inflates either a loading
 * spinner or a bio card, depending on the item's view type. onCreateViewHolder builds that
 * wrapper, and onBindViewHolder calls its bind only for bio rows. bind sets the font by language,
 * fills the text and wires the buttons. Preview and like taps go to an optional
 * OnBioClickListener, while edit taps and single taps on the text open BioViewAndEditActivity
 * directly. Touches on the text reach the one shared gestureDetector, with the row index written
 * into the event's source field.
 */
package app.hashtag.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import app.melvivia.CaptionDatabase
import app.util.ShareHelper
import com.welritec.R
import com.welritec.Application.MyApplication
import com.welritec.caption.Activity.BioViewAndEditActivity
import com.welritec.caption.Model.BIoModel
import com.welritec.caption.Utils.CircularImageView
import com.welritec.caption.Utils.Utility
import com.like.LikeButton
import com.github.ybq.android.spinkit.sprite.Sprite
import com.github.ybq.android.spinkit.style.ChasingDots
import com.like.OnLikeListener

/**
 * Adapter Class for Bio Section
 */
class BioAdapter(
    private val context: Context,
    private val bios: ArrayList<BIoModel>,
    stableIds: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Optional; while it is null, preview and like taps reach no callback.
     */
    private var onBioClickListener: OnBioClickListener? = null

    init {
        setHasStableIds(true)
        CaptionDatabase(context)
    }

    /**
     * Nothing is inflated here: the wrapper inflates the layout for viewType in its own init
     * block, and the holder only carries it so onBindViewHolder can cast itemView back to the
     * wrapper.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder<*> {
        val wrapper = RecyclerViewWrapper(context, viewType)
        return GenericViewHolder<RecyclerViewWrapper>(wrapper)
    }

    /**
     * Detects taps on a bio's text; a single tap opens that bio
     */
    val gestureDetector: GestureDetectorCompat =
        GestureDetectorCompat(context, GestureDetector.SimpleOnGestureListener()).apply {
            // One detector serves every row, so it cannot tell from its own state which row was
            // touched; the row index arrives in the event's source, set by the text's touch
            // listener in bind.
            setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    Log.d("dtttt", "double tap")
                    return false
                }

                // Fires only for a tap that did not become a double tap, and opens the bio without
                // the edit flag. The bounds check skips indexes past the list, e.g. a source of 5
                // with 5 bios fails 5 <= 4.
                override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                    // The touched bio's position is carried in the event's source
                    if (e != null && e.source <= bios.size - 1) {
                        val intent = Intent(context, BioViewAndEditActivity::class.java)
                        intent.putExtra(
                            BioViewAndEditActivity.bioModelKey,
                            bios[e.source]
                        )
                        context.startActivity(intent)
                    }
                    return false
                }

                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    return false
                }
            })
        }
    fun setOnBioClickListener(onClickListener: OnBioClickListener?) {
        onBioClickListener = onClickListener
    }

    override fun getItemCount(): Int {
        return bios.size
    }

    /**
     * The id is the model's hashCode widened to Long, so an item keeps its id across moves only
     * while its hash stays the same.
     */
    override fun getItemId(i: Int): Long {
        return bios[i].hashCode().toLong()
    }

    fun setStableIds(stableIds: Boolean) {
    }

    /**
     * Maps the model's viewType onto the two types the wrapper knows; any other value yields -1,
     * for which the wrapper inflates nothing and bind is never called.
     */
    override fun getItemViewType(i: Int): Int {
        if (bios[i].viewType == Utility.viewTypeLoading)
            return Utility.viewTypeLoading
        else if (bios[i].viewType == Utility.viewTypeBio)
            return Utility.viewTypeBio
        return -1
    }

    /**
     * Loading rows hold only a spinner, so just bio rows are bound. The cast holds because every
     * holder comes from onCreateViewHolder with a wrapper as its itemView.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val wrapper = viewHolder.itemView as RecyclerViewWrapper
        if (viewHolder.getItemViewType() == Utility.viewTypeBio) {
            wrapper.bind(position)
        }
    }

    /**
     * Callbacks for the host; position is the adapter index that bind received.
     */
    interface OnBioClickListener {
        fun onLikeClick(view: ImageView?, model: BIoModel?, position: Int)
        fun onItemClick(model: BIoModel?, position: Int)
    }

    /**
     * The item view inflates its content into itself and looks its children up once in init, so
     * bind does not search the view tree on each recycle.
     */
    inner class RecyclerViewWrapper(context: Context, viewType: Int) :
        FrameLayout(context) {
        internal var imgUserProfilefeatured: CircularImageView? = null
        internal var imgAppIconHeader: ImageView? = null
        internal var txtTitleBanner: TextView? = null
        internal var txtDescBanner: TextView? = null
        internal var btnInstallHeader: Button? = null
        internal var layoutBntPlayBg: View? = null
        internal var layoutFbNativeContainer: ViewGroup? = null
        internal var nativeAdTitle: TextView? = null
        internal var sponsored_label: TextView? = null
        internal var nativeAdSocialContext: TextView? = null
        internal var nativeAdCallToAction: Button? = null
        internal var typefaceHindi: Typeface? = null
        internal var typefaceGujarati: Typeface? = null
        internal var typefaceDefault: Typeface? = null
        var layoutRoundedHolder: View? = null
        internal var txtBios: TextView? = null
        var imgBtnPreviewBio: View? = null
        var imgBtnShareBio: View? = null
        internal var imgLikeButtonBio: LikeButton? = null
        var imgBtnCopyBio: View? = null
        var imgBtnEditBio: View? = null
        var layoutBioTextHolder: View? = null


        /**
         * Runs for every bio row shown, recycled ones included, so each listener and the like
         * state are set again here to replace those of the row's previous bio.
         */
        fun bind(i: Int) {
            val bio = bios[i]

            // Matching trims but is case-sensitive: " hindi " picks the Hindi face, while "Hindi",
            // any unknown language or null falls back to the default face.
            if (bio.languageName != null) {
                if (bio.languageName.trim() == "english") {
                    txtBios!!.typeface = typefaceDefault
                } else if (bio.languageName.trim() == "hindi") {
                    txtBios!!.typeface = typefaceHindi
                } else if (bio.languageName.trim() == "gujarati") {
                    txtBios!!.typeface = typefaceGujarati
                } else {
                    txtBios!!.typeface = typefaceDefault
                }
            } else {
                txtBios!!.typeface = typefaceDefault
            }

            txtBios!!.text = bio.message

            // One selectable-item background from the theme is applied to all four action buttons.
            val background: Int = Utility.getSelectableItemBackground(context)
            imgBtnPreviewBio!!.setBackgroundResource(background)
            imgBtnShareBio!!.setBackgroundResource(background)
            imgBtnCopyBio!!.setBackgroundResource(background)
            imgBtnEditBio?.setBackgroundResource(background)

            //set Edit Bios button
            imgBtnEditBio!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val intent =
                        Intent(context, BioViewAndEditActivity::class.java)
                    intent.putExtra(BioViewAndEditActivity.bioModelKey, bio)
                    intent.putExtra(BioViewAndEditActivity.editModeKey, true)
                    context.startActivity(intent)
                }
            })

            //Here is the Bios Gesture Section
            txtBios!!.setOnTouchListener(object : OnTouchListener {
                // Writes the row index into the event before passing it on, so the shared
                // detector's single-tap callback knows which bio to open; returning false leaves
                // the event to the TextView's own handling.
                override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
                    motionEvent.source = i
                    gestureDetector.onTouchEvent(motionEvent)
                    return false
                }
            })

            imgBtnPreviewBio!!.setOnClickListener(EmptyClickListener())
            imgBtnPreviewBio!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (onBioClickListener != null) {
                        onBioClickListener!!.onItemClick(bio, i)
                    }
                }
            })
            imgBtnCopyBio!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Needs a non-null message, since the !! throws otherwise.
                    Utility.copyBio(context, bio.message!!)
                }
            })
            imgBtnShareBio!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The app name is passed as the share title and the bio text as the body.
                    ShareHelper.shareText(
                        context,
                        context.getString(R.string.app_name),
                        bio.message!!
                    )
                }
            })

            //If Bio is already mark has favourite.
            if (bio.isFav) {
                imgLikeButtonBio!!.isLiked = true
            } else {
                imgLikeButtonBio!!.isLiked = false
            }

            imgLikeButtonBio!!.isLiked = bio.isFav
            // Both liked and unLiked send the same callback with a null view, so the host has to
            // read the model's current state to tell a like from an unlike.
            imgLikeButtonBio!!.setOnLikeListener(object : OnLikeListener {
                override fun unLiked(likeButton: LikeButton) {
                    if (onBioClickListener != null) {
                        onBioClickListener!!.onLikeClick(null, bio, i)
                    }
                }

                override fun liked(likeButton: LikeButton) {
                    if (onBioClickListener != null) {
                        onBioClickListener!!.onLikeClick(null, bio, i)
                    }
                }
            })
        }


        /**
         * Forces full width whatever width the layout manager's params ask for, so each row spans
         * the list.
         */
        override fun setLayoutParams(params: ViewGroup.LayoutParams) {
            params.width = LayoutParams.MATCH_PARENT
            super.setLayoutParams(params)
        }

        inner class EmptyClickListener : View.OnClickListener {
            override fun onClick(v: View?) {
            }
        }

        /**
         * Runs after the field initializers above, so the views found here are not reset to null.
         * A loading row gets a ChasingDots spinner in the accent colour; a bio row gets its fonts
         * and child views.
         */
        init {
            if (viewType == Utility.viewTypeLoading) {
                inflate(getContext(), R.layout.layout_native_landing_banner_ad_container, this)

                val progressBar: ProgressBar = findViewById(R.id.loadingLandQuotes)
                val progressStyle: Sprite = ChasingDots()
                progressStyle.setColor(
                    getContext().getResources()
                        .getColor(R.color.colorAccent)
                )
                progressBar.indeterminateDrawable = progressStyle
            } else if (viewType == Utility.viewTypeBio) {
                inflate(getContext(), R.layout.layout_list_item_bio, this)

                //Change Font of Bios When Adding
                val myApplication = MyApplication.getInstance()!!
                // Requires MyApplication's instance to exist, since the !! above throws otherwise;
                // the three faces are fetched once per row view and reused by every later bind.
                typefaceHindi = myApplication.getHindiFace()
                typefaceGujarati = myApplication.getGujaratiFace()
                typefaceDefault = myApplication.getCommonFace()

                layoutRoundedHolder = findViewById(R.id.layoutRoundedHolder)

                // All bio-row views are looked up here, so bind's !! accesses hold only for rows
                // built with the bio view type.
                txtBios = findViewById(R.id.txtBios)
                imgBtnPreviewBio = findViewById(R.id.imgBtnPreviewBio)
                imgBtnShareBio = findViewById(R.id.imgBtnShareBio)
                imgLikeButtonBio = findViewById(R.id.imgLikeButtonBio)
                imgBtnCopyBio = findViewById(R.id.imgBtnCopyBio)
                imgBtnEditBio = findViewById(R.id.imgBtnEditBio)
                layoutBioTextHolder = findViewById(R.id.layoutBioTextHolder)
            }
        }
    }
}
