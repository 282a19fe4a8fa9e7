/*
 * Cancel button of the no-crop unlock dialog; only dismisses it.
 */
package com.welritec.Activity

import android.content.DialogInterface

object NoCropDismissListener :DialogInterface.OnClickListener{
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
           }

}
