/*
 * Holds the app's shared intent extra keys, user-facing messages, the paging size and two pieces
 * of mutable global state. Most entries are `var`, so any code can reassign them at runtime. The
 * repositories import MSG_NO_DATA, MSG_NO_CONNECTION_HINT and PAGE_LIMIT from here.
 */
package app.caption.model

object AppConstants {
    var EXTRA_CATEGORY_ID: String = "extra_category_id"
    val EXTRA_CATEGORY_NAME: String = "extra_category_name"

    var MSG_SELECT_TAG: String = "Select at least one tag"

    var EXTRA_HASHTAGS: String = "extra_hashtags"

    var EXTRA_SEARCHED_TITLE: String = "extra_searched_title"

    var EXTRA_DIALOG_TYPE: String = "extra_dialog_type"

    var EXTRA_IS_FROM_ALL: String = "extra_is_from_all"


    val MSG_NO_INTERNET: String = "No Internet Connection"

    val MSG_NO_CONNECTION_HINT: String = "Look's like your mobile data or wifi turned off"

    val MSG_NO_DATA: String = "No data found"

    val MSG_GENERIC_ERROR: String = "Something Went Wrong"

    val MSG_UNKNOWN_ERROR: String = "There is an unidentified issue please try after sometime"

    /**
     * CategoryRepository sends this value as the "limit" query parameter on each page request.
     */
    val PAGE_LIMIT: Int = 10

    var isOffline: Boolean = false

    var EXTRA_USER_CATEGORY_NAME: String = "extra_user_category_name"

    /**
     * A single list shared by every reader, since the object holds one instance. Changes made
     * through one reference are seen through all others.
     */
    var selectedTags: ArrayList<String> = ArrayList<String>()
}
