/*
 * Plain holder with two nullable text fields, both null until set.
 */
package com.welritec.caption.Model

/**
 * One row of the bios language dialog: the language id sent to the server ("" for "All") and the
 * name shown.
 */
class CaptionModelLanguage {
    var id: String? = null
    var name: String? = null
}
