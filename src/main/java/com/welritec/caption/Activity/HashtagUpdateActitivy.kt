/*
 * Shows one of three prompts, update, rate or share, picked by an int extra in the launching
 * Intent, and records the user's answer in the shared HashTagPrefs instance. onCreate inflates the
 * layout, binds the views, fills them through one show method and wires the two clickable views.
 * The mode field carries the choice on to the button handler and onBackPressed. The rate and share
 * prompts count their showings, and from the third on the cancel label reads "NAVER" and
 * dismissing sets a permanent flag.
 */
package com.welritec.caption.Activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import app.caption.model.HashtagCategoryType
import app.caption.model.AppConstants
import app.util.HashTagPrefs
import com.welritec.R
import java.text.DateFormat
import java.util.Calendar

class HashtagUpdateActitivy : AppCompatActivity() {

    /**
     * Stays at the share type unless onCreate finds extras. The button handler and onBackPressed
     * branch on it.
     */
    var mode = HashtagCategoryType.shareType
    lateinit var cancelText: TextView
    lateinit var buttonText: TextView
    lateinit var updateImage: ImageView
    lateinit var updateTitle: TextView
    lateinit var updateDescription: TextView
    lateinit var updateButton: ImageView

    /**
     * Must run after setContentView, because findViewById searches the inflated layout. Any show
     * method called first would hit uninitialized lateinit views and throw.
     */
    fun bindViews() {
        updateImage = findViewById(R.id.imgUpdate)
        updateTitle = findViewById(R.id.txtUpdateTitle)
        updateDescription = findViewById(R.id.txtUpdateDescriptoin)
        cancelText = findViewById(R.id.txtCancel)
        buttonText = findViewById(R.id.txtButton)
        updateButton = findViewById(R.id.btnUpdate)
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hashtag_updateactitivy)
        bindViews()

