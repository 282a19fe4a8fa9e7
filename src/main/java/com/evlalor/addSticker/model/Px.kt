/*
 * Serializable height, width and size triple, the same shape as Original.
 */
package com.evlalor.addSticker.model

import java.io.Serializable

data class Px(
    val height: Int,
    val size: Int,
    val width: Int
) : Serializable
