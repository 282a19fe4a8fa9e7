/*
 * Holds one caption category's data under an index that is fixed at construction. Reading any
 * lateinit field before it is assigned throws UninitializedPropertyAccessException.
 */
package app.caption.model

import com.welritec.caption.Model.CaptionSubCategoryItem

class CaptionCategory(val categoryIndex: Int) {

    lateinit var categoryId: String

    lateinit var imageName: String

    lateinit var categoryName: String

    lateinit var imagePath: String

    lateinit var subCategories: List<CaptionSubCategoryItem>

    companion object {

        val DEFAULT_TYPE = 0
    }
}
