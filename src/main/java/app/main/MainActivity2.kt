/*
 * Open base activity that, in onCreate, keeps a reference to itself and a ResponsePrefs built from
 * it. Subclasses may use both only after super.onCreate has run.
 */
package app.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.prefs.ResponsePrefs

open class MainActivity2 : AppCompatActivity(){
	lateinit var storeUserData: ResponsePrefs
	lateinit var activity: AppCompatActivity
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		activity = this@MainActivity2
		storeUserData = ResponsePrefs(activity)
	}
	
	override fun onDestroy() {
		super.onDestroy()
	}
}
