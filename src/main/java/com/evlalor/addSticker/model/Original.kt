/*
 * Serializable record of height, width and size values.
 */
package com.evlalor.addSticker.model

import java.io.Serializable

data class Original(
    val height: Int,
    val size: Int,
    val width: Int
) : Serializable {
}
