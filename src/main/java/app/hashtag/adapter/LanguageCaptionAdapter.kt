/*
 * Uses the same bind-and-toggle pattern as the caption-language checklist. The rows come from
 * languageCaptionModalArrayList, and the checked state is read from LanguageSelection on each
 * bind. The list is nullable but is dereferenced with !! in getItemCount and onBindViewHolder. It
 * must therefore be non-null once the RecyclerView starts asking for items.
 */
package app.hashtag.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.caption.model.LanguageItem
import app.caption.model.LanguageSelection
import com.welritec.R

/**
 * Rows list languages from the given list; which ones are checked lives in the shared
 * LanguageSelection, keyed by languageId, so it outlasts this adapter.
 */
class LanguageCaptionAdapter(context: Context, languageCaptionModalArrayList: ArrayList<LanguageItem>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Exposes the same list instance passed to the constructor.
     */
    val languageCaptionModalArrayList: ArrayList<LanguageItem>?
    override fun getItemCount(): Int {
        return languageCaptionModalArrayList!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates LanguageViewHolder.
        val languageViewHolder = holder as LanguageViewHolder
        val languageCaptionModal = languageCaptionModalArrayList!![position]
        languageViewHolder.txt_title.text = languageCaptionModal.languageName
        // Both branches set isChecked, so a recycled row cannot keep another language's tick.
        if (LanguageSelection.INSTANCE.selectedIds.contains(languageCaptionModal.languageId)) {
            languageViewHolder.checkBox.isChecked = true
        } else {
            languageViewHolder.checkBox.isChecked = false
        }
        // Toggling first and then calling notifyItemChanged makes the rebind redraw the checkbox
        // from the updated LanguageSelection.
        languageViewHolder.container.setOnClickListener {
            LanguageSelection.INSTANCE.toggleSelection(languageCaptionModal.languageId)
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.model_select_caption_tag, viewGroup, false)
        return LanguageViewHolder(view)
    }

    inner class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txt_title: TextView
        val checkBox: CheckBox
        val container: ConstraintLayout

        init {
            txt_title = view.findViewById(R.id.txtLang)
            checkBox = view.findViewById(R.id.checkbox)
            container = view.findViewById(R.id.clLang)
        }
    }

    init {
        this.languageCaptionModalArrayList = languageCaptionModalArrayList
    }
}
