/*
 * Callbacks a component uses to report being shown or hidden.
 */
package gallery.util.view

interface VisibilityListener {

    fun onShow()

    fun onHide()

}
