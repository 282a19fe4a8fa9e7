/*
 * Shows the user's favourite bios from the local CaptionDatabase in a RecyclerView and lets them
 * remove one. The fragment owns a single bios list that is handed by reference to BioFavAdapter,
 * so every change to it is followed by notifyDataSetChanged. loadBios empties that list, reads
 * favourites on a background AsyncTask and refills it on the main thread; it runs on every
 * onResume and whenever the fragment becomes visible. Removing a favourite needs a network: it
 * deletes the row from the store, drops it from the list, broadcasts its smsId and posts a
 * "dislikes" request through the Retrofit Api.
 */
package app.bio.popular

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.melvivia.CaptionDatabase
import app.hashtag.adapter.BioFavAdapter
import app.util.ViewHelper
import com.welritec.Application.Api
import com.welritec.Application.MyApplication
import com.welritec.R
import com.welritec.Utils.MyLinearLayoutManager
import com.welritec.caption.Activity.BioPreview
import com.welritec.caption.Model.BIoModel
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class FavoriteFragment : Fragment() {

    /**
     * The same instance is passed to the adapter in onCreateView, so it is only ever cleared and
     * refilled, never reassigned.
     */
    private val bios : ArrayList<BIoModel>

    /**
     * Built once when the fragment is constructed, so it uses whatever base URL the holder returns
     * at that moment.
     */
    var retrofit = Retrofit.Builder()
            .baseUrl(Api.baseUrlHolder.getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    private val api: Api = retrofit.create(Api::class.java)
    lateinit var recycler: RecyclerView
    lateinit var adapter: BioFavAdapter
    lateinit var store: CaptionDatabase
    lateinit var emptyView: View
    /**
     * Replaced by a fresh map on every sendDislike call.
     */
    lateinit var jsonBody: HashMap<String, String>
    private lateinit var view: View


    init {
        bios = ArrayList()
    }

    fun loadBios()
    {
        // Emptying first means the recycler shows nothing while the background read runs, until
        // onPostExecute fills it.
        bios.clear()
        adapter.notifyDataSetChanged()

        object : AsyncTask<Void, Void, ArrayList<BIoModel>>() {
            override fun doInBackground(vararg params: Void?): ArrayList<BIoModel> {
                // Runs off the main thread and only reads the store. The list is filled and the
                // adapter notified in onPostExecute, on the main thread, replacing what an
                // overlapping reload may have put there.
                return store.getFavBios(false)
            }

            override fun onPostExecute(result: ArrayList<BIoModel>) {
                super.onPostExecute(result)
                bios.clear()
                bios.addAll(result)
                adapter.notifyDataSetChanged()
                if (bios.size > 0)
                {
                    emptyView.visibility = View.GONE
                }
                else
                {
                    // The only place the empty view is shown after a load; a load with rows hides
                    // it, as setUserVisibleHint does.
                    emptyView.visibility = View.VISIBLE
                }
            }
        }.execute()
    }

    /**
     * Does nothing when no network is reported. The body has a single "token" field; if getting
     * the token throws a JSONException, it is printed and the request still goes out without it.
     */
    private fun sendDislike(smsId: String) {
        if (ViewHelper.instance.isNetworkAvailable){
            jsonBody = HashMap()
            try {
                jsonBody["token"] = MyApplication.getInstance()!!.coolbios()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            val call = api.callLike("dislikes",smsId ,jsonBody)
            call.enqueue(DislikeCallback())
        }
    }
    /**
     * Reads the response body as a string and parses it as JSON; any exception, including one from
     * a null body, is caught, and failures are ignored, so the screen never reflects the server's
     * answer.
     */
    class DislikeCallback : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

            try
            {
                Log.d("calldemo", "up successss")
                val jsonString= response.body()!!.string()
                val data = JSONObject(jsonString)

            }
            catch (e :Exception)
            {e.message}

        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        }
    }

    /**
     * Sets up store, recycler, emptyView and adapter, which are all lateinit, so this must run
     * before loadBios.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.bio_favorite_fragment, container, false)

        store = CaptionDatabase(activity!!)
        recycler = view.findViewById(R.id.recycler)
        emptyView = view.findViewById(R.id.vEmpty)
        adapter = BioFavAdapter(activity!!,bios,false)
        recycler.adapter = adapter

        val manager = MyLinearLayoutManager(activity!!)
        recycler.layoutManager = manager
        adapter.setOnClickListener(object : BioFavAdapter.OnBioClickListener {
            override fun onPreviewClick(model: BIoModel, position: Int) {
                val i = Intent(activity!!, BioPreview::class.java)
                i.putExtra(BioPreview.key, model)
                startActivity(i)
                activity!!.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            // Here a like click removes the bio. The store row is deleted before the list entry,
            // and position must match the list index. For example, with 3 bios and position 1, the
            // list drops to 2 and the broadcast and dislike carry the removed smsId.
            override fun onLikeClick(model: BIoModel, position: Int) {

                if (!ViewHelper.instance.isNetworkAvailable)
                {
                    Toast.makeText(activity!!,"No Internet",Toast.LENGTH_SHORT).show()
                    return
                }
                // Throws if the model has no smsId, before anything is removed.
                store.deleteFavBio(model.smsId!!)
                val smsId = bios.removeAt(position).smsId
                try{
                    val bModel=bios.get(position)
                }catch (e:Exception)
                {
                    e.printStackTrace()
                }
                // Lets CoolBiosFragment update the bio with this smsId.
                val i = Intent(CoolBiosFragment.bioTypeChangedAction)
                i.putExtra(CoolBiosFragment.smsIdKey, smsId)
                activity!!.sendBroadcast(i)

                // Clearing the pool makes the full notify rebind fresh views rather than reuse
                // holders cached for the old positions.
                recycler.recycledViewPool.clear()
                adapter.notifyDataSetChanged()
                sendDislike(smsId!!)
                Toast.makeText(activity!!,"Removed from favorites",Toast.LENGTH_SHORT).show()
                // This branch only shows the empty view; with 1 bio before the click, size becomes
                // 0 and it appears.
                if (bios.size > 0)
                {
                }
                else
                {
                    emptyView.visibility = View.VISIBLE
                }
            }
        })
        recycler.addOnScrollListener(FavoriteScrollListener(manager))
        return view
    }

    internal class FavoriteScrollListener(private val manager: MyLinearLayoutManager) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            manager.findFirstCompletelyVisibleItemPosition()
        }
    }

    /**
     * The home button triggers back navigation, and super's result is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            activity!!.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A visible resume can run loadBios both here and in onResume; each onPostExecute clears
     * before adding, so the later result replaces the earlier one.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser)
        {
            loadBios()
            emptyView.visibility = View.GONE
        }

    }

    override fun onResume() {
        super.onResume()
        loadBios()
    }

}
