/*
 * Holds one hashtag category row. Its fields are set by populate, and rowType starts at
 * HashtagCategoryType.typeCategory.
 */
package app.caption.model

class CategoryItem {

    var categoryId: Int = 0

    lateinit var categoryName: String

    lateinit var imageUrl: String

    /**
     * The 0 never survives construction, because the init block below runs after this initializer
     * in declaration order.
     */
    var rowType: Int = 0

    /**
     * Copies the id, name, image URL and row type into the fields. Until it runs, reading
     * categoryName or imageUrl throws.
     */
    fun populate(
        idHashCategory: Int,
        categoryName: String,
        imageUrl: String,
        description: String,
        rowType: Int,
        adAppPackage: String,
        adAppLink: String
    ) {
        this.categoryId = idHashCategory
        this.categoryName = categoryName
        this.imageUrl = imageUrl
        this.rowType = rowType
    }

    /**
     * Default rowType; populate later overwrites it with its own argument.
     */
    init {
        this.rowType = HashtagCategoryType.typeCategory
    }
}
