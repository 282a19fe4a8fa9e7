package app.hashtag.adapter

import app.tooltip.TooltipView

/**
 * Both overrides only call the base class, so behaviour matches TooltipView.Listener.
 */
class TooltipListener : TooltipView.Listener() {

    override fun onTargetClick(view: TooltipView) {
        super.onTargetClick(view)
    }

    override fun onTargetDismissed(view: TooltipView, byUser: Boolean) {
        super.onTargetDismissed(view, byUser)
    }
}
