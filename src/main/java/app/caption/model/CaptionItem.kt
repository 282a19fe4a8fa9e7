/*
 * Plain data holder with no logic; every field stays null, or 0 for type, until a caller sets it.
 */
package app.caption.model

/**
 * One story caption: its id, its text, its optional quote image (file name and folder path) and the
 * row type CaptionAdapter shows it with (CaptionAdapter.TYPE_CAPTION, TYPE_IMAGE or TYPE_LOADING).
 */
class CaptionItem {
    var captionId: String? = null

    var storyCaption: String? = null

    var quotesImgName: String? = null

    var quotesImgPath: String? = null

    var type: Int = 0
}
