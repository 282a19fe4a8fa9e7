/*
 * Confirm button of the panorama unlock dialog: dismisses it, then calls showRewardedOrFallback
 * when admobUtils exists.
 */
package com.welritec.Activity

import android.content.DialogInterface

import com.welritec.Application.MyApplication

object PanoramaConfirmListener:DialogInterface.OnClickListener{
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
        MyApplication.getInstance()?.admobUtils?.showRewardedOrFallback()
    }

}
