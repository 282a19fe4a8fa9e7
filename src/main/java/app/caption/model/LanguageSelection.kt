/*
 * Tracks which language ids are selected and keeps a shared instance in its companion.
 */
package app.caption.model

class LanguageSelection {

    var languages: ArrayList<LanguageItem> = ArrayList()

    val selectedIds: ArrayList<String> = ArrayList()

    /**
     * Removes the id if present and adds it otherwise, so toggling the same id twice restores the
     * earlier selection.
     */
    fun toggleSelection(id: String) {
        if (selectedIds.contains(id))
            selectedIds.remove(id)
        else
            selectedIds.add(id)
    }

    companion object {

        val INSTANCE = LanguageSelection()
    }
}
