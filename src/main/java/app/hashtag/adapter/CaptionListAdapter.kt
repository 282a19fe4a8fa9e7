/*
 * Turns a list of CaptionFilter rows into caption cards, a rating prompt row and spinner rows, and
 * wires each card's buttons to the clipboard, sharing, local favorites and a like or dislike web
 * call. getItemViewType maps each row's filterType to a view type, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder casts back to that holder to fill it. Many taps read and
 * write counters in FilterPrefs (fullScreenAd, copycount, sharecount, later, never, copylater,
 * copynever), and these together decide when the rating dialog is shown. addLoadingItem and
 * removeLoadingItem add or take out the single spinner row, and removeRateDelegate must be set
 * before a rating row is tapped.
 */
package app.hashtag.adapter

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.caption.model.CaptionFilter
import app.caption.model.CaptionTagSelection
import app.caption.model.TagItem
import app.melvivia.CaptionDatabase
import com.like.OnLikeListener
import com.github.ybq.android.spinkit.style.FoldingCube
import com.github.ybq.android.spinkit.sprite.Sprite
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import app.util.FilterPrefs
import app.util.ViewHelper

import com.welritec.Application.Api
import com.welritec.Application.MyApplication
import com.welritec.R
import com.welritec.caption.Activity.CaptionTagsItemActivity
import com.welritec.caption.Utils.Utility
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar
import com.like.LikeButton

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONException

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Binds a mixed list of CaptionFilter rows by filterType. TYPE_CAPTION rows are caption cards,
 * TYPE_RATING rows are the rating prompt, and TYPE_LOADING or unknown types get a spinner. The
 * list is the caller's own and is changed in place.
 */
