package app.caption.model

/**
 * Listener whose callbacks do nothing.
 */
class NoOpListener {

    /**
     * Parameters are nullable, so callers can pass null without checking first.
     */
    fun onMessage(s: String?) {}

    fun onWarning(s: String?) {}

    fun onCode(i: Int) {}


    fun onDetail(s: String?) {}
}
