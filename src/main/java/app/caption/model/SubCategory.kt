/*
 * An id, a name and a row type, set together through fill.
 */
package app.caption.model

class SubCategory {

    var id: Int = 0
    lateinit var name: String
    var rowType: Int = 0

    fun fill(id: Int, name: String, parentId: Int, rowType: Int) {

        this.id = id
        this.name = name
        this.rowType = rowType
    }
}
