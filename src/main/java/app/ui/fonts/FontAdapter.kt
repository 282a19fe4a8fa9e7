/*
 * Shows the same search text in many font styles, one row per FontItemList. Each row calls its
 * item's fontMethod reflectively on a shared FontList, passing searchText, and renders the result
 * as HTML. filterFonts swaps in new text and redraws every row without changing the row count. A
 * row's share button copies the styled text to the clipboard and opens a share chooser. Tapping
 * the row itself forwards the tap to the listener, which setClickListener must set before any tap.
 */
package app.ui.fonts

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listener.OnItemClickListener
import app.ui2.WelcomePrefs
import com.welritec.R
import com.welritec.caption.Utils.Utility
import com.welritec.coolFont.Model.FontItemList
import com.welritec.coolFont.Model.FontList
import java.lang.reflect.InvocationTargetException

class FontAdapter(
    private val context: Context,
    var fontItemLists: ArrayList<FontItemList>,
    ) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var clickListener: OnItemClickListener? = null

    /**
     * This one FontList is the receiver for every reflective font call.
     */
    private val fontList: FontList = FontList()

    /**
     * This text is the argument to every font method, so an empty string renders each style of
     * nothing.
     */
    var searchText: String = ""

    companion object {
        private val TYPE_ITEM = 0
        /**
         * TYPE_ITEM is the only view type, and getItemType lets callers give their items that
         * type.
         */
        fun getItemType() = TYPE_ITEM
    }

    fun setClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    /**
     * Nothing is removed from the list here; only the rendered text changes for all rows.
     */
    fun filterFonts(enterText: String) {
        searchText = enterText
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Items of another type are left unbound, so the recycled holder keeps its earlier text.
        if (fontItemLists[position].type == TYPE_ITEM)
            (holder as FontViewHolder).bindFont(position)
    }

    /**
     * With a single view type, onCreateViewHolder always makes a FontViewHolder, which is what the
     * cast above relies on.
     */
    override fun getItemViewType(position: Int) = TYPE_ITEM

    override fun getItemCount(): Int {
        return fontItemLists.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.font_demo_item, parent, false)
        return FontViewHolder(itemView)
    }

    inner class FontViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),View.OnClickListener {
        private val fontTextView = itemView.findViewById<TextView>(R.id.tvFontStyle)
        private val shareButton = itemView.findViewById<ImageView>(R.id.imgShare)

        init {

            shareButton.setBackgroundResource(Utility.getSelectableItemBackground(context))

            shareButton.setOnClickListener(object:View.OnClickListener{

               override fun onClick(v: View?) {
                   // The share button copies the row's text as currently displayed, so the styled
                   // characters reach both the clipboard and the chooser.
                   val clipboard: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                   val clip = ClipData.newPlainText("label", fontTextView.text.toString())
                   clipboard.setPrimaryClip(clip)

                   val sendIntent: Intent = Intent().apply {
                       action = Intent.ACTION_SEND
                       putExtra(Intent.EXTRA_TEXT, fontTextView.text.toString())
                       type = "text/plain"
                   }

                   val shareIntent = Intent.createChooser(sendIntent, "Share Text")
                   context.startActivity(shareIntent)
               }

           })

            itemView.isClickable = true
            itemView.setOnClickListener(this)
        }
        fun bindFont(holderPosition: Int) {

            try {
                // The method result is converted with toString and parsed as HTML, so any tags it
                // returns become styling. On IllegalAccessException or InvocationTargetException
                // the text keeps its previous value, and other reflection errors propagate.
                val fontItemList = fontItemLists[holderPosition]
                fontTextView.setText(
                    Html.fromHtml(
                        fontItemList.fontMethod.invoke(fontList, searchText).toString()
                    )
                )
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }

        override fun onClick(v: View) {
            // The !! throws if no listener was set, and adapterPosition may be
            // RecyclerView.NO_POSITION (-1) while the layout is changing.
            clickListener!!.onItemClick(v, adapterPosition)
        }
    }

    init {
        WelcomePrefs(context)
        Log.d("HOLAHOLA", "" + fontItemLists.size)
    }
}
