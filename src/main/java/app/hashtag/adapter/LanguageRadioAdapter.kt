/*
 * A single-choice language list for an AdapterView. Its only state is selectedPosition, where -1
 * means nothing is selected. Each row view and its RadioButton carry their position in the view
 * tag. A click on either one stores that tag in selectedPosition and calls notifyDataSetChanged,
 * so every row redraws. Only the chosen row then appears checked and in language_selected colour.
 */
package app.hashtag.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import com.welritec.R
import com.welritec.caption.Model.CaptionModelLanguage

class LanguageRadioAdapter(
    private val context: Context,
    private val list: ArrayList<CaptionModelLanguage>,
    var selectedPosition: Int
) :
    BaseAdapter() {

    /**
     * Returns null only when selectedPosition is -1. Any other value must be a valid index into
     * list.
     */
    val selectedLanguage: CaptionModelLanguage?
        get() = if (selectedPosition != -1) list[selectedPosition] else null

    fun selectPosition(v: View) {
        this.selectedPosition = v.tag as Int
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    /**
     * Every row reports id 0.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(this.context).inflate(
            R.layout.model_select_language,
            parent,
            false
        )

        val txtSpinnerLanguageName = view.findViewById<RadioButton>(R.id.rb_language)
        txtSpinnerLanguageName.text = list[position].name
        // The checked state and the colour are both set on every call, because convertView may be
        // a row recycled from another position.
        txtSpinnerLanguageName.isChecked = position == selectedPosition
        txtSpinnerLanguageName.setTextColor(
            ContextCompat.getColor(
                this.context,
                if (position == selectedPosition) R.color.language_selected else R.color.black
            )
        )

        // The tags are rewritten on every call, since selectPosition reads the position from the
        // clicked view's tag and a reused view would otherwise carry a stale one.
        txtSpinnerLanguageName.tag = position
        view.tag = position
        txtSpinnerLanguageName.setOnClickListener { v ->
            handleItemClick(
                this,
                v
            )
        }
        view.setOnClickListener { v -> handleItemClick(this, v) }
        return view
    }

    private fun handleItemClick(updateLanguageAdapter: LanguageRadioAdapter, v: View) {
        updateLanguageAdapter.selectPosition(v)
    }
}
