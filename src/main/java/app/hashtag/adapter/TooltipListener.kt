package app.hashtag.adapter

import com.getkeepsafe.taptargetview.TapTargetView

/**
 * Both overrides only call the base class, so behaviour matches TapTargetView.Listener.
 */
class TooltipListener : TapTargetView.Listener() {

    override fun onTargetClick(view: TapTargetView) {
        super.onTargetClick(view)
    }

    override fun onTargetDismissed(view: TapTargetView, byUser: Boolean) {
        super.onTargetDismissed(view, byUser)
    }
}