        // With no extras, mode keeps its default and the share prompt is shown.
        val extras = getIntent().getExtras()
        if (extras != null) {
            // getInt yields 0 when the key is missing from a non-null bundle. Any value that
            // matches neither the update nor the rate type falls through to the share prompt.
            val value = extras.getInt(AppConstants.EXTRA_DIALOG_TYPE)
            mode = value


            if (value.equals(HashtagCategoryType.updateType))
                showUpdateContent()
            else if (value.equals(HashtagCategoryType.rateType))
                showRateContent()
            else
                showShareContent()
        } else {
            showShareContent()
        }
        updateButton.setOnClickListener {
            if (mode.equals(HashtagCategoryType.updateType)) {

                // Tries the store's market scheme first. If no activity handles it,
                // ActivityNotFoundException switches to the web URL.
                val uri = Uri.parse("market://details?id=com.example.hashtagapp")

                val goToMarket = Intent(Intent.ACTION_VIEW, uri)

                // NO_HISTORY keeps the store screen off the back stack once the user leaves it.
                // NEW_DOCUMENT with MULTIPLE_TASK opens it in a separate task.
                goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                )
                try {
                    startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.example.hashtagapp")
                        )
                    )
                }

            } else if (mode.equals(HashtagCategoryType.rateType)) {
                // Launches the store the same way as the update branch, with the same fallback.
                val uri = Uri.parse("market://details?id=com.example.hashtagapp")

                val goToMarket = Intent(Intent.ACTION_VIEW, uri)

                goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                )
                try {
                    startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.example.hashtagapp")
                        )
                    )
                }

                // Set as soon as the store has been launched, whether or not the user leaves a
                // rating. The following commit persists it.
                HashTagPrefs.getInstance()!!.putBoolean(HashTagPrefs.getInstance()!!.rateIsNaver, true)
                HashTagPrefs.getInstance()!!.commit()
            } else {
                // In share mode the button opens the share chooser, as the dismissal after the
                // third showing does, and records the flag; the screen stays open.
                val share = Intent(Intent.ACTION_SEND)
                share.type = "text/plain"
                share.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
                share.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.app_name) + "\n" + "Here is my secret that got me hundreds of followers on Instagram. Checkout Insta Hashtags app.\n\nhttp://link.example/app")
                startActivity(Intent.createChooser(share, "choose one"))
                HashTagPrefs.getInstance()!!.putBoolean(HashTagPrefs.getInstance()!!.isSaveNaver, true)
                HashTagPrefs.getInstance()!!.commit()

            }
        }
        // Routed through onBackPressed, so tapping cancel does the same bookkeeping as the system
        // back key.
        cancelText.setOnClickListener {
            onBackPressed()
        }
    }


    /**
     * Each showing clears the stored rateDate, adds one to rateDateTotalCount and resets
     * isUpdateRateDate to false. All three changes are committed before the count is read back.
     */
    fun showRateContent() {
        updateImage.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.rate_us_circle, null))
        updateTitle.text = "Rate us!"
        updateDescription.text = "Let us know your feedback by rating us on\nPlay Store. So we can improve the app for\nyou. It will be rally helpful for us"
        cancelText.text = "REMIND ME LATER"
        HashTagPrefs.getInstance()!!.remove(HashTagPrefs.getInstance()!!.rateDate)
        HashTagPrefs.getInstance()!!.putInt(HashTagPrefs.getInstance()!!.rateDateTotalCount, HashTagPrefs.getInstance()!!.getInt(HashTagPrefs.getInstance()!!.rateDateTotalCount) + 1)
        HashTagPrefs.getInstance()!!.putBoolean(HashTagPrefs.getInstance()!!.isUpdateRateDate, false)
        HashTagPrefs.getInstance()!!.commit()
        // Reads the count after this showing's increment. If it held 2 before, it now holds 3 and
        // the cancel label changes to "NAVER".
        if (HashTagPrefs.getInstance()!!.getInt(HashTagPrefs.getInstance()!!.rateDateTotalCount) > 2) {
            cancelText.text = "NAVER"
        }

        buttonText.text = "RATE"
    }

    /**
     * Follows the rate pattern: adds one to shareTotalCount and resets shareCount to 0 on every
     * showing.
     */
    fun showShareContent() {
        updateImage.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.share_us_circle_2, null))
        updateTitle.text = "Spread the word!"
        updateDescription.text = "Enjoyed the app? Let your friends also\nknow about this awesome app where they\ncan find #hashtags easily"
        cancelText.text = "REMIND ME LATER"
        HashTagPrefs.getInstance()!!.putInt(HashTagPrefs.getInstance()!!.shareTotalCount, HashTagPrefs.getInstance()!!.getInt(HashTagPrefs.getInstance()!!.shareTotalCount) + 1)
        HashTagPrefs.getInstance()!!.putInt(HashTagPrefs.getInstance()!!.shareCount, 0)
        HashTagPrefs.getInstance()!!.commit()
        // With a stored count of 2 beforehand, this showing makes it 3, so the label reads
        // "NAVER".
        if (HashTagPrefs.getInstance()!!.getInt(HashTagPrefs.getInstance()!!.shareTotalCount) > 2) {
            cancelText.text = "NAVER"
        }
        buttonText.text = "SHARE"
    }

    /**
     * Touches no preferences, so update prompts are never counted.
     */
    fun showUpdateContent() {
        updateImage.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.update_us_circle, null))
        updateTitle.text = "Time to update!"
        updateDescription.text = "We added lots of new features and\nfixed some bugs to make your experience\nas smooth as possible"
        cancelText.text = "NOT NOW"
        buttonText.text = "UPDATE"
    }

    /**
     * Records how the prompt was dismissed. Update mode skips all bookkeeping and goes straight to
     * super.
     */
    override fun onBackPressed() {
        if (mode != HashtagCategoryType.updateType) {
            if (mode == HashtagCategoryType.rateType) {
                // Every rate dismissal clears rateCopyCount, whichever branch follows.
                HashTagPrefs.getInstance()!!.putInt(HashTagPrefs.getInstance()!!.rateCopyCount, 0)
                // Past two showings, dismissing means the user picked "NAVER", so rateIsNaver is
                // set and the reminder date is not stored.
                if (HashTagPrefs.getInstance()!!.getInt(HashTagPrefs.getInstance()!!.rateDateTotalCount) > 2) {
                    HashTagPrefs.getInstance()!!.putBoolean(HashTagPrefs.getInstance()!!.rateIsNaver, true)
                    HashTagPrefs.getInstance()!!.commit()
                } else {

                    // remind again two days from now
                    val  date = Calendar.getInstance()
                    // Adds two days to the current date.
                    date.add(Calendar.DAY_OF_YEAR, 2)
                    val remindDate = date.time
                    // Stores the reminder as a locale-dependent MEDIUM date string rather than a
                    // timestamp, so anything comparing it must parse it with the same format.
                    val remindDateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(remindDate)
                    HashTagPrefs.getInstance()!!.putString(HashTagPrefs.getInstance()!!.rateDate, remindDateText)
                    HashTagPrefs.getInstance()!!.commit()
                }
            } else {
                // Past two showings, dismissing the share prompt still opens the chooser before
                // the screen closes.
                if (HashTagPrefs.getInstance()!!.getInt(HashTagPrefs.getInstance()!!.shareTotalCount) > 2) {
                    val share = Intent(Intent.ACTION_SEND)
                    share.type = "text/plain"
                    share.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
                    share.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.app_name) + "\n" + "Here is my secret that got me hundreds of followers on Instagram. Checkout Insta Hashtags app.\n\nhttp://link.example/app")
                    startActivity(Intent.createChooser(share, "choose one"))
                    HashTagPrefs.getInstance()!!.putBoolean(HashTagPrefs.getInstance()!!.isSaveNaver, true)
                    HashTagPrefs.getInstance()!!.commit()
                }
            }
        }
        // Always reached, so the activity closes in every mode after its bookkeeping.
        super.onBackPressed()
    }
}
