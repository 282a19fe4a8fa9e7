/*
 * Keeps hashtag lists in memory, keyed by category id, along with a category list and its count.
 * cacheHashTags stores a list and getHashTags reads it back. deliverCategories passes the current
 * category list and count to a callback synchronously.
 */
package app.caption.model

class HashTagCache {

    private var hashTagsByCategory: HashMap<Int?, ArrayList<HashTagItem>> =
        HashMap<Int?, ArrayList<HashTagItem>>()

    private var categories: ArrayList<CategoryItem> = ArrayList<CategoryItem>()

    private var categoryCount: Int = 0

    fun deliverCategories(categoryAndCount: CategoryListCallback) {
        categoryAndCount.onCategories(categories, categoryCount)
    }

    /**
     * Returns the cached list object itself, so a caller's changes to it alter the cache. An
     * unknown id gets a new empty list, and that list is not stored.
     */
    fun getHashTags(categoryId: Int): ArrayList<HashTagItem> {
        if (hashTagsByCategory.containsKey(categoryId)) {
            return hashTagsByCategory.get(categoryId)!!
        } else {
            return ArrayList<HashTagItem>()
        }
    }

    /**
     * Replaces any list already cached for the same category id.
     */
    fun cacheHashTags(arrHashTagData: ArrayList<HashTagItem>, categoryId: Int) {
        hashTagsByCategory.put(categoryId, arrHashTagData)
    }

    interface CategoryListCallback {
        fun onCategories(mCategories: ArrayList<CategoryItem>, mCategoryCount: Int)
    }

    companion object {

        @Volatile
        private var INSTANCE: HashTagCache? = null


        /**
         * Creates the cache on a read that finds INSTANCE null, then returns the stored instance.
         */
        val instance: HashTagCache?
            get() {
                if (INSTANCE == null) synchronized(HashTagCache::class.java) {
                    INSTANCE = HashTagCache()
                }
                return INSTANCE
            }
    }
}
