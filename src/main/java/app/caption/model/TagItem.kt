/*
 * Holds a tag's id and name as lateinit strings, which throw if read before they are assigned.
 */
package app.caption.model

class TagItem {

    lateinit var tagId: String

    lateinit var tagName: String
}
