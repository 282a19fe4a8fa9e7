package com.briderix

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the grid result screen.
 */
open class BaseActivity : AppCompatActivity()
