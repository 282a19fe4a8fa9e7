/*
 * Sub-category record; its lateinit strings throw if read before assignment, and featuredCat
 * starts at 0.
 */
package com.welritec.caption.Model

import java.io.Serializable

class CaptionSubCategoryItem : Serializable {
    lateinit var subCatId: String
    lateinit var subCatName: String
    lateinit var subImagePath: String
    lateinit var subImageName: String
    var featuredCat = 0
}
