/*
 * Both colours start null and must be set before FilterAdapter binds the item.
 */
package com.soltanor.Model

/**
 * One glitch filter: the colour given to the image shifted one way (start) and the other way (end).
 */
class DataItem {
    var start: RgbColor? = null

    var end: RgbColor? = null
}
