/*
 * Builds image URLs from a Data item by joining an Image's folder_path and name, and returns ""
 * when that image is null.
 */
package app.util

import com.welritec.model.Data
import com.welritec.model.Image

object ImageUrls {
    fun getImageUrl(dataBean: Data): String {
        var img: Image? = null
        img = dataBean.image
        return if (img != null) {
            img.folder_path + img.name
        } else {
            ""
        }
    }

    fun getIconBannerUrl(dataBean: Data): String {
        var iconBanner: Image? = null
        iconBanner = dataBean.icon_banner_image
        return if (iconBanner != null) {
            // Inserts "/128px/" between folder and name: folder "a/b" and name "x.png" give
            // "a/b/128px/x.png".
            iconBanner.folder_path + "/128px/" + iconBanner.name
        } else {
            ""
        }
    }
}
