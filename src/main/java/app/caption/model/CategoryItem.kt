package app.caption.model

class CategoryItem {

    /**
     * Stays 0 until populate assigns an id.
     */
    var categoryId: Int = 0

    lateinit var categoryName: String

    lateinit var imageUrl: String

    var pageLimit: Int = 0

    fun populate(
        idHashCategory: Int,
        categoryName: String,
        imageUrl: String,
        description: String,
        pageLimit: Int,
        adAppPackage: String,
        adAppLink: String
    ) {
        this.categoryId = idHashCategory
        this.categoryName = categoryName
        this.imageUrl = imageUrl
        this.pageLimit = pageLimit
    }

    /**
     * Default pageLimit; populate later overwrites it with its own argument.
     */
    init {
        this.pageLimit = HashtagCategoryType.typeCategory
    }
}
