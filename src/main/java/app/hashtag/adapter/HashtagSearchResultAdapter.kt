/*
 * Searches hashtags on the server as the user types and lists the matches. A filter() call on
 * getFilter's object runs performFiltering on the Filter's worker thread. That step POSTs the app
 * token with a limit of 70 to baseUrl plus the encoded text, reads the reply's "data" array into
 * HashTagItems and returns them. publishResults then puts them into filteredHashTags, tells
 * errorDelegate whether anything came back and redraws, so setErrorDelegate must be called before
 * the first search finishes. Rows read only filteredHashTags; tapping one opens
 * HashtagSearchDetailsActivity with the tag and the title stored through setTitle.
 */
package app.hashtag.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.caption.model.AppConstants
import app.caption.model.HashTagItem
import app.ids.R
import com.welritec.Application.Api
import com.welritec.Application.MyApplication
import com.welritec.caption.Activity.HashtagSearchDetailsActivity
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

/**
 * Adapter whose Filter fetches matching hashtags from the server and shows the response list in
 * place of whatever was shown before.
 */
class HashtagSearchResultAdapter(private val context: Context, private var hashTags: ArrayList<HashTagItem>, private val listener: HashtagClickListener) : RecyclerView.Adapter<HashtagSearchResultAdapter.HashtagViewHolder>(), Filterable {
    private var title: String = ""
    /**
     * Starts as the same list instance as hashTags; later filter results replace it with a new
     * list.
     */
    private var filteredHashTags: ArrayList<HashTagItem>? = hashTags
    /**
     * Must be set before any filter result is published; publishResults calls it unconditionally
     * and an unset lateinit throws.
     */
    private lateinit var errorDelegate: ErrorDelegate
    /**
     * Evaluated once, when the adapter is built; each search appends the encoded text to this as
     * the last path segment.
     */
    private val baseUrl = Api.baseUrlHolder.getBaseUrl("https://hashtags.example/api/applications/") + "search/main/hashtags/"
    fun setErrorDelegate(errorDelegate: ErrorDelegate) {
        this.errorDelegate = errorDelegate
    }

    override fun onBindViewHolder(holder: HashtagViewHolder, position: Int) {
        // Rows come from filteredHashTags, the same list getItemCount measures; every assignment
        // to it in this class is non-null, so the !! holds.
        val hashTag = filteredHashTags!![position]
        holder.textView.text = hashTag.hashtagText
        // This replaces the click listener set in the view holder's init, so a bound row starts
        // the details activity instead of calling listener.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, HashtagSearchDetailsActivity::class.java)
            intent.putExtra(AppConstants.EXTRA_HASHTAGS, hashTag.hashtagText)
            // Sends whatever setTitle last stored, or "" if it was never called.
            intent.putExtra(AppConstants.EXTRA_SEARCHED_TITLE, title)
            context.startActivity(intent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HashtagViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_hashtags, parent, false)
        return HashtagViewHolder(view)
    }

    inner class HashtagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textView: TextView

