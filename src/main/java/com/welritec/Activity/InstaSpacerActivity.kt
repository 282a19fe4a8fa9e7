/*
 * Lets the user type text, copy it to the clipboard, copy it and open the Instagram app, or clear
 * it after a confirmation dialog. onCreate fetches the clipboard service, wires the controls
 * through setupListeners and loads a banner ad. copyToClipboard and copyAndOpenInstagram both
 * overwrite clipData and the system clipboard. A global layout listener watches for the soft
 * keyboard and hides the banner and hint while it is open. Copies are counted in storeUserData,
 * and every few copies an interstitial is shown if one is loaded.
 */
package com.welritec.Activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import app.ids.ViewIds
import app.ads.AdManager
import app.main.MainActivity2
import app.util.AppConstants
import app.util.AppUtils
import androidx.appcompat.app.AlertDialog

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.welritec.Application.MyApplication
import com.welritec.R

class InstaSpacerActivity : MainActivity2() {
    var clipboardManager: ClipboardManager? = null
    var clipData: ClipData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_insta_spacing)

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar!!.setTitle("")
        // Fetched before setupListeners so the copy handlers have it; if the cast yields null, the
        // setPrimaryClip calls below are skipped by ?. but the snackbars still show.
        clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
        setupListeners()
        MyApplication.getInstance()!!.admobUtils.loadBanner(
            findViewById<LinearLayout>(ViewIds.main_banner_ad),
            ""
        )
        val homeButton =
            findViewById<ImageView>(ViewIds.ivHomeInstaSpace)
        homeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
    }

    /**
     * Stateless negative-button handler shared through INSTANCE; it only dismisses the dialog it
     * is given.
     */
    private class DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog!!.dismiss()
        }

        companion object {
            @JvmField
            val INSTANCE: DismissListener = DismissListener()
        }
    }

    /**
     * The positive button dismisses the dialog and then calls resetInput; cancel, a tap outside
     * and the back key all just close it. Button colors and fonts are set after show() because
     * AlertDialog creates its buttons when shown, so getButton would not find them earlier. Any
     * exception is logged and the remaining styling is skipped.
     */
    fun showClearConfirmDialog() {
        try {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(getString(R.string.are_you_want_to_clear_data))
            builder.setPositiveButton(
                R.string.clear,
                DialogInterface.OnClickListener { dialogInterface, i ->
                    dialogInterface!!.dismiss()
                    resetInput()
                })
            builder.setNegativeButton(R.string.cancel, DismissListener.INSTANCE)
            val dialog = builder.create()
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
            dialog.setOnKeyListener(CancelOnBackListener(dialog))
            val dialogPositiveButton =
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            dialogPositiveButton.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimary
                )
            )
            dialogPositiveButton.typeface = ResourcesCompat.getFont(this, R.font.poppins_medium)
            val dialogNegativeButton =
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            dialogNegativeButton.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimary
                )
            )
            dialogNegativeButton.typeface = ResourcesCompat.getFont(this, R.font.poppins_medium)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels the dialog passed in at construction, not the one handed to onKey; returning true
     * consumes the back key, while other keys return false and pass on.
     */
    class CancelOnBackListener(private val dialog: AlertDialog) : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.dialog.cancel()
                return true
            }
            return false
        }
    }

    /**
     * Empties the text and restores the hint and cursor; the text watcher then switches the font
     * back to the medium weight used for empty text.
     */
    private fun resetInput() {
        findViewById<EditText>(ViewIds.edit_txt).setHint(getString(R.string.add_text_here))
        findViewById<EditText>(ViewIds.edit_txt).setText("")
        findViewById<EditText>(ViewIds.edit_txt).setCursorVisible(true)
    }

    /**
     * Copies the current text under the label "text" and then shows a snackbar on the root layout.
     */
    fun copyToClipboard(view: EditText) {
        clipData =
            ClipData.newPlainText("text", view.text)
        clipboardManager?.setPrimaryClip((clipData)!!)
        AppUtils.showSnackbar(findViewById<ConstraintLayout>(ViewIds.rootHome), "Text Copied")
    }

    /**
     * The clipboard is filled before the install check, so the text is copied even when the app is
     * missing and only the snackbar is shown on the tapped view.
     */
    fun copyAndOpenInstagram(view: View, editext: EditText) {
        clipData =
            ClipData.newPlainText("text", editext.text)
        clipboardManager?.setPrimaryClip((clipData)!!)
        if (AppUtils.isAppInstalled(activity, "com.instagram.android")) {
            val launchIntent =
                packageManager.getLaunchIntentForPackage("com.instagram.android")
            startActivity(launchIntent)
        } else {
            AppUtils.showSnackbar(
                view,
                view.context!!.getString(R.string.need_insta_install)
            )
        }
    }

    fun setupListeners() {
        findViewById<ConstraintLayout>(ViewIds.rootHome).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val r = Rect()
                    findViewById<ConstraintLayout>(ViewIds.rootHome).getWindowVisibleDisplayFrame(r)
                    val screenHeight =
                        findViewById<ConstraintLayout>(ViewIds.rootHome).rootView.height
                    // Keyboard height is the root view height minus the bottom of the visible
                    // frame. With a 2000 px root and the frame ending at 1200, 800 exceeds 300, so
                    // the banner is hidden; with the keyboard closed the difference is near 0.
                    val keypadHeight = screenHeight - r.bottom
                    // The keyboard is treated as open when it covers more than 15% of the screen
                    if (keypadHeight > 0.15 * screenHeight) {
                        findViewById<LinearLayout>(ViewIds.main_banner_ad).setVisibility(
                            View.GONE
                        )
                        findViewById<EditText>(ViewIds.edit_txt).setHint(null)
                    } else {
                        // With the keyboard closed, the hint is shown only for empty text, and the
                        // banner is faded back in through AppUtils.fadeIn with 400.
                        if (findViewById<EditText>(ViewIds.edit_txt).text.length == 0) {
                            findViewById<EditText>(ViewIds.edit_txt).setHint(getString(R.string.add_text_here))
                        } else {
                            findViewById<EditText>(ViewIds.edit_txt).setHint(null)
                        }
                        AppUtils.fadeIn(findViewById<LinearLayout>(ViewIds.main_banner_ad), 400)
                    }
                }
            })

        findViewById<EditText>(ViewIds.edit_txt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Empty text, including after resetInput, uses the medium font; any text switches it
            // to semibold.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (findViewById<EditText>(ViewIds.edit_txt).text!!
                        .length == 0
                ) {
                    findViewById<EditText>(ViewIds.edit_txt).typeface = ResourcesCompat.getFont(
                        this@InstaSpacerActivity, R.font.poppins_medium
                    )
                } else {
                    findViewById<EditText>(ViewIds.edit_txt).typeface = ResourcesCompat.getFont(
                        this@InstaSpacerActivity, R.font.poppins_semibold
                    )
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        findViewById<CardView>(ViewIds.layout_copy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Empty text only shows a snackbar and leaves the counter unchanged.
                if (findViewById<EditText>(ViewIds.edit_txt).getText()!!
                        .length != 0
                ) {
                    copyToClipboard(findViewById(ViewIds.edit_txt))
                    // Counts copies in storeUserData under the AppConstants.emptyText key.
                    storeUserData.putInt(
                        AppConstants.emptyText,
                        storeUserData.getInt(AppConstants.emptyText) + 1
                    )
                    findViewById<CardView>(ViewIds.layout_insta).setVisibility(View.VISIBLE)
                    findViewById<CardView>(ViewIds.layout_clear).setVisibility(View.VISIBLE)
                    findViewById<CardView>(ViewIds.layout_copy).setVisibility(View.VISIBLE)
                    // Show an interstitial ad once the copy counter reaches 2, then restart the count
                    if (storeUserData.getInt(AppConstants.emptyText) == 2) {
                        // Resetting to -1 rather than 0 means the next ad needs three more copies:
                        // -1 becomes 0, 1, then 2. The counter is reset even when no interstitial
                        // is loaded, so that chance is skipped, not carried over.
                        storeUserData.putInt(AppConstants.emptyText, -1)
                        if (MyApplication.getInstance()!!.admobUtils != null && MyApplication.getInstance()!!.admobUtils
                                .isInterstitialLoaded
                        ) {
                            MyApplication.getInstance()!!.admobUtils.showInterstitialOrFallback()
                            MyApplication.getInstance()!!.admobUtils.setInterstitialListener(
                                EmptyAdListener()
                            )
                        }
                    }
                } else {
                    AppUtils.showSnackbar(view!!, "Add some text")
                }
            }
        })

        findViewById<CardView>(ViewIds.layout_insta).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (findViewById<EditText>(ViewIds.edit_txt).getText()!!
                        .length != 0
                ) {
                    copyAndOpenInstagram(view!!, findViewById<EditText>(ViewIds.edit_txt))
                } else {
                    AppUtils.showSnackbar(view!!, "Add some text")
                }
            }
        })

        findViewById<CardView>(ViewIds.layout_clear).setOnClickListener(object : View.OnClickListener {
            // Clear asks for confirmation only when there is text; on empty text the tap does
            // nothing.
            override fun onClick(view: View) {
                if (findViewById<EditText>(ViewIds.edit_txt).getText()
                        .length != 0
                ) {
                    showClearConfirmDialog()
                }
            }
        })
    }

    /**
     * finish() follows the default back handling, ending this screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Every callback is empty; it is set after an interstitial is shown, so that ad's events
     * trigger nothing here.
     */
    class EmptyAdListener : AdManager.InterstitialListener {
        override fun onInterstitialLoaded() {
        }

        override fun onInterstitialClosed() {
        }

        override fun onInterstitialFailed() {
        }

        override fun onInterstitialClicked() {
        }
    }
}
