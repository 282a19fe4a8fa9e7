/*
 * Base activity that gives subclasses a toolbar with a custom title view, a floating action button
 * whose shown state is tracked, and a one-time "Bio Saved" snackbar. setSavedPending sets a
 * process-wide flag. The next activity built on this class to resume clears it and offers a
 * "check" action that opens BioMySaved. setupToolbar and initFab look up views by id, so a
 * subclass calls them only after setContentView with a layout holding toolbar, toolbar_title and
 * fab.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.welritec.caption.Activity.BioMySaved
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

open class BaseActivity : AppCompatActivity() {

    companion object {
        /**
         * Shared by every instance of this class and its subclasses; only the first one to resume
         * after it is set consumes it.
         */
        private var savedPending = false

        fun setSavedPending(pending: Boolean) {
            savedPending = pending
        }
    }

    /**
     * Assigned only in setupToolbar; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var toolbar: Toolbar
    private var fab: FloatingActionButton? = null
    /**
     * Starts false to match initFab hiding the button; hideFab and showFab check it so repeated
     * calls do nothing.
     */
    var fabShown: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun setupToolbar(title: String) {
        toolbar = findViewById(app.activities.R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setContentInsetStartWithNavigation(0)
        // The action bar's own title is blanked so only the toolbar_title TextView shows the text.
        supportActionBar!!.setTitle("")


        var toolbar_title : TextView = toolbar.findViewById(app.activities.R.id.toolbar_title)
        toolbar_title.setText(title)
    }

    fun initFab() {
        fab = findViewById(app.activities.R.id.fab)
        fab!!.hide()
    }

    fun getFab() : FloatingActionButton? {
        return fab
    }

    fun hideFab() {
        if(fab != null && fabShown == true){
            fab!!.hide()
            fabShown = false
        }
    }

    fun showFab() {
        if(fab != null && fabShown != true){
            fab!!.show()
            fabShown = true
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        if (savedPending) {
            // Cleared before the BioMySaved check, so the flag is consumed even when that screen
            // resumes and shows nothing.
            savedPending = false
            if (this is BioMySaved) {
                // the saved bios screen needs no shortcut to itself
                return
            }

            // offer a shortcut to the saved bios
            val content = findViewById<View>(android.R.id.content)
            val snackbar = Snackbar.make(content, "Bio Saved", Snackbar.LENGTH_SHORT)
            snackbar.setAction("check") {
                val i = Intent(this, BioMySaved::class.java)
                // With CLEAR_TOP, an existing BioMySaved in the task is brought forward and the
                // activities above it are finished.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(i)
            }
            snackbar.show()
        }
    }

}
