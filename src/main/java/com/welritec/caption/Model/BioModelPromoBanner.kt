/*
 * Holds one promo banner's position, store link, texts, two colours, icon and visibility flag.
 */
package com.welritec.caption.Model

import java.io.Serializable

class BioModelPromoBanner : Serializable {
    var position = 0
    var storeLink: String? = null
    var desc: String? = null
    var title: String? = null
    var colorLeft: String? = null
    var colorRight: String? = null
    var appIcon: String? = null
    var isVisible = false
}
