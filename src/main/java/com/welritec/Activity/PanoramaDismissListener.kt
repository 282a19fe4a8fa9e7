/*
 * Cancel button of the panorama unlock dialog; it only dismisses.
 */
package com.welritec.Activity

import android.content.DialogInterface

object PanoramaDismissListener:DialogInterface.OnClickListener{
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
              }

}
