/*
 * Holder pairing a reflected Method with an int type; fontMethod must be set before it is read.
 */
package com.welritec.coolFont.Model

import java.lang.reflect.Method

/**
 * One row of the cool-font list: the FontList method that styles the text, and the row's view type.
 */
class FontItemList {
    lateinit var fontMethod: Method
    var type: Int = 0
}
