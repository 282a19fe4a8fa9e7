/*
 * Shows a checklist of caption languages from the list passed in. The checked state is not kept in
 * the adapter. Each row reads it from the shared CaptionTagSelection by languageId. Tapping a row
 * toggles that id in the selection and then rebinds only that row, so the checkbox is redrawn from
 * the selection.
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
import app.caption.model.CaptionTagSelection
import app.caption.model.LanguageOption
import com.welritec.R

class CaptionLanguageAdapter(context: Context, captionLanguageItemList: List<LanguageOption>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val captionLanguages: List<LanguageOption>

    override fun getItemCount(): Int {
        return captionLanguages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns CaptionLanguageViewHolder.
        val languageViewHolder = holder as CaptionLanguageViewHolder
        val captionLanguageItem = captionLanguages[position]
        languageViewHolder.textView.text = captionLanguageItem.languageName
        // Both branches are needed because a recycled holder keeps the checked state of the row it
        // showed before.
        if (CaptionTagSelection.INSTANCE
                .selectedIds.contains(captionLanguageItem.languageId)
        ) {
            languageViewHolder.checkBox.setChecked(true)
        } else {
            languageViewHolder.checkBox.setChecked(false)
        }

        // The toggle must come before notifyItemChanged, because the rebind reads the checkbox
        // state back from CaptionTagSelection.
        languageViewHolder.container.setOnClickListener {
            CaptionTagSelection.INSTANCE.toggleSelection(captionLanguageItem.languageId)
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.model_select_caption_tag, viewGroup, false)
        return CaptionLanguageViewHolder(view)
    }

    inner class CaptionLanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var textView: TextView
        val checkBox: CheckBox
        val container: ConstraintLayout

        init {
            textView = view.findViewById(R.id.txtLang)
            checkBox = view.findViewById(R.id.checkbox)
            container = view.findViewById(R.id.clLang)
        }
    }

    init {
        captionLanguages = captionLanguageItemList
    }
}
