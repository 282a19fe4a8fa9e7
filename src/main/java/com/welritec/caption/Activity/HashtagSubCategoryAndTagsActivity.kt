package com.welritec.caption.Activity

import android.text.Editable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.AdapterView
import android.widget.EditText
import androidx.core.content.res.ResourcesCompat
import app.caption.model.ApiClient
import app.caption.model.AppConstants
import app.caption.model.SubCategory
import app.ui.BaseActivity
import com.welritec.caption.R

class HashtagSubCategoryAndTagsActivity : BaseActivity() {


    /**
     * reload is passed unchanged to onPageLoadedStatic on both the animated and the direct path.
     */
    internal inner class CategoryLoadCallback(private val reload: Boolean) :
        ApiClient.SubCategoryCallback<SubCategory> {
        override fun onSuccess(arrData: ArrayList<SubCategory>, i: Int) {
            errorLayout.visibility = View.GONE
            hashtagAdapter.clearItems()
            hashtagAdapter.addItems(arrData)
            // INVISIBLE rather than GONE keeps both views' layout space while the slide-in is set
            // up.
            subCategoryRecycler.visibility = View.INVISIBLE
            overlayView.visibility = View.INVISIBLE

            // On first display both views slide down from 250 px above their place over 300 ms,
            // and onPageLoadedStatic runs only when the animation ends. Otherwise they are shown
            // at once and it is called directly.
            if (!isEntryAnimated) {
                val anim = TranslateAnimation(0f, 0f, -250f, 0f)
                anim.duration = 300
                anim.repeatCount = 0
                anim.interpolator = AccelerateDecelerateInterpolator()
                // Keeps the views at their end position after the animation finishes.
                anim.fillAfter = true
                anim.setAnimationListener(SlideOutAnimationListener(i, arrData))
                subCategoryRecycler.startAnimation(anim)
                overlayView.startAnimation(anim)
            } else {
                subCategoryRecycler.visibility = View.VISIBLE
                overlayView.visibility = View.VISIBLE
                onPageLoadedStatic(this@HashtagSubCategoryAndTagsActivity, i, arrData, reload)
            }
        }

        override fun onError(errorMessage: kotlin.String) {
            setLoading(false)
            hashtagAdapter.clearItems()
            loadProgress.visibility = View.GONE
            errorLayout.visibility = View.VISIBLE
            // Only a message equal to msgNoConnectionHint gets the offline layout. Any other
            // message falls through to the generic error, and both paths show retry.
            if (errorMessage.isNotEmpty() && errorMessage == AppConstants.MSG_NO_CONNECTION_HINT) {
                errorTitleView.setText(AppConstants.MSG_NO_INTERNET)
                errorDescView.setText(AppConstants.MSG_NO_CONNECTION_HINT)
                errorImage.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.bg_satellite,
                        null
                    )
                )
                retryView.visibility = View.VISIBLE
                return
            }
            errorTitleView.setText(AppConstants.MSG_GENERIC_ERROR)
            errorDescView.setText(AppConstants.MSG_UNKNOWN_ERROR)
            errorImage.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.comp, null))
            retryView.visibility = View.VISIBLE
        }

        inner class SlideOutAnimationListener(
            private val page: Int,
            private val items: ArrayList<SubCategory>
        ) :
            Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
                // Made visible only when the animation starts, so the views never flash at their
                // final position before sliding in.
                subCategoryRecycler.visibility = View.VISIBLE
                overlayView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                onPageLoadedStatic(this@HashtagSubCategoryAndTagsActivity, page, items, reload)
            }
        }
    }

    internal class SuggestionSelectListener(
        private val editText: EditText,
        private val items: ArrayList<CharSequence>
    ) : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(adapterView: AdapterView<*>?) {
        }

        override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, j: Long) {
            // The first entry is a placeholder and leaves the text unchanged.
            if (i != 0) {
                // items is indexed by spinner position, so it must match the adapter's order,
                // placeholder included.
                editText.setText(Editable.Factory.getInstance().newEditable(items[i]))
            }
        }
    }
}
