/*
 * Plain data holder with no logic; the fields stay null, or 0 for type, until a caller fills them.
 */
package app.core.caption.helper

/**
 * The target of the promo banner that the "update" config names: a category, tag, language, url or
 * mail address (target), its title, its kind (type, one of Utility's type values) and its image.
 */
class AdHelper {
    var target: String? = null

    var title: String? = null

    var type: Int = 0

    var image: String? = null
}
