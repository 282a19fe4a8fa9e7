/*
 * A RecyclerView adapter that shows captions as text rows, image rows loaded with Glide, and one
 * trailing loading row. All rows come from captionList: getItemViewType maps each item's type to a
 * view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Each
 * like toggle writes to the local CaptionDatabase first and then sends a like or dislike request
 * through the Retrofit Api. Tapping a row stores selectedPosition and rebinds every row, so the
 * chosen row fades in. All rows share one toast field, so each new message cancels the one still
 * showing.
 */
package app.hashtag.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import app.caption.model.CaptionItem
import app.melvivia.CaptionDatabase
import app.listener.OnItemClickListener
import app.util.ViewHelper

import com.welritec.Application.Api
import com.welritec.Application.MyApplication
import com.welritec.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.like.LikeButton
import com.github.ybq.android.spinkit.sprite.Sprite
import com.github.ybq.android.spinkit.style.ChasingDots
import com.like.OnLikeListener

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * captionList is held by reference, so addLoadingItem and removeLoadingItem change the same list
 * object the caller passed in, and any outside change to it needs a notify call before the list is
 * drawn again.
 */
class CaptionAdapter(
    val context: Context,
    private val onItemClickListener: OnItemClickListener?,
    var captionList: java.util.ArrayList<CaptionItem>,
    bannerAdId: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * -1 means no row is selected; adapter positions start at 0, so no bind matches it until a row
     * is tapped.
     */
    private var selectedPosition: Int
    /**
     * Replaced with a fresh map in likeCaption and dislikeCaption before each request; being
     * lateinit, it must not be read before one of those runs.
     */
    lateinit var jsonBody: HashMap<String, String>
    /**
     * Shared by every row and listener so a new message can cancel the previous one instead of
     * queueing behind it.
     */
    private var toast: Toast? = null

    /**
     * Each adapter instance builds its own Retrofit client against Api.baseUrlHolder.getBaseUrl().
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(Api.baseUrlHolder.getBaseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * callLike takes an action string ("likes" or "dislikes"), the caption id and the token map,
     * and returns a Call that the callers enqueue.
     */
    private val api: Api = retrofit.create(Api::class.java)

    /**
     * One sentinel instance; contains and remove find it in captionList through CaptionItem's
     * equals.
     */
    private val loadingItem: CaptionItem
    /**
     * Declared nullable but always assigned in init, which is why the bind code dereferences it
     * with !!.
     */
    val favorites: CaptionDatabase?

    init {
        selectedPosition = -1

        loadingItem = CaptionItem()
        loadingItem.type = TYPE_LOADING

        favorites = CaptionDatabase(context)
    }

    /**
     * Appends the sentinel at the end only when it is absent, so repeated calls still leave a
     * single loading row; notifyDataSetChanged then rebinds the whole list.
     */
    fun addLoadingItem() {
        if (!captionList.contains(loadingItem)) {
            captionList.add(loadingItem)
            notifyDataSetChanged()
        }
    }

    /**
     * Called from unLiked after the favorite row is already deleted, so when the network check
     * fails only the local state changes and no request is sent.
     */
    fun dislikeCaption(id: String) {
        jsonBody = HashMap<String, String>()
        try {
            jsonBody.put("token", MyApplication.getInstance()!!.storycaption())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        if (ViewHelper.instance.isNetworkAvailable) {
            jsonBody = HashMap<String, String>()
            try {
                jsonBody.put("token", MyApplication.getInstance()!!.caption())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // enqueue runs the request asynchronously; its outcome reaches only DislikeCallback
            // and never updates the UI.
            api.callLike("dislikes", id, jsonBody).enqueue(DislikeCallback())
        }
    }

    /**
     * Called from liked after the caption is inserted locally; the request goes out only when the
     * network check passes.
     */
    fun likeCaption(id: String) {
        jsonBody = HashMap<String, String>()
        try {
            jsonBody.put("token", MyApplication.getInstance()!!.storycaption())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        if (ViewHelper.instance.isNetworkAvailable) {
            api.callLike("likes", id, jsonBody).enqueue(LikeCallback())
        }
    }

    /**
     * A nested class rather than an inner one, so it holds no reference to the adapter; it logs,
     * parses the body and ignores failures.
     */
    class LikeCallback : Callback<ResponseBody?> {
        override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
            Log.d("calldemo", "up successss")
            try {
                // Retrofit gives a null body for non-2xx responses, so the !! throws here and the
                // catch swallows it.
                val resData = response.body()!!.string()
                val mainObj = JSONObject(resData)
            } catch (e: Exception) {
                e.message
            }
        }

        override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        }
    }

    /**
     * Handles dislike responses exactly as LikeCallback handles like responses.
     */
    class DislikeCallback : Callback<ResponseBody?> {
        override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
            Log.d("calldemo", "up successss")
            try {
                val resData = response.body()!!.string()
                val mainObj = JSONObject(resData)
            } catch (e: Exception) {
                e.message
            }
        }

        override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        }
    }

    /**
     * Only acts when the sentinel is present, so calling it twice or before addLoadingItem changes
     * nothing.
     */
    fun removeLoadingItem() {
        if (captionList.contains(loadingItem)) {
            captionList.remove(loadingItem)
            notifyDataSetChanged()
        }
    }

    /**
     * Includes the loading row while it is in the list.
     */
    override fun getItemCount(): Int {
        return captionList.size
    }

    /**
     * Any type other than TYPE_CAPTION or TYPE_LOADING is shown as an image row; for example, an
     * item of type 1 gets TYPE_IMAGE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (captionList[position].type == TYPE_CAPTION) {
            TYPE_CAPTION
        } else if (captionList[position].type == TYPE_LOADING) {
            TYPE_LOADING
        } else {
            TYPE_IMAGE
        }
    }

    /**
     * Loading rows match neither branch below and need no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val caption: CaptionItem = captionList.get(position)

        if (captionList[position].type == TYPE_CAPTION) {
            // The cast holds because onCreateViewHolder builds a CaptionViewHolder for every
            // TYPE_CAPTION view.
            val vh = holder as CaptionViewHolder
            vh.captionText.text = caption.storyCaption

            // Like state is read from the database by captionId on every bind, so a reused holder
            // never keeps the previous row's state; captionId must be non-null or !! throws.
            if (favorites!!.hasCaptionId(caption.captionId!!)) {
                vh.likeButton.setLiked(true)
            } else {
                vh.likeButton.setLiked(false)
            }

            // Listeners are set again on every bind because holders are reused. Each one captures
            // the caption and position of this bind.
            vh.likeButton.setOnLikeListener(object : OnLikeListener {
                override fun unLiked(likeButton: LikeButton) {
                    favorites!!.deleteCaptionById(caption.captionId!!)
                    vh.likeButton.setLiked(false)
                    if (toast != null) {
                        toast!!.cancel()
                    }
                    toast = Toast.makeText(context, "Removed from favorites", Toast.LENGTH_SHORT)
                    toast!!.show()
                    // After removing a favorite, the listener gets the like button and the position
                    // captured at bind time.
                    onItemClickListener?.onItemClick(vh.likeButton, position)
                    dislikeCaption(caption.captionId!!)
                }

                override fun liked(likeButton: LikeButton) {
                    // The whole caption is stored locally before the network call, so the favorite
                    // stays saved even when offline.
                    favorites!!.insertCaptionList(caption)
                    vh.likeButton.setLiked(true)
                    if (toast != null) {
                        toast!!.cancel()
                    }
                    toast = Toast.makeText(context, "Added to favorites", Toast.LENGTH_SHORT)
                    toast!!.show()

                    likeCaption(caption.captionId!!)
                }
            })

            // Only the row equal to selectedPosition animates; for example, tapping row 3 sets
            // selectedPosition to 3, every row rebinds, and only row 3 fades from alpha 0 to 1
            // over 300 ms. It fades again on any later rebind while still selected.
            if (position == selectedPosition) {
                Log.e("true ", "" + position.toString())
                Log.e("true ", "" + selectedPosition.toString())
                val fadeAnimation = AlphaAnimation(0f, 1f)

                fadeAnimation.setInterpolator(DecelerateInterpolator())

                fadeAnimation.setDuration(300)
                holder.itemView.startAnimation(fadeAnimation)
            }
        } else if (captionList[position].type == TYPE_IMAGE) {
            val vh = holder as ImageViewHolder
            vh.captionText.text = caption.storyCaption

            // The corner radius is 4 dp in pixels, truncated: density 2.75 gives 11 px and density
            // 1.5 gives 6 px.
            val requestOptions: RequestOptions = RequestOptions()
                .transforms(
                    CenterCrop(),
                    RoundedCorners((4 * context
                        .getResources().displayMetrics.density).toInt())
                )

            // Path and name are joined with no separator, so quotesImgPath must already end with
            // any needed one.
            Glide.with(context)
                .load(caption.quotesImgPath + caption.quotesImgName)
                .apply(requestOptions)
                .into(vh.image)

            if (favorites!!.hasCaptionId(caption.captionId!!)) {
                vh.likeButton.setLiked(true)
            } else {
                vh.likeButton.setLiked(false)
            }

            // Same like and unlike handling as the text row, including the local write before the
            // network call.
            vh.likeButton.setOnLikeListener(object : OnLikeListener {
                override fun unLiked(likeButton: LikeButton) {
                    favorites!!.deleteCaptionById(caption.captionId!!)
                    vh.likeButton.setLiked(false)
                    if (toast != null) {
                        toast!!.cancel()
                    }
                    toast = Toast.makeText(context, "Removed from favorites", Toast.LENGTH_SHORT)
                    toast!!.show()
                    onItemClickListener?.onItemClick(vh.likeButton, position)
                    dislikeCaption(caption.captionId!!)
                }

                override fun liked(likeButton: LikeButton) {
                    favorites!!.insertCaptionList(caption)
                    vh.likeButton.setLiked(true)
                    if (toast != null) {
                        toast!!.cancel()
                    }
                    toast = Toast.makeText(context, "Added to favorites", Toast.LENGTH_SHORT)
                    toast!!.show()

                    likeCaption(caption.captionId!!)
                }
            })

            if (position == selectedPosition) {
                Log.e("true ", "" + position.toString())
                Log.e("true ", "" + selectedPosition.toString())
                val fadeAnimation = AlphaAnimation(0f, 1f)

                fadeAnimation.setInterpolator(DecelerateInterpolator())

                fadeAnimation.setDuration(300)
                holder.itemView.startAnimation(fadeAnimation)
            }
        }
    }

    /**
     * Any viewType other than caption or loading gets the image layout, matching the fallback in
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_CAPTION) {
            val captionView = LayoutInflater.from(parent.context).inflate(R.layout.story_text_item, parent, false)
            return CaptionViewHolder(captionView)
        }
        if (viewType == TYPE_LOADING) {
            val loadingTypeView = LayoutInflater.from(parent.context).inflate(R.layout.loading_item, parent, false)
            // The adapter's context is passed so the holder can color its spinner.
            return LoadingViewHolder(loadingTypeView, context)
        }
        val imageTypeView = LayoutInflater.from(parent.context).inflate(R.layout.story_image_item, parent, false)
        return ImageViewHolder(imageTypeView)
    }

    /**
     * An inner class so its listeners can read and change selectedPosition, toast and context of
     * the adapter.
     */
    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView
        val captionText: TextView
        val likeButton: LikeButton
        val copyButton: ImageView
        val shareButton: ImageView
        val instaButton: ImageView

        init {
            image = itemView.findViewById<ImageView>(R.id.imgCaption)
            captionText = itemView.findViewById<TextView>(R.id.tvImgCaption)
            // The typeface comes from the application singleton, which must exist before any
            // holder is created.
            captionText.setTypeface(MyApplication.getInstance()!!.getStoryImgTextFace())
            likeButton = itemView.findViewById<LikeButton>(R.id.imglike)
            copyButton = itemView.findViewById<ImageView>(R.id.imgcopy)
            shareButton = itemView.findViewById<ImageView>(R.id.imgshare)
            instaButton = itemView.findViewById<ImageView>(R.id.imgInsta)

            // Reads adapterPosition at click time rather than at bind time, so it stays correct
            // after rows shift; if RecyclerView reports NO_POSITION (-1), the selection is simply
            // cleared.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (selectedPosition != adapterPosition) {
                        selectedPosition = adapterPosition
                        notifyDataSetChanged()
                    }
                }
            })

            // Copies the caption and shows a toast before trying to open the app named by the
            // package string. When that app is missing, the null launch intent becomes a
            // NameNotFoundException that is only printed, so the copy still takes effect.
            instaButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val clipboard =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("label", captionText.getText().toString())
                    clipboard.setPrimaryClip(clip)
                    if (toast != null) {
                        toast!!.cancel()
                    }
                    toast = Toast.makeText(context, "Caption copied", Toast.LENGTH_SHORT)
                    toast!!.show()
                    val packageManager: PackageManager = context.getPackageManager()
                    val launchIntent: Intent?
                    try {
                        launchIntent = packageManager.getLaunchIntentForPackage("com.instagram.android")
                        if (null == launchIntent) throw PackageManager.NameNotFoundException()
                        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                        context.startActivity(launchIntent)
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }
                }
            })

            // Copies the displayed caption text, not the item field, so it matches whatever was
            // last bound.
            copyButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val clipboard =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("label", captionText.getText().toString())
                    clipboard.setPrimaryClip(clip)
                    if (toast != null) {
                        toast!!.cancel()
                    }
                    toast = Toast.makeText(context, "Caption copied", Toast.LENGTH_SHORT)
                    toast!!.show()
                }
            })

            // Shares only the caption text through a chooser; the image is not attached.
            shareButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val sendIntent = Intent()
                    sendIntent.setAction(Intent.ACTION_SEND)
                    sendIntent.setType("text/plain")
                    sendIntent.putExtra(Intent.EXTRA_TEXT, captionText.getText().toString())
                    context.startActivity(Intent.createChooser(sendIntent, "Share Text"))
                }
            })
        }
    }

    /**
     * Mirrors ImageViewHolder with no image, a different typeface, and a share action that appends
     * a link.
     */
    inner class CaptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val captionText: TextView
        val likeButton: LikeButton
        val copyButton: ImageView
        val shareButton: ImageView
        val instaButton: ImageView

        init {
            captionText = view.findViewById<TextView>(R.id.tvCaption)
            captionText.setTypeface(MyApplication.getInstance()!!.getMediumFace())
            likeButton = view.findViewById<LikeButton>(R.id.imglike)
            copyButton = view.findViewById<ImageView>(R.id.imgcopy)
            shareButton = view.findViewById<ImageView>(R.id.imgshare)
            instaButton = view.findViewById<ImageView>(R.id.imgInsta)

            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (selectedPosition != adapterPosition) {
                        selectedPosition = adapterPosition
                        notifyDataSetChanged()
                    }
                }
            })

            instaButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val clipboard =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("label", captionText.getText().toString())
                    clipboard.setPrimaryClip(clip)
                    if (toast != null) {
                        toast!!.cancel()
                    }
                    toast = Toast.makeText(context, "Caption copied", Toast.LENGTH_SHORT)
                    toast!!.show()
                    val packageManager: PackageManager = context.getPackageManager()
                    val launchIntent: Intent?
                    try {
                        launchIntent = packageManager.getLaunchIntentForPackage("com.instagram.android")
                        if (null == launchIntent) throw PackageManager.NameNotFoundException()
                        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                        context.startActivity(launchIntent)
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }
                }
            })

            copyButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val clipboard =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("label", captionText.getText().toString())
                    clipboard.setPrimaryClip(clip)
                    if (toast != null) {
                        toast!!.cancel()
                    }
                    toast = Toast.makeText(context, "Caption copied", Toast.LENGTH_SHORT)
                    toast!!.show()
                }
            })

            shareButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val sendIntent = Intent()
                    sendIntent.setAction(Intent.ACTION_SEND)
                    sendIntent.setType("text/plain")
                    // Uri.toString returns the parsed string unchanged, and that string begins
                    // with a newline, so the shared text is the caption, a blank line, then the
                    // link.
                    sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        captionText.getText().toString() + "\n" + Uri.parse(
                            "\nhttp://share.example/app"
                        )
                    )
                    context.startActivity(Intent.createChooser(sendIntent, "Share Text"))
                }
            })
        }
    }

    /**
     * A nested class that needs no adapter state; the context is passed in only to resolve the
     * color.
     */
    class LoadingViewHolder(itemView: View, context: Context) :
        RecyclerView.ViewHolder(itemView) {
        val progressBar: ProgressBar

        init {

            progressBar = itemView.findViewById(R.id.progressBar)
            val drawableSpinner: Sprite = ChasingDots()
            // A ChasingDots sprite tinted with colorPrimary replaces the ProgressBar's default
            // indeterminate drawable.
            drawableSpinner.setColor(context.getResources().getColor(R.color.colorPrimary))
            progressBar.setIndeterminateDrawable(drawableSpinner)
        }
    }

    /**
     * getItemViewType returns only these three values, and onCreateViewHolder branches on the same
     * ones.
     */
    companion object {
        val TYPE_CAPTION = 0
        val TYPE_LOADING = 2
        val TYPE_IMAGE = 3
    }
}
