/*
 * Base activity whose runAction invokes its block directly, with no thread switch and no error
 * handling.
 */
package com.soltanor.Activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the glitch editor's screens.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Runs a screen action (opening the picker, leaving the screen) on the calling thread.
     */
    fun runAction(block: () -> Unit) {
        block()
    }
}
