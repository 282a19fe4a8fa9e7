/*
 * Serializable record grouping one Px per listed size, plus the Original.
 */
package com.welritec.model

import com.evlalor.addSticker.model.Original
import com.evlalor.addSticker.model.Px
import java.io.Serializable

data class Files(val _25pc: Px, val _50pc: Px, val _75pc: Px, val _100px: Px,
            val _128px: Px, val _200px: Px, val _400px: Px, val original: Original): Serializable