        init {
            textView = itemView.findViewById(R.id.txtTags)
            itemView.setOnClickListener { listener.onHashtagClick(filteredHashTags!![adapterPosition]) }
        }
    }

    /**
     * Clears only the displayed list; hashTags keeps the last fetched results.
     */
    fun clearHashTags() {
        // A fresh list is assigned rather than the old one cleared, because at first the old one
        // is the very list the caller passed in.
        filteredHashTags = ArrayList()
        notifyDataSetChanged()
    }

    fun setTitle(title: String) {
        this.title = title
    }

    override fun getItemCount(): Int {
        return filteredHashTags!!.size
    }

    interface HashtagClickListener {
        fun onHashtagClick(item: HashTagItem)
    }

    interface ErrorDelegate {
        fun onResultsFound()
        fun onNoResults()
    }

    override fun getFilter(): Filter {
        // Always hands back the same Filter, so every search goes through its single worker and a
        // newer request replaces one still waiting.
        return filter
    }

    private val filter: Filter = object : Filter() {
        // Runs on the Filter's worker thread, so the blocking network call below does not hold up
        // the UI thread.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filteredResults = FilterResults()
            // A null constraint returns empty results, which publishResults turns into an empty
            // list and onNoResults.
            if (constraint != null) {
                var inputStream: InputStream? = null
                var connection: HttpURLConnection? = null
                try {
                    // The POST body carries the app's hashtag token and asks for at most 70
                    // results.
                    val urlParameters = "token=" + MyApplication.getInstance()!!.hashtag() + "&limit=70"
                    // Content-Length must match the bytes actually written below, so both use the
                    // same toByteArray().
                    val postDataLength = urlParameters.toByteArray().size
                    // The text is percent-encoded as one path segment, e.g. "summer vibes" becomes
                    // "summer%20vibes" and "#sun" becomes "%23sun".
                    val query = URLEncoder.encode(constraint.toString(), "UTF-8").replace("+", "%20")
                    connection = URL(baseUrl + query).openConnection() as HttpURLConnection
                    connection.setRequestMethod("POST")
                    connection.setDoOutput(true)
                    connection.setRequestProperty("charset", "utf-8")
                    connection.setRequestProperty("User-Agent", "User-Agent")
                    connection.setRequestProperty("Content-Length", postDataLength.toString())
                    // use closes the stream once the body is written, before the response is
                    // requested.
                    DataOutputStream(connection.getOutputStream()).use { wr -> wr.write(urlParameters.toByteArray()) }
                    // For an HTTP error status HttpURLConnection throws here, so the catch leaves
                    // the results empty.
                    inputStream = connection.getInputStream()
                    val reader = BufferedReader(InputStreamReader(inputStream!!, "UTF-8"), 8192)
                    var line: String?
                    // Only the last line of the response is parsed as JSON
                    var jsonString = "{}"
                    while ((reader.readLine().also { line = it }) != null) {
                        println(line)
                        jsonString = line!!
                    }

                    val jsonObject = JSONObject(jsonString)
                    // With no "data" array this is null and length() throws, which the catch below
                    // turns into empty results.
                    val jsonArray = jsonObject.optJSONArray("data")
                    val newList = ArrayList<HashTagItem>()
                    for (i in 0 until jsonArray.length()) {
                        // A non-object entry gives null here and the next line throws, so the
                        // catch drops the whole response rather than just that entry.
                        val hashtagJson = jsonArray.optJSONObject(i)
                        val hashTagItem = HashTagItem()
                        // Missing fields fall back to optInt's 0 and optString's "".
                        hashTagItem.setHashtagText(hashtagJson.optInt("id"), hashtagJson.optString("hashtags"))
                        newList.add(hashTagItem)
                    }
                    filteredResults.values = newList
                    filteredResults.count = newList.size
                    // A copy, so hashTags and the list published to filteredHashTags are separate
                    // instances.
                    hashTags = ArrayList(newList)
                } catch (e: Exception) {
                    // On any failure values stays null and count 0, which publishResults treats as
                    // no results.
                    e.printStackTrace()
                } finally {
                    try {
                        // Closed in its own try so that a failure while closing cannot skip the
                        // disconnect below.
                        inputStream?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    connection?.disconnect()
                }
            }
            return filteredResults
        }

        // Filter delivers this on the UI thread, so the list swap and the notify calls happen
        // where binding happens.
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            filteredHashTags = if (results.values != null) {
                // performFiltering only ever sets values to an ArrayList<HashTagItem>, so the
                // unchecked cast matches.
                results.values as ArrayList<HashTagItem>
            } else {
                ArrayList()
            }
            // Both branches refresh the list; only the delegate callback differs.
            if (filteredHashTags!!.size <= 0) {
                errorDelegate.onNoResults()
                notifyDataSetChanged()
            } else {
                errorDelegate.onResultsFound()
                notifyDataSetChanged()
            }
        }
    }
}
