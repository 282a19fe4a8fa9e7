/*
 * Tracks which tag ids are selected and keeps a shared instance in its companion. Each toggle
 * flips one id in or out of the selection.
 */
package app.caption.model

class CaptionTagSelection {

    lateinit var idTag: String

    lateinit var captionTag: String

    var captionTags: ArrayList<LanguageOption> = ArrayList()

    val selectedIds: ArrayList<String> = ArrayList()

    /**
     * Removes the id if present and adds it otherwise, so two calls cancel out. Starting from
     * ["a"], toggling "a" gives [], and toggling "b" then gives ["b"].
     */
    fun toggleSelection(id: String) {
        if (selectedIds.contains(id))
            selectedIds.remove(id)
        else
            selectedIds.add(id)
    }

    companion object {

        val INSTANCE = CaptionTagSelection()
    }
}
