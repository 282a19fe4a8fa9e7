package app.caption.model

class CaptionFilter(
    filterType: Int
) {

    var tags: ArrayList<TagItem>? = null

    var actionText: String? = null

    var title: String? = null

    var subtitle: String? = null

    var hint: String? = null

    var extraText: String? = null

    var query: String? = null

    var label: String? = null

    var footer: String? = null

    val filterType: Int

    /**
     * isSelected and isEnabled are vals initialised to false, so they never change.
     */
    val isSelected: Boolean = false

    val isEnabled: Boolean = false


    /**
     * filterType is assigned once here and cannot change afterwards.
     */
    init {
        this.filterType = filterType
    }

    companion object {

        val TYPE_CAPTION = 1


        val TYPE_LOADING = 2


        val TYPE_RATING = 5
    }


    fun clearText(label2: String?) {

    }
}
