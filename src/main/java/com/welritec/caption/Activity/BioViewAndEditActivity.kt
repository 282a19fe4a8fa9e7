/*
 * Shows one bio passed in through the launching Intent in an editable field, and lets the user
 * save it to the local CaptionDatabase, copy it, share it or open a preview. A TextWatcher copies
 * every edit into the shared bio model, so saving, sharing, preview and the back-press check all
 * read the current text. savedMessage holds the text as of launch or the last save, and the
 * back-press path compares the two to decide whether to ask before leaving. Tags are fetched
 * asynchronously from the remote Api using the bio's smsId and shown as chips that open a tag
 * search.
 */
package com.welritec.caption.Activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView

import app.main.R
import app.melvivia.CaptionDatabase
import app.ui.BaseActivity
import app.util.ShareHelper

import com.welritec.Application.Api
import com.welritec.Application.MyApplication
import com.welritec.caption.Model.BIoModel
import com.welritec.caption.Model.BioTags
import com.welritec.caption.Utils.EditTextWithBackEvent
import com.welritec.caption.Utils.Utility
import com.google.android.material.snackbar.Snackbar

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class BioViewAndEditActivity : BaseActivity() {
	/**
	 * Rebuilt on each loadTags call; being lateinit, reading it before the first call throws.
	 */
	private lateinit var params: java.util.HashMap<String, String>
	private lateinit var imgLikeButtonBio: TextView
	private var scrollView: NestedScrollView? = null
	private var bio: BIoModel? = null
	private var editMode = false
	private var favStore: CaptionDatabase? = null
	private var textEditor: EditTextWithBackEvent? = null
	private var copyButton: View? = null
	private var previewButton: View? = null
	private var shareButton: View? = null
	private var saveButton: View? = null
	/**
	 * Last persisted text; set in onCreate and saveBio, read by onBackPressed.
	 */
	private var savedMessage = ""
	/**
	 * Built while the instance is constructed, before onCreate, with whatever base URL the holder
	 * returns at that moment.
	 */
	private var retrofit: Retrofit = Retrofit.Builder()
			.baseUrl(Api.baseUrlHolder.getBaseUrl())
			.addConverterFactory(GsonConverterFactory.create())
			.build()
	private var api: Api = retrofit.create<Api>(Api::class.java)
	private var footerView: View? = null
	private var tagScroll: HorizontalScrollView? = null
	private var tagContainer: LinearLayout? = null
	/**
	 * Filled by loadTags and read by renderTags; entries are only appended, never removed.
	 */
	private val tags = ArrayList<BioTags>()
	/**
	 * Requests the bio's contents with "with"="tags" plus the app token, keyed by bio.smsId, so
	 * bio must already be set.
	 */
	private fun loadTags() {
		params = java.util.HashMap()
		params["with"] = "tags"
		params["token"] = MyApplication.getInstance()!!.coolbios()
		val call = api.callLike("contents", bio!!.smsId!!, params)
		call.enqueue(object : Callback<ResponseBody> {
			override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
				Log.d("calldemo", "up successss")
				try {
					// On an unsuccessful response Retrofit's body() is null, so the !! throws into
					// the catch below and no tags are shown.
					val json = JSONObject(response.body()!!.string())
					val status = json.getString("status")
					// getString also turns a JSON boolean true into "true". For example,
					// {"status":"true","data":{"tags":[{"id":"3","name":"summer"}]}} adds
					// BioTags("3","summer").
					if (status == "true") {
						val data = json.getJSONObject("data")
						val taglist = data.getJSONArray("tags")
						for (i in 0 until taglist.length()) {
							val tagObj = taglist.getJSONObject(i)
							tags.add(BioTags(tagObj.getString("id"), tagObj.getString("name")))
						}
						// Chips are drawn only after the whole array has been parsed, so a parse
						// error part-way through leaves all of them out.
						renderTags()
					}
				}catch (e:Exception){
					e.message
				}
			}

			// Network failures are ignored and the tag row stays empty.
			override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

			}
		})
	}
	/**
	 * Inflates one chip per tag into tagContainer. For example, name "summer" is shown as
	 * "#summer".
	 */
	private fun renderTags() {
		for (tag in tags) {
			val layout = LayoutInflater.from(this).inflate(R.layout.tag_layout, tagContainer, false)
			val tagTitle = layout.findViewById<TextView>(R.id.tag)
			tagTitle.text = java.lang.String.format("#%s", tag.name)
			// The model is stored on the view itself so the shared click listener can read back
			// which tag was tapped.
			layout.tag = tag
			layout.setOnClickListener { view ->
				val tappedTag = view.tag as BioTags
				val tagIntent = Intent(this@BioViewAndEditActivity, BioTagSearch::class.java)
				tagIntent.putExtra(BioTagSearch.getKey(), tappedTag)
				startActivity(tagIntent)
			}
			tagContainer!!.addView(layout)
		}
	}
	/**
	 * A null editor throws into the catch and is only logged. Moving focus to the root container
	 * is what makes textEditor.isFocused false, which the home-button handling depends on.
	 */
	private fun hideKeyboard(editText: EditText?) {
		try {
			if (editText == null) throw NullPointerException()
			val imm = editText.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
			imm.hideSoftInputFromWindow(editText.windowToken, 0)
			textEditor!!.clearFocus()
			findViewById<View>(R.id.view_container_root).requestFocus()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
	/**
	 * Unlike hideKeyboard, a null editor throws to the caller. The 200 ms delay lets the focus
	 * request settle before the keyboard is asked to show.
	 */
	fun showKeyboard(editText: EditText?) {
		if (editText == null) throw NullPointerException()
		editText.requestFocus()
		editText.postDelayed({
			val keyboard = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
			keyboard.showSoftInput(editText, 0)
		}, 200)
	}
	/**
	 * Updating savedMessage here means a later back press leaves without the unsaved-changes
	 * dialog.
	 */
	private fun saveBio() {
		favStore!!.addSavedBio(bio!!)
		savedMessage = bio!!.message!!
		Snackbar.make(findViewById(android.R.id.content), "Bio Saved", Snackbar.LENGTH_SHORT).show()
	}

	/**
	 * Example: the bio was launched as "Hi" and the user typed "Hi!" without saving, so the
	 * message differs from savedMessage and the dialog is shown instead of leaving.
	 */
	override fun onBackPressed() {
		try {
			if (bio == null) {
				super.onBackPressed()
				return
			}
			// Ask before leaving when the text differs from the last saved version
			if (!bio!!.message.equals(savedMessage)) {
				val dialog = AlertDialog.Builder(this)
				dialog.setTitle("Unsaved")
				dialog.setMessage("Your edited bio is not saved. Would you like to save?")
				// Saves and marks a pending save before finishing; savedMessage is not updated
				// because the screen is closing anyway.
				dialog.setPositiveButton("SAVE") { _, _ ->
					if (!(favStore == null || bio == null)) {
						favStore!!.addSavedBio(bio!!)
						setSavedPending(true)
						finish()
						return@setPositiveButton
					}
					finish()
				}
				dialog.setNegativeButton("NO") { _, _ -> finish() }
				dialog.show()
				return
			}
			super.onBackPressed()
		} catch (e: Exception) {
			super.onBackPressed()
			e.printStackTrace()
		}

	}

	@SuppressLint("ClickableViewAccessibility")
	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// With no bio in the Intent the activity finishes before setContentView, so none of the
		// view fields below are assigned.
		bio = intent.getSerializableExtra(bioModelKey) as BIoModel?
		editMode = intent.getBooleanExtra(editModeKey, false)
		if (bio == null) {
			finish()
			return
		}
		// Starting savedMessage at the incoming text means leaving without edits never prompts.
		savedMessage = bio!!.message!!
		setContentView(R.layout.activity_bio_view_and_edit)
		val toolbar = findViewById<Toolbar>(R.id.toolbar)
		val toolTitle = findViewById<TextView>(R.id.toolbar_title)
		val saveAction = findViewById<TextView>(R.id.toolbar_save)
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
		toolbar.contentInsetStartWithNavigation = 0
		toolbar.setTitleTextColor(Color.WHITE)
		setSupportActionBar(toolbar)
		toolTitle.typeface = MyApplication.getInstance()!!.getHeaderFace()
		saveAction.typeface = MyApplication.getInstance()!!.getHeaderFace()
		saveAction.visibility = View.VISIBLE
		saveAction.setOnClickListener {
			hideKeyboard(textEditor)
			saveBio()
		}
		toolTitle.text = "Edit"
		supportActionBar!!.title = ""
		supportActionBar!!.setDisplayHomeAsUpEnabled(true)
		favStore = CaptionDatabase(this)
		textEditor = findViewById(R.id.bio_editor)
		scrollView = findViewById(R.id.scroll_view)
		imgLikeButtonBio = findViewById(R.id.imgLikeBioDetails)
		copyButton = findViewById(R.id.bio_copy)
		previewButton = findViewById(R.id.bio_preview)
		shareButton = findViewById(R.id.bio_share)
		tagContainer = findViewById(R.id.tag_container)
		tagScroll = findViewById(R.id.tag_scroll)
		footerView = findViewById(R.id.footer_view)
		saveButton = findViewById(R.id.fab_save)
		scrollView!!.isNestedScrollingEnabled = true
		textEditor!!.setText(bio!!.message)
		// Pin the scroll view to its measured height once laid out
		textEditor!!.post { scrollView!!.layoutParams.height = scrollView!!.height }
		// The IME back key only hides the keyboard and clears focus; it does not run the
		// back-press check.
		textEditor!!.setOnEditTextImeBackListener(object : EditTextWithBackEvent.OnImeBackListener {
			override fun onImeBack(editTextBackEvent: EditTextWithBackEvent?, s: String?) {
				Log.d("myKeyEvent", "called")
				hideKeyboard(textEditor)
			}
		})
		textEditor!!.addTextChangedListener(object : TextWatcher {

			override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

			}

			// Copies the full text on every change, so bio.message always matches the editor.
			override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
				bio!!.message = textEditor!!.text.toString()
			}

			override fun afterTextChanged(editable: Editable) {

			}
		})
		copyButton!!.setBackgroundResource(Utility.getSelectableItemBackground(this))
		previewButton!!.setBackgroundResource(Utility.getSelectableItemBackground(this))
		shareButton!!.setBackgroundResource(Utility.getSelectableItemBackground(this))

		// Called after tagContainer is assigned, because renderTags adds its chips to it.
		loadTags()

		if (editMode) {
			// Posted so it runs once the editor is attached. The cursor goes to the end, for
			// example selection 12 for a 12-character bio.
			textEditor!!.post {
				showKeyboard(textEditor)
				textEditor!!.setSelection(textEditor!!.text!!.length)
			}
		}

		// Same action as the toolbar save: hide the keyboard, then persist.
		saveButton!!.setOnClickListener {
			hideKeyboard(textEditor)
			saveBio()
		}

		previewButton!!.setOnClickListener {
			hideKeyboard(textEditor)
			val previewIntent = Intent(this@BioViewAndEditActivity, BioPreview::class.java)
			// Passes the model that holds the current edited message, not the text as first
			// opened.
			previewIntent.putExtra(BioPreview.key, bio)
			startActivity(previewIntent)
			overridePendingTransition(R.anim.bio_preview_in, R.anim.bio_preview_out)
		}

		shareButton!!.setOnClickListener { view ->
			hideKeyboard(textEditor)
			ShareHelper
					.shareText(this@BioViewAndEditActivity
							, this@BioViewAndEditActivity.getString(R.string.app_name)
							, bio!!.message!!)
		}

		copyButton!!.setOnClickListener {
			hideKeyboard(textEditor)
			Utility.copyBio(this@BioViewAndEditActivity, bio!!.message!!)
		}
		imgLikeButtonBio.setOnClickListener { }
		// The banner loaded into fbadcool is released in onDestroy.
		MyApplication.getInstance()!!.admobUtils.loadBanner(findViewById(R.id.fbadcool),"");
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.menu_bio, menu)
		return super.onCreateOptionsMenu(menu)
	}

	override fun onDestroy() {
		super.onDestroy()
		// Checked because findViewById can return null here.
		if (findViewById<LinearLayout>(R.id.fbadcool)!=null)
			MyApplication.getInstance()!!.admobUtils.destroyBanners(findViewById(R.id.fbadcool))
	}
	/**
	 * With the editor focused, the first home tap only dismisses the keyboard; a second tap runs
	 * the unsaved-changes check in onBackPressed.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			if (textEditor!!.isFocused)
				hideKeyboard(textEditor)
			else
				onBackPressed()
		} else if (item.itemId == R.id.action_save) {
			hideKeyboard(textEditor)
			saveBio()
		}
		return super.onOptionsItemSelected(item)
	}
	override fun onResume() {
		super.onResume()
		// Reloads the favourite flag from the database by smsId every time the screen returns to
		// the foreground.
		bio!!.isFav = favStore!!.isFavBio(bio!!.smsId!!)
	}
	/**
	 * Intent extra keys that callers use to pass the bio and the edit-mode flag.
	 */
	companion object {
		val bioModelKey = "BIoModel"
		val editModeKey = "edit_mode"
	}

}