class CaptionListAdapter(
    private val context: Context,
    private val listItems: ArrayList<CaptionFilter>,
    private val clickListener: app.listener.OnItemClickListener?,
    showBadge: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Local favorites store. The like button's state is read from it on every bind and written on
     * every like or unlike tap, whatever the network state.
     */
    private val favorites = CaptionDatabase(context)
    /**
     * The constructor's showBadge overwrites this in init, so the default true only lasts until
     * construction ends.
     */
    var showBadge = true
    /**
     * Rebuilt as a new map on each like or unlike tap, holding only the "token" entry sent with
     * callLike.
     */
    lateinit var jsonBody: HashMap<String, String>
    /**
     * Built once in init. api then issues the "likes" and "dislikes" calls made from the like
     * button.
     */
    lateinit var retrofit: Retrofit
    lateinit var api: Api
    /**
     * Invoked after either answer on a rating row. It is read with !!, so it must be set before
     * such a row can be tapped.
     */
    var removeRateDelegate: RemoveRateDelegate? = null
    /**
     * One row object is reused, so contains and indexOf find the same spinner row this adapter
     * added.
     */
    private var loadingItem = CaptionFilter(CaptionFilter.TYPE_LOADING)

    /**
     * Appends the spinner row at the end unless it is already present, then notifies the insert
     * and asks for rebinding from its index onward.
     */
    fun addLoadingItem() {
        if (!listItems.contains(loadingItem)) {
            listItems.add(loadingItem)
            val ix = listItems.indexOf(loadingItem)
            notifyItemInserted(ix)
            notifyItemRangeChanged(ix, listItems.size)
        }
    }

    /**
     * Counts taps on like, unlike, copy and share in "fullScreenAd". Only when the count reaches
     * exactly 30 while "displayAdCount" is false does it set "displayAdCount" to true; at 15
     * nothing further is written, and counts past 30 never match again.
     */
    fun incrementAdCounter() {
        FilterPrefs.putInt(
            "fullScreenAd",
            FilterPrefs.getInt("fullScreenAd", 0) + 1
        )
        FilterPrefs.commit()
        if (FilterPrefs.getInt("fullScreenAd", 0) == 15 ||
            FilterPrefs.getInt("fullScreenAd", 0) == 30
        ) {
            if (!FilterPrefs.getBoolean("displayAdCount", false)) {
                if (FilterPrefs.getInt("fullScreenAd", 0) == 30) {
                    FilterPrefs.putBoolean("displayAdCount", true)
                    FilterPrefs.commit()
                }
            }
        }

    }

    /**
     * The index is read before the removal so notifyItemRemoved reports where the row was. With no
     * spinner row in the list, nothing happens.
     */
    fun removeLoadingItem() {
        if (listItems.contains(loadingItem)) {
            val ix = listItems.indexOf(loadingItem)
            listItems.remove(loadingItem)
            notifyItemRemoved(ix)
            notifyItemRangeChanged(ix, listItems.size)
        }
    }

    /**
     * The base URL is read from Api.baseUrlHolder once, when the adapter is created, and the api
     * built from it serves every like and dislike call.
     */
    init {
        retrofit = Retrofit.Builder()
            .baseUrl(Api.baseUrlHolder.getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        api = retrofit.create(Api::class.java)

        this.showBadge = showBadge
    }

    fun setRemoveSubCatTooltipDelegate(removeSubCatTooltipDelegate: RemoveSubCatTooltipDelegate) {

    }

    override fun getItemCount(): Int {
        return listItems.size

    }

    /**
     * Maps filterType to one of the three known types. Any other value, or a null row, gives -1,
     * which onCreateViewHolder turns into a spinner row. Example: a TYPE_RATING row returns
     * TYPE_RATING, while a row with any other type returns -1.
     */
    override fun getItemViewType(position: Int): Int {
        val type = listItems[position]?.filterType
        return if (type == CaptionFilter.TYPE_CAPTION) CaptionFilter.TYPE_CAPTION else if (type == CaptionFilter.TYPE_LOADING) CaptionFilter.TYPE_LOADING
        else if (type == CaptionFilter.TYPE_RATING) CaptionFilter.TYPE_RATING
        else -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The row is read by position at bind time. The click handlers below capture this item and
        // this position.
        val item = listItems[position]

        // Switches on the holder's own view type, which came from getItemViewType, so each cast
        // below matches the holder onCreateViewHolder built for that type. Rows of type -1 fall
        // into else and bind nothing.
        when (holder.itemViewType) {

            CaptionFilter.TYPE_CAPTION -> {
                (holder as CaptionHolder).txtCaption.text = item.captionText
                // Rows with isEnabled show a "more captions" link. It opens the tag held in the
                // shared CaptionTagSelection, not this row's category.
                if (listItems[position].isEnabled) {
                    holder.moreCaptionLayout.visibility = View.VISIBLE
                    holder.moreCaptionLayout.setOnClickListener {
                        val intent = Intent(context, CaptionTagsItemActivity::class.java)
                        intent.putExtra("name", CaptionTagSelection.INSTANCE.captionTag)
                        intent.putExtra("tagId", CaptionTagSelection.INSTANCE.idTag)
                        context.startActivity(intent)
                    }
                }
                else
                {
                    holder.moreCaptionLayout.visibility = View.GONE
                }

                // isSelected controls the caption-of-the-day label.
                if(item.isSelected){
                    holder.captionOfDay.visibility = View.VISIBLE
                }
                else
                {
                    holder.captionOfDay.visibility = View.GONE
                }

                // An empty or null quotesImgPath hides the image. Otherwise Glide shows the
                // placeholder color while loading and on error.
                if (!TextUtils.isEmpty(item.quotesImgPath))
                {
                    holder.imgQuotes.visibility = View.VISIBLE
                    val options = RequestOptions().apply {
                        placeholder(R.color.caption_image_placeholder)
                        error(R.color.caption_image_placeholder)
                    }

                    // The URL is quotesImgPath followed by quotesImgName. A null quotesImgName
                    // would add the text "null" through toString().
                    Glide.with(context).load(item.quotesImgPath + item.quotesImgName.toString()).apply(options) .into(holder.imgQuotes)
                }
                else
                {
                    holder.imgQuotes.visibility = View.GONE
                }

                // The label shows only when showBadge is true and categoryName is non-empty.
                if (showBadge)
                    holder.tvTags.visibility = View.VISIBLE
                else
                    holder.tvTags.visibility = View.GONE
                if(showBadge && !TextUtils.isEmpty(item.categoryName))
                {
                    holder.tvTags.text =item.categoryName
                    holder.tvTags.visibility = View.VISIBLE
                }
                else
                {
                    holder.tvTags.visibility = View.GONE
                }




                // NEW_TASK allows starting from a non-Activity context. The icon extra is
                // categoryImgPath and categoryImgName joined.
                holder.tvTags.setOnClickListener {
                    val intent = Intent(context, CaptionTagsItemActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("name", item.categoryName)
                    intent.putExtra("icon", item.categoryImgPath + item.categoryImgName)
                    intent.putExtra("subCatId", item.categoryId)
                    intent.putExtra("isCategory", false)

                    context.startActivity(intent)
                }
                // The captionId must be non-null. It keys the local favorites and the like/dislike
                // request.
                if (favorites.hasLatestItem(item.captionId!!)) {
                    // The liked state comes only from the local store, not from the server.
                    holder.likeButton.setLiked(true)
                } else {
                    holder.likeButton.setLiked(false)
                }
                // The local store and icon change first. The server call follows only when
                // ViewHelper reports a network.
                holder.likeButton.setOnLikeListener(object : OnLikeListener {
                    override fun unLiked(likeButton: LikeButton) {

                        // unLiked counts toward fullScreenAd, removes the item from the store and
                        // reports the tap to clickListener. liked does the same steps but does not
                        // call clickListener.
                        incrementAdCounter()
                        favorites.deleteLatestItem(item)
                        holder.likeButton.setLiked(false)
                        // Reports the tap with the like button and the position captured at bind time.
                        clickListener?.let { it.onItemClick(likeButton, position) }

                        if (ViewHelper.instance.isNetworkAvailable) {
                            jsonBody = HashMap()
                            try {
                                jsonBody.put("token", MyApplication.getInstance()!!.caption())
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            // Enqueued asynchronously. DislikesCallback only logs and parses the
                            // reply, so the UI does not wait for it.
                            api.callLike("dislikes", item.captionId!!, jsonBody)
                                .enqueue(DislikesCallback())
                        }
                    }

                    override fun liked(likeButton: LikeButton) {

                        incrementAdCounter()
                        favorites.insertLatestItem(item)
                        holder.likeButton.setLiked(true)
                        // Unlike unLiked, the token map is built even when there is no network.
                        jsonBody = HashMap()
                        try {
                            jsonBody.put("token", MyApplication.getInstance()!!.caption())
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }


                        if (ViewHelper.instance.isNetworkAvailable) {

                            api.callLike("likes", item.captionId!!, jsonBody)
                                .enqueue(LikesCallback())
                        }
                    }
                })

                // A new layout manager and chip adapter are made on every bind, so a recycled
                // holder never keeps the previous row's tags. item.tags must be non-null.
                val mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                holder.recyclerView.setLayoutManager(mLayoutManager)

                val data: ArrayList<TagItem> = item.tags!!
                holder.tagAdapter = HashtagChipAdapter(data, context)
                holder.recyclerView.setAdapter(holder.tagAdapter)

                // The flag is cleared when position 1 is first bound, together with its tooltip.
                if (position == 1 && FilterPrefs.getBoolean("FirstTimeLaunch", true)) {
                    // The flag is written before the tooltip is tried, so if showing it fails, the
                    // tooltip is not offered again.
                    FilterPrefs.putBoolean("FirstTimeLaunch", false)
                    FilterPrefs.commit()

                    if (position == 1) {
                        try {
                            val builder = TapTarget.forView(holder.imgInfo, "Copy tags", "Now you can copy all the tags")
                            builder.transparentTarget(true)

                            // The context must be an Activity. Any other context throws
                            // ClassCastException, which the catch below prints.
                            val activity = context as Activity
                            TapTargetView.showFor(activity, builder, TooltipListener())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }

                // Each bind attaches a new listener over this row's own tags list.
                holder.imgInfo.setOnClickListener(TagsCopyListener(data))

                holder.imgInsta.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Copies the caption and shows a snackbar, then tries to open the app with
                        // the package name below. If there is no launch intent, the null becomes
                        // NameNotFoundException and is caught, so only the copy and snackbar
                        // happen.
                        val clipboard =
                            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("label", item.captionText)
                        clipboard.setPrimaryClip(clip)
                        Snackbar.make(v!!, "Caption copied", Snackbar.LENGTH_LONG).show()
                        val manager = context.getPackageManager()
                        try {
                            var i =
                                manager.getLaunchIntentForPackage("com.instagram.android") ?: throw PackageManager.NameNotFoundException()
                            i.addCategory(Intent.CATEGORY_LAUNCHER)
                            context.startActivity(i)
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                        }

                    }
                })

                holder.imgCopy.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Each copy adds one to copycount, which the rating row's No answer resets
                        // to 0. The local broadcast with the Utility.copiedText action tells
                        // receivers inside this app that a caption was copied.
                        incrementAdCounter()
                        val clipboard =
                            v!!.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("label", item.captionText)
                        clipboard.setPrimaryClip(clip)
                        Snackbar.make(v, "Caption copied", Snackbar.LENGTH_LONG).show()
                        FilterPrefs.putInt(
                            "copycount",
                            FilterPrefs.getInt("copycount", 0) + 1
                        )

                        FilterPrefs.commit()
                        val i = Intent(Utility.copiedText)
                        LocalBroadcastManager.getInstance(context).sendBroadcast(i)

                    }
                })

                holder.imgShare.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        incrementAdCounter()

                        // The share chooser opens first with the card's shown text. The rating
                        // dialog below is built on every tap but shown only when its conditions
                        // hold.
                        val sharingIntent = Intent(Intent.ACTION_SEND)
                        sharingIntent.type = "text/plain"
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, holder.txtCaption.text.toString())
                        v!!.context.startActivity(Intent.createChooser(sharingIntent, "Share Text"))

                        val share = Dialog(context)
                        share.requestWindowFeature(Window.FEATURE_NO_TITLE)

                        share.window!!.setBackgroundDrawableResource(R.drawable.rate_advance_bg1)
                        share.setContentView(R.layout.rating_box)


                        val wmlp = WindowManager.LayoutParams()
                        wmlp.copyFrom(share.window!!.attributes)
                        wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT
                        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT

                        wmlp.gravity = Gravity.CENTER
                        share.window!!.attributes = wmlp

                        // sharecount grows only while "day" is true. The same flag gates the
                        // dialog check below.
                        if (FilterPrefs.getBoolean("day", false)) {
                            FilterPrefs.putInt(
                                "sharecount",
                                FilterPrefs.getInt("sharecount", 0) + 1
                            )
                            FilterPrefs.commit()
                        }

                        // The rating dialog needs more shares each time it was put off
                        if (FilterPrefs.getBoolean("day", false)) {
                            // The threshold depends on "later": 0 needs more than 10 shares, 1
                            // needs more than 15, and 2 needs more than 20. "never" set to true
                            // blocks the dialog at every level, and a "later" above 2 never shows
                            // it. Example: with later 1 and sharecount 16, the dialog shows unless
                            // never is set.
                            if (FilterPrefs.getInt("later", 0) == 0) {
                                if (FilterPrefs.getInt("sharecount", 0) > 10) {
                                    if (FilterPrefs.getBoolean("never", false)) {

                                    } else {

                                        if (!share.isShowing) {
                                            share.show()
                                        }
                                    }
                                }
                            } else if (FilterPrefs.getInt("later", 0) == 1) {
                                if (FilterPrefs.getInt("sharecount", 0) > 15) {
                                    if (FilterPrefs.getBoolean("never", false)) {

                                    } else {
                                        if (!share.isShowing) {
                                            share.show()
                                        }
                                    }
                                }


                            } else if (FilterPrefs.getInt("later", 0) == 2) {
                                if (FilterPrefs.getInt("sharecount", 0) > 20) {
                                    if (FilterPrefs.getBoolean("never", false)) {

                                    } else {
                                        if (!share.isShowing) {
                                            share.show()
                                        }
                                    }
                                }
                            }
                        }
                        // Every dismissal, including the one from share_now below, runs
                        // RateDismissListener, which raises "later" or sets "never".
                        share.setOnDismissListener(RateDismissListener(share))
                        val share_now = share.findViewById<TextView>(R.id.share_now)
                        share_now.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View?) {


                                val sharingIntent = Intent(Intent.ACTION_SEND)
                                sharingIntent.type = "text/plain"
                                sharingIntent.putExtra(
                                    Intent.EXTRA_TEXT,
                                    "Install Captivo app and manage your Instagram account easily. \n\n Download Captivo Link : \n" + Uri.parse(
                                        "\nhttp://download.example/captivo"
                                    )
                                )
                                context.startActivity(
                                    Intent.createChooser(
                                        sharingIntent,
                                        "Share Text"
                                    )
                                )
                                // Sets "never" so the dialog stays hidden from now on. The dismiss
                                // below still runs RateDismissListener as well.
                                FilterPrefs.putBoolean("never", true)
                                FilterPrefs.commit()
                                if (share != null) {
                                    if (share.isShowing) {
                                        share.dismiss()
                                    }
                                }
                            }
                        })
                    }
                })
            }
            // Yes opens this app's store page by package name. If no app handles the market URI,
            // the exception is dropped, but "copynever" is still set and the row is still removed.
            CaptionFilter.TYPE_RATING -> {
                (holder as ChoiceHolder).txtYes.setOnClickListener {
                    val uri = Uri.parse("market://details?id=" + context.getPackageName())
                    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                    goToMarket.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY or
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    )
                    try {
                        context.startActivity(goToMarket)
                    } catch (e: ActivityNotFoundException) {

                    }

                    FilterPrefs.putBoolean("copynever", true)
                    FilterPrefs.commit()
                    removeRateDelegate!!.onRemove()

                }
                holder.txtNo.setOnClickListener {

                    // No allows two postponements counted in "copylater", and each one resets
                    // copycount to 0. Example: copylater goes from 0 to 1, then from 1 to 2, and
                    // at 2 the next No sets "copynever" instead.
                    if (FilterPrefs.getInt("copylater", 0) <= 1) {
                        FilterPrefs.putInt(
                            "copylater",
                            FilterPrefs.getInt("copylater", 0) + 1
                        )
                        FilterPrefs.commit()
                        FilterPrefs.putInt("copycount", 0)
                        FilterPrefs.commit()
                    } else {
                        FilterPrefs.putBoolean("copynever", true)
                        FilterPrefs.commit()
                    }

                    // The adapter never removes the rating row itself. It relies on the delegate
                    // to do so after either answer.
                    removeRateDelegate!!.onRemove()

                }

            }
            else -> {


            }


        }


    }


    /**
     * Each type inflates its own layout. TYPE_LOADING and unknown types both get a ProgressHolder,
     * each with a different layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == CaptionFilter.TYPE_CAPTION) {
            val view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.caption_card_item, viewGroup, false)
            return CaptionHolder(view)
        } else if (viewType == CaptionFilter.TYPE_LOADING) {
            val view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.loading_item, viewGroup, false)
            return ProgressHolder(view, context)
        } else if (viewType == CaptionFilter.TYPE_RATING) {
            val view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.caption_rating_item, viewGroup, false)
            return ChoiceHolder(view)
        } else {
            val view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.caption_progress_item, viewGroup, false)
            return ProgressHolder(view, context)
        }


    }


    /**
     * Spinner row. It swaps the bar's indeterminate drawable for a FoldingCube tinted with
     * colorPrimary.
     */
    internal class ProgressHolder(itemView: View, context: Context) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Both spinner layouts must contain a ProgressBar with the id progressBar, or the lookup
         * fails when the holder is created.
         */
        private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)


        init {
            val foldingCube: Sprite = FoldingCube()
            foldingCube.setColor(context.getResources().getColor(R.color.colorPrimary))
            progressBar.setIndeterminateDrawable(foldingCube)

        }


    }


    /**
     * Views of the rating row. Their click handlers are set in onBindViewHolder each time the row
     * is bound.
     */
    class ChoiceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtYes = itemView.findViewById<TextView>(R.id.txtYes)
        val txtNo = itemView.findViewById<TextView>(R.id.txtNo)

    }

    /**
     * Views are looked up once per holder. A lookup throws if the layout lacks an id or uses
     * another view type.
     */
    class CaptionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imgInsta: ImageView
        val txtCaption: TextView
        val likeButton: LikeButton
        val imgCopy: ImageView
        val imgShare: ImageView
        val imgInfo: ImageView
        /**
         * Replaced with a new adapter on every bind of a caption row.
         */
        var tagAdapter: HashtagChipAdapter? = null
        val recyclerView: RecyclerView
        val imgQuotes: ImageView
        val tvTags: TextView
        val clCaption :ConstraintLayout
        val captionOfDay :TextView
        val moreCaptionLayout :ConstraintLayout


        init {
            txtCaption = itemView.findViewById(R.id.txtCaption)
            // The typeface is set once per holder, so it stays for every row that holder later
            // shows.
            txtCaption.setTypeface(MyApplication.getInstance()!!.getMediumFace())
            imgInsta = itemView.findViewById(R.id.imgInsta)
            likeButton = itemView.findViewById(R.id.likeButton)
            imgCopy = itemView.findViewById(R.id.imgCopy)
            imgShare = itemView.findViewById(R.id.imgShare)
            imgInfo = itemView.findViewById(R.id.imgInfo)
            imgQuotes = itemView.findViewById(R.id.imgQuotes)
            recyclerView = itemView.findViewById(R.id.tags_recycler_view)
            tvTags = itemView.findViewById(R.id.tvTags)
            clCaption = itemView.findViewById(R.id.clcaption)
            captionOfDay = itemView.findViewById(R.id.tvCaptionOfDay)
            moreCaptionLayout = itemView.findViewById(R.id.clMoreCaption)
        }
    }

    interface RemoveSubCatTooltipDelegate;

    /**
     * Implemented by whoever owns the list. onRemove is called after a Yes or No on a rating row
     * and is the only path that takes that row away.
     */
    interface RemoveRateDelegate {
        fun onRemove()

    }


}
