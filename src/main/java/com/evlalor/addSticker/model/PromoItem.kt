/*
 * Serializable response wrapper holding a Data list, a count, a server time and a status flag.
 */
package com.evlalor.addSticker.model

import com.welritec.model.Data
import java.io.Serializable

data class PromoItem(
    val data: ArrayList<Data>,
    val count: Int,
    val server_time: Long,
    val status: Boolean
) : Serializable {
}
