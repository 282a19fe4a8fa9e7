/*
 * Holds one item's fields as an immutable, Serializable record, plus mutable state kept in the
 * class body that callers set after construction. The single-argument constructor builds a
 * placeholder: empty strings, null references, zero counts and -1 ids, differing from others only
 * in viewType.
 */
package com.welritec.model

import app.util.AppConstants
import app.util.AppUtils
import java.io.Serializable

data class Data(
    val title: String,
    val pacakge: String?,
    val right: String?,
    val left: String?,
    val link: String?,
    val mail: String?,
    val ads_type: String,
    val discription: String?,
    val icon_banner_image: Image?,
    val name: String,
    val type: String = AppConstants.placeholder,
    val content: String,
    val options: Options?,
    val count: Int,
    val data: ArrayList<Any>?,
    val id: Int,
    val image: Image?,
    val paid: Int,
    val lock: Int,
    val featured: Int,
    val featured_at: String,
    val sort: Int,
    val created_at: String,
    val updated_at: String,
    val deleted_at: String,
    val category_id: Int,
    val preview_image: Image?,
    val featured_image: Image?,
    val home_featured: Int,
    val folder_path: String,
    val zip_upload: ZipFileUpload?,
    val text: String,
) : Serializable {
    /**
     * These body properties are not part of equals, hashCode, toString or copy, so two items that
     * differ only here compare equal.
     */
    var viewType: Int = AppUtils.defaultViewType()
    var adapterPosition: Int = -1
    var rateImage: String = ""
    var rateLink: String = ""
    var colorSelected: Int = 0

    /**
     * This sets type to an empty string instead of the AppConstants.placeholder default, and gives
     * id and category_id -1 where other numbers get 0.
     */
    constructor(viewTypes: Int) : this(
        title = "",
        pacakge = "",
        right = "",
        left = "",
        link = "",
        mail = "",
        ads_type = "",
        discription = "",
        icon_banner_image = null,
        name = "",
        type = "",
        content = "",
        options = null,
        count = 0,
        data = null,
        id = -1,
        image = null,
        paid = 0,
        lock = 0,
        featured = 0,
        featured_at = "",
        sort = 0,
        created_at = "",
        updated_at = "",
        deleted_at = "",
        category_id = -1,
        preview_image = null,
        featured_image = null,
        home_featured = 0,
        folder_path = "",
        zip_upload = null,
        text = ""
    ) {
        // This runs after the property initialisers, so it replaces the AppUtils default assigned
        // above.
        viewType = viewTypes
    }
}
