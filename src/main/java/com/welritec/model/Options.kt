/*
 * Serializable query settings: where text, a day value, and an ordering field and type.
 */
package com.welritec.model

import java.io.Serializable

data class Options(
    val where: String,
    val day: Int,
    val order_by: String,
    val order_by_type: String
) : Serializable{
}
