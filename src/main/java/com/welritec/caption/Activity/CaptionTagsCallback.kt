package com.welritec.caption.Activity

import app.hashtag.adapter.CaptionListAdapter

/**
 * The delegate CaptionTagsItemActivity hands to CaptionListAdapter for removing the subcategory
 * tooltip. The delegate type declares no members and the adapter ignores it.
 */
class CaptionTagsCallback : CaptionListAdapter.RemoveSubCatTooltipDelegate
