package com.welritec.Activity

import d.g.a.f.c_2

/**
 * Both callbacks have empty bodies, so nothing reacts to them.
 */
class CropCompletionListener : c_2 {
    override fun b() {

    }

    override fun c(e: Throwable) {

    }
}
