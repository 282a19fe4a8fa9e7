/*
 * Holds the text of one hashtag entry, which is set through setHashtagText.
 */
package app.caption.model

class HashTagItem {

    lateinit var hashtagText: String

    /**
     * Only the text is stored; the hashCatId argument is not kept.
     */
    fun setHashtagText(hashCatId: Int, hashtagText: String) {
        this.hashtagText = hashtagText
    }
}
