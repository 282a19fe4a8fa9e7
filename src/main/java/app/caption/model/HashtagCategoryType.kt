/*
 * Shared integer constants for row types and prompt kinds, read by several adapters and screens.
 * The values overlap across groups (typeCategory, itemType and updateType are all 1), so a value
 * means something only within the adapter or screen that reads it.
 */
package app.caption.model

/**
 * Row types of the hashtag lists and the kinds of prompt that HashtagUpdateActitivy shows.
 * HashtagCategoryAdapter: typeCategory, typeAll, typeLoadMore (CategoryItem.rowType holds them).
 * HashtagSubCategoryAdapter: itemType for a real subcategory (ApiClient stores it as
 * SubCategory.rowType) and loadMoreType for its loading row. UserCategoryAdapter binds rows whose
 * Option.order is typeCategory. Prompts: updateType, rateType, and shareType, which is also what
 * any other value (such as a missing extra, 0) falls back to.
 */
object HashtagCategoryType {
    const val typeCategory = 1
    const val typeAll = 2
    const val typeLoadMore = 3

    /**
     * Kept apart from the category set above: a loading subcategory row is 2 here, while 2 means
     * typeAll to HashtagCategoryAdapter.
     */
    const val itemType = 1
    const val loadMoreType = 2

    const val shareType = 0
    const val updateType = 1
    const val rateType = 2

    /**
     * The order of a saved bunch row in the saved list: the category row type that
     * UserCategoryAdapter binds.
     */
    fun nextOrder(): Int = typeCategory
}
