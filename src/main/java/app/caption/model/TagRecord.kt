/*
 * A DBFlow model holding a tag's key, name and value strings.
 */
package app.caption.model

import com.raizlabs.android.dbflow.structure.BaseModel

class TagRecord : BaseModel() {
    lateinit var tagKey: String

    lateinit var tagName: String

    lateinit var tagValue: String
}
