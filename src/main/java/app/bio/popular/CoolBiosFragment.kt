/*
 * Shows a paged, pull-to-refresh list of bios fetched from the server, falls back to stored bios
 * when offline, and lets each row be toggled as a favorite. onCreateView builds the list, refresh
 * gesture, scroll listener and two broadcast receivers, then asks for page 1. requestPage builds
 * the query, and retrofitCallback parses each reply into the shared bios list through parseBios.
 * The scroll listener appends a placeholder row and asks for the next page, guarded by isLoading
 * and totalCount. A refresh, either broadcast, or the page becoming visible again clears the list
 * and restarts at page 1.
 */
package app.bio.popular

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.welritec.R
import com.welritec.Application.Api
import com.welritec.Application.MyApplication
import com.welritec.caption.Activity.BioPreview
import com.welritec.caption.Model.BIoModel
import com.welritec.caption.Utils.Utility

import app.hashtag.adapter.BioAdapter
import app.melvivia.CaptionDatabase
import app.util.ViewHelper
import app.util.FilterPrefs

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Suppress("DEPRECATION")
class CoolBiosFragment : Fragment() {

    /**
     * Page number of the latest request: the scroll listener raises it before requesting, a failed
     * or unparsable reply sets it back to page - 1, and every reset sets it to 1.
     */
    private var currentPage: Int = 1
    private var recyclerView: RecyclerView? = null
    private var bioAdapter: BioAdapter? = null
    /**
     * Set by requestPage and the scroll listener. It is cleared on a failed or unparsable reply,
     * when insertBiosAsync finishes, and when the list already holds totalCount rows.
     */
    private var isLoading: Boolean = false
    /**
     * Server-reported total from the reply's "count". It starts at 0, so no next page is requested
     * until the first reply has set it.
     */
    private var totalCount: Int = 0
    private val visibleThreshold = 5
    private var lastVisibleItem: Int = 0
    /**
     * Rows shown by bioAdapter, which gets this list in onCreateView. Every change here is
     * followed by a notify call on the adapter.
     */
    private val bios = ArrayList<BIoModel>()
    /**
     * While false, the next reply that carries "data" is copied to the offline store. It is set
     * back to false by a refresh, by the page becoming visible again, and by insertBiosAsync when
     * its write ends.
     */
    private var hasLoadedOnce: Boolean = false
    /**
     * Rebuilt as a new map by every requestPage and sendLike call before it is filled.
     */
    private lateinit var requestParams: HashMap<String, String>
    private var languageFilter: String = ""
    private var refreshLayout: SwipeRefreshLayout? = null
    /**
     * Set to 1 in onCreateView, so the adapter's flag is false and stable ids are not enabled.
     */
    private var pageMode: Int = 0
    /**
     * Starts from Utility.stringPart and is reread from it by onCreateView and both receivers. It
     * picks which offline bios are loaded when there is no network.
     */
    private var currentLanguage: String? = Utility.stringPart
    /**
     * Created in onCreateView. The reply parser, insertBiosAsync and the like handler all
     * dereference it with !!.
     */
    private var favoriteStore: CaptionDatabase? = null
    private var scrollTopButton: ImageView? = null
    private var firstVisibleItem = 0
    private var totalItemCount: Int = 0


    // placeholder row shown while the next page loads
    private val loadingModel = BIoModel(Utility.viewTypeLoading)

    /**
     * Built once, when the fragment is constructed, using the base URL Api.baseUrlHolder gives at
     * that moment.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(Api.baseUrlHolder.getBaseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    private val apiService: Api = retrofit.create(Api::class.java)

    /**
     * Action names for the broadcasts this fragment registers for, plus an extra key.
     */
    companion object {
        val favRemovedAction: String = "com.instabio.fav.item.removed.from.db"
        val bioTypeChangedAction: String = "com.instabio.bio.type.changed.pref"
        val languageChangedAction = "com.instabio.bio.language_changed"
        val smsIdKey: String = "sms_id"
    }

    @SuppressLint("StaticFieldLeak")
    fun insertBiosAsync(newBios: ArrayList<BIoModel>) {
        object : AsyncTask<Void, Void, Void>() {
            override fun doInBackground(vararg voids: Void): Void? {
                favoriteStore!!.replaceOfflineBios(newBios)
                return null
            }

            override fun onPostExecute(voids: Void?) {
                super.onPostExecute(voids)
                Log.d("myTop20", "inserted top 20$currentLanguage")
                isLoading = false
                refreshLayout!!.isRefreshing = false
                hasLoadedOnce = false

                bioAdapter!!.notifyDataSetChanged()
            }
        }.execute()
    }


