/*
 * A persistable DBFlow model pairing a name with an order defaulting to 1.
 */
package app.caption.model

import com.raizlabs.android.dbflow.structure.BaseModel

class Option : BaseModel() {
    lateinit var name: String

    var order = 1
}
