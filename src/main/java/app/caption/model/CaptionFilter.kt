/*
 * Holds one caption row. Its filterType is fixed at construction, and its text, id and image
 * fields are nullable and start as null.
 */
package app.caption.model

class CaptionFilter(
    filterType: Int
) {

    var tags: ArrayList<TagItem>? = null

    var categoryName: String? = null

    var captionId: String? = null

    var categoryImgName: String? = null

    var categoryImgPath: String? = null

    var quotesImgName: String? = null

    var captionText: String? = null

    var categoryId: String? = null

    var quotesImgPath: String? = null

    val filterType: Int

    val isSelected: Boolean = false

    val isEnabled: Boolean = false


    /**
     * Assigns the constructor argument to the read-only filterType. This is possible because
     * filterType is declared without an initializer.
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