    /**
     * Restarts from page 1 with the stored category when the bio type changes. Unlike the refresh
     * listener, it leaves totalCount and hasLoadedOnce unchanged. Without a network it only stops
     * the spinner.
     */
    private val bioTypeChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!ViewHelper.instance.isNetworkAvailable) {
                Toast.makeText(activity!!, "No internet", Toast.LENGTH_SHORT).show()
                refreshLayout!!.isRefreshing = false
                return
            }

            bios.clear()
            bioAdapter!!.notifyDataSetChanged()
            currentPage = 1
            currentLanguage = Utility.stringPart
            requestPage(currentPage, currentLanguage,
                FilterPrefs.getString(
                    Utility.selectedCategoryKey, ""
                )!!
            )
            refreshLayout!!.isRefreshing = true
        }
    }

    /**
     * Same restart as bioTypeChangedReceiver, triggered by the language-changed broadcast.
     * currentLanguage is reread before the request.
     */
    private val languageChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!ViewHelper.instance.isNetworkAvailable) {
                Toast.makeText(activity!!, "No internet", Toast.LENGTH_SHORT).show()
                refreshLayout!!.isRefreshing = false
                return
            }

            bios.clear()
            bioAdapter!!.notifyDataSetChanged()
            currentPage = 1
            currentLanguage = Utility.stringPart
            requestPage(currentPage, currentLanguage,
                FilterPrefs.getString(
                    Utility.selectedCategoryKey, ""
                )!!
            )
            refreshLayout!!.isRefreshing = true

        }
    }

    /**
     * Makes the view visible only after the fade has finished.
     */
    private class ShowOnEndListener internal constructor(internal val view: View) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}

        override fun onAnimationRepeat(animation: Animation) {}

        override fun onAnimationEnd(animation: Animation) {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the view with GONE only after the fade has finished.
     */
    private class HideOnEndListener internal constructor(internal val view: View) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}

        override fun onAnimationRepeat(animation: Animation) {}

        override fun onAnimationEnd(animation: Animation) {
            view.visibility = View.GONE
        }
    }

    /**
     * Starts a fade only when the view is hidden, so repeated scroll events do not restart it.
     */
    fun fadeIn(view: View, duration: Long) {
        if (view.visibility == View.GONE || view.visibility == View.INVISIBLE) {
            val anim = AlphaAnimation(0.0f, 1.0f)
            anim.interpolator = AccelerateInterpolator()
            anim.duration = duration
            anim.setAnimationListener(ShowOnEndListener(view))
            view.startAnimation(anim)
        }
    }

    /**
     * Starts a fade only when the view is visible.
     */
    fun fadeOut(view: View, duration: Long) {
        if (view.visibility == View.VISIBLE) {
            val anim = AlphaAnimation(1.0f, 0.0f)
            anim.interpolator = AccelerateInterpolator()
            anim.duration = duration
            anim.setAnimationListener(HideOnEndListener(view))
            view.startAnimation(anim)
        }
    }

    /**
     * Captures the requested page so a failure can roll currentPage back to the page before it.
     */
    private fun retrofitCallback(page: Int) = object : Callback<ResponseBody> {
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            t.printStackTrace()
            // For example, a failure on page 3 sets currentPage to 2, so the next trigger raises
            // it to 3 again.
            currentPage = page - 1
            // Cleared only after the layout that drops the placeholder row: that layout's scroll
            // callback would otherwise ask for the page again at once, after each failure anew.
            recyclerView!!.post { isLoading = false }
            refreshLayout!!.isRefreshing = false
            // The placeholder is the last row, so once it is removed its old index equals
            // bios.size.
            if (bios.contains(loadingModel)) {
                bios.remove(loadingModel)
                bioAdapter!!.notifyItemRemoved(bios.size)
            }
            activity?.let { Toast.makeText(it, "Failed to load please try again", Toast.LENGTH_SHORT).show() }
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            try {
                if (bios.contains(loadingModel)) {
                    bios.remove(loadingModel)
                    bioAdapter!!.notifyItemRemoved(bios.size)
                }

                // Retrofit gives a null body for a non-2xx status. The !! then throws into the
                // catch below, which rolls the page back just as onFailure does.
                val stringMain = response.body()!!.string()
                val objectMain = JSONObject(stringMain)//main object
                // A reply without "count" leaves totalCount at its previous value.
                if (objectMain.has("count")) {
                    totalCount = objectMain.getInt("count")
                }


                if (objectMain.has("data")) {
                    val arraySms = objectMain.getJSONArray("data")

                    // ids of the locally stored favorites, used to mark the loaded bios
                    val mListFav = favoriteStore!!.getFavSmsIds()

                    // Appends the parsed rows after the existing ones. Rows parsed before a
                    // malformed entry stay in the list.
                    parseBios(bios, arraySms, mListFav, false)
                    // Only the first response after a reset is written to the offline store, from a
                    // copy, because the store is written on a background thread.
                    if(!hasLoadedOnce) {
                        insertBiosAsync(ArrayList(bios))
                        hasLoadedOnce = true
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                // As in onFailure: the next scroll or pull asks for the same page again.
                currentPage = page - 1
                recyclerView!!.post { isLoading = false }
                refreshLayout!!.isRefreshing = false
            }

        }
    }

    /**
     * Sends one list request and returns without waiting. The reply is handled by
     * retrofitCallback(page). The language condition comes from FilterPrefs, not from the language
     * argument.
     */
    fun requestPage(page: Int, language: String?, category: String?) {

        languageFilter = FilterPrefs.getString(Utility.selectedLangIdKey, "")!!
        // Without a network nothing is sent and isLoading is left as it was. languageFilter has
        // already been updated.
        if (!ViewHelper.instance.isNetworkAvailable) return

        isLoading = true

        requestParams = HashMap()

        requestParams["page"] = page.toString()
        requestParams["with"] = "languages"
        requestParams["order_by"] = "random"

        // A category of categoryBoy or categoryGirl adds the boy or girl filter. Any other value
        // sends no filter.
        if (category == Utility.categoryBoy)//male
        {
            requestParams["filter"] = "boy-active"
        } else if (category == Utility.categoryGirl)//female
        {
            requestParams["filter"] = "girl-active"
        }

        // An empty stored language id sends no "where" at all. Otherwise it sends a JSON array of
        // three conditions: language_id equals the stored id, scheduled is 0 and status is 1.
        if (!TextUtils.isEmpty(languageFilter)) {
            val filter =
                "[{\"key\":\"language_id\", \"condition\":\"=\", \"value\":\"$languageFilter" + "\"},{\"key\":\"scheduled\",\"condition\":\"=\",\"value\":\"0\"},{\"key\":\"status\",\"condition\":\"=\",\"value\":\"1\"}]"
            requestParams["where"] = filter
        }

        requestParams["token"] = MyApplication.getInstance()!!.coolbios()

        val call = apiService.getLatestPopulerList(requestParams)
        call.enqueue(retrofitCallback(page))
    }

    /**
     * Turns each element of arraySms into a bio row and adds it to listPage. Each element needs
     * string fields language_id, id, bio_text and likes, or getString throws and the remaining
     * elements are skipped. "languages.name" is optional. A row is marked favorite when its id is
     * in listFav.
     */
    fun parseBios(listPage: ArrayList<BIoModel>, arraySms: JSONArray, listFav: java.util.ArrayList<String>, likeAct: Boolean) {
        val lengthSms = arraySms.length()
        for (j in 0 until lengthSms) {
            val objectSms = arraySms.getJSONObject(j)

            val languageId = objectSms.getString("language_id")

            val smsId = objectSms.getString("id")

            val message = objectSms.getString("bio_text")

            val likeNo = objectSms.getString("likes")

            val bIoModel = BIoModel(Utility.viewTypeBio)

            bIoModel.languageId = languageId
            bIoModel.smsId = smsId
            bIoModel.message = message
            bIoModel.likes = likeNo


            if (objectSms.has("languages")) {
                val objectLang = objectSms.getJSONObject("languages")
                bIoModel.languageName = objectLang.getString("name")
            }

            if (listFav.contains(smsId)) {
                bIoModel.isFav = true
            }
            listPage.add(bIoModel)
        }
    }

    /**
     * The path segment "likes" or "dislikes" picks the action. Both branches send the token as the
     * only parameter and send nothing without a network.
     */
    fun sendLike(currentLikeSMSID: String, isLike: Boolean) {
        // posts a like, or a dislike when the bio was taken out of the favorites
        requestParams = HashMap()
        if (isLike) {
            try {
                requestParams["token"] = MyApplication.getInstance()!!.coolbios()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            val mCall: Call<ResponseBody>
            if (ViewHelper.instance.isNetworkAvailable) {
                mCall = apiService.callLike("likes", currentLikeSMSID, requestParams)
                mCall.enqueue(likeResponseCallback)
            }
        } else {
            if (ViewHelper.instance.isNetworkAvailable) {
                val mCall: Call<ResponseBody>
                requestParams = HashMap()
                try {
                    requestParams["token"] = MyApplication.getInstance()!!.coolbios()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                mCall = apiService.callLike("dislikes", currentLikeSMSID, requestParams)
                mCall.enqueue(dislikeResponseCallback)
            }
        }
    }

    /**
     * Reads the reply and parses it as JSON. Neither the result nor a failure changes any state of
     * the fragment.
     */
    private val likeResponseCallback = object : Callback<ResponseBody> {
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            Log.d("calldemo", "up successss")
            try {
                val resp = response.body()!!.string()
                val jsonObject = JSONObject(resp)
            } catch (ex: java.lang.Exception) {
                ex.message
            }

        }
    }
    /**
     * Same handling as likeResponseCallback, for dislike replies.
     */
    private val dislikeResponseCallback = object : Callback<ResponseBody> {
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            Log.d("calldemo", "up successss")

            try {
                val resp = response.body()!!.string()
                val jsonObject = JSONObject(resp)
            } catch (ex: java.lang.Exception) {
                ex.message
            }
        }
    }


    /**
     * Receivers are registered on the activity here and unregistered in onDestroyView, so each
     * created view registers them once.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.bio_cat_fragment, container, false)

        val originContext = activity!!
        originContext.registerReceiver(bioTypeChangedReceiver, IntentFilter(bioTypeChangedAction))
        originContext.registerReceiver(languageChangedReceiver, IntentFilter(languageChangedAction))
        pageMode = 1

        currentLanguage = Utility.stringPart
        favoriteStore = CaptionDatabase(originContext)

        recyclerView = rootView.findViewById(R.id.recycler_view)
        refreshLayout = rootView.findViewById(R.id.refresh_layout)
        scrollTopButton = rootView.findViewById(R.id.recycler_get_top)
        bioAdapter = BioAdapter(originContext, bios, pageMode == 2)
        val layoutManager = LinearLayoutManager(originContext, LinearLayoutManager.VERTICAL, false)
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.adapter = bioAdapter
        if (pageMode == 0) bioAdapter!!.setStableIds(true)

        // The spinner shows until the first reply, a failure, or the offline branch below stops
        // it.
        refreshLayout!!.isRefreshing = true

        // A pull resets totalCount and hasLoadedOnce as well as the list and page, so paging and
        // the offline copy start over.
        refreshLayout!!.setOnRefreshListener {
            if (ViewHelper.instance.isNetworkAvailable) {
                bios.clear()
                bioAdapter!!.notifyDataSetChanged()
                totalCount = 0
                hasLoadedOnce = false
                currentPage = 1
                requestPage(currentPage, currentLanguage,
                    FilterPrefs.getString(
                        Utility.selectedCategoryKey, ""
                    )!!
                )
            } else {
                Toast.makeText(activity!!, "No internet", Toast.LENGTH_SHORT).show()
                refreshLayout!!.isRefreshing = false
            }
        }

        // On every scroll event this updates the scroll-to-top button and may request the next
        // page.
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = layoutManager.getItemCount()
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                // The button shows once the last visible position is past 15. The visibility is
                // set right after the fade starts, so each fade runs only on the first event after
                // a change.
                if (lastVisibleItem <= 15) {
                    fadeOut(scrollTopButton!!, 200)
                    scrollTopButton!!.visibility = View.GONE
                } else {
                    fadeIn(scrollTopButton!!, 200)
                    scrollTopButton!!.visibility = View.VISIBLE
                }

                if (!ViewHelper.instance.isNetworkAvailable) return

                // Paging starts when the rows left below the last visible one fall to 5 or fewer.
                // For example, with 20 rows and last visible position 15, 20 <= 20 triggers the
                // next page. isLoading keeps further scroll events from sending a second request
                // meanwhile.
                if (!isLoading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                    // For example, with totalCount 40 and 40 rows loaded, no request is sent.
                    // Before the first reply totalCount is 0, so this stops paging.
                    if (bios.size >= totalCount) {
                        isLoading = false
                        return
                    }
                    isLoading = true

                    bios.add(loadingModel)
                    // Posted because RecyclerView rejects adapter change notifications made during
                    // a scroll callback.
                    recyclerView.post(Runnable { bioAdapter!!.notifyItemInserted(bios.size - 1) })

                    currentPage++
                    requestPage(currentPage, currentLanguage,
                        FilterPrefs.getString(
                            Utility.selectedCategoryKey, ""
                        )!!
                    )
                }
            }
        })

        //loading first page.
        requestPage(currentPage, currentLanguage,
            FilterPrefs.getString(
                Utility.selectedCategoryKey, ""
            )!!
        )

        // Jumps to the top without a smooth scroll.
        scrollTopButton!!.setOnClickListener { recyclerView!!.scrollToPosition(0) }

        // Offline start: the request above returned at once, so stored bios for currentLanguage
        // are shown instead.
        if (!ViewHelper.instance.isNetworkAvailable) {
            Toast.makeText(activity!!, "No internet", Toast.LENGTH_SHORT).show()
            refreshLayout!!.isRefreshing = false
            bios.addAll(favoriteStore!!.getOfflineBioNto(currentLanguage!!))
            bioAdapter!!.notifyDataSetChanged()
        }

        bioAdapter!!.setOnBioClickListener(object : BioAdapter.OnBioClickListener {
            override fun onItemClick(model: BIoModel?, position: Int) {
                // Opens the preview only while Utility.loadedFlag is false, and sets it. Further
                // taps open nothing until the flag is false again.
                if (!Utility.loadedFlag) {
                    Utility.loadedFlag = true
                    val intent = Intent(activity, BioPreview::class.java)
                    intent.putExtra(BioPreview.key, model)
                    startActivity(intent)
                    activity!!.overridePendingTransition(R.anim.slide_left_in, R.anim.no_anim)
                }
            }

            override fun onLikeClick(view: ImageView?, model: BIoModel?, position: Int) {
                // Rows without an id, such as the placeholder built without one, are ignored.
                if (model?.smsId == null) return

                if (!ViewHelper.instance.isNetworkAvailable) {
                    Toast.makeText(activity!!, "No Internet", Toast.LENGTH_SHORT).show()
                    return
                }
                try {

                    // Flips the favorite state, updates the local store, and shifts the like count
                    // by one, never below 0. For example, "7" becomes "6" on removal. An
                    // unparsable count counts as 0, giving "0" on removal and "1" on adding.
                    if (model.isFav) {
                        model.isFav = false
                        favoriteStore!!.deleteFavBio(model.smsId!!)
                        var likes: Long = 0
                        try {
                            likes = model.likes!!.toLong()
                        } catch (exp: Exception) {
                            exp.printStackTrace()
                        }

                        val resLike = likes - 1
                        model.likes = "" + if (resLike >= 0) resLike else 0
                        Toast.makeText(activity!!, "Removed from favorites", Toast.LENGTH_SHORT).show()

                    } else {
                        model.isFav = true

                        if (!favoriteStore!!.isFavBio(model.smsId!!)) favoriteStore!!.addFavBio(model)

                        var likes: Long = 0
                        try {
                            likes = model.likes!!.toLong()
                        } catch (exp: Exception) {
                            exp.printStackTrace()
                        }

                        val resLike = likes + 1
                        model.likes = "" + if (resLike >= 0) resLike else 0
                        Toast.makeText(activity!!, "Added to favorites", Toast.LENGTH_SHORT).show()
                    }

                    // Moves the model to the end of the shared Utility.bioModels list, so it
                    // appears there once.
                    if (Utility.bioModels.contains(model)) Utility.bioModels.remove(model)

                    Utility.bioModels.add(model)
                    // The new isFav picks the request: true posts a like, false a dislike.
                    sendLike(model.smsId!!, model.isFav)

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }
        })

        return rootView

    }

    override fun onDestroyView() {

        // Pairs with the registrations in onCreateView. Unregistering here happens before the view
        // is destroyed.
        activity!!.unregisterReceiver(bioTypeChangedReceiver)
        activity!!.unregisterReceiver(languageChangedReceiver)
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only a resumed page that becomes visible again resets paging and requests page 1; the
        // first page of a new view is requested by onCreateView.
        if (!isVisibleToUser || !isResumed) return
        bios.clear()
        bioAdapter!!.notifyDataSetChanged()
        // Resets the same state as the pull-to-refresh listener before asking for page 1.
        totalCount = 0
        hasLoadedOnce = false
        currentPage = 1
        requestPage(currentPage, currentLanguage,
            FilterPrefs.getString(
                Utility.selectedCategoryKey, ""
            )!!
        )
    }

    /**
     * Adds nothing to the base behavior.
     */
    override fun onStart() {
        super.onStart()
    }
}
