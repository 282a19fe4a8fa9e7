/*
 * Shows one hashtag item's tags as a cloud of selectable chips and records each selection in two
 * places: a list local to this fragment and the shared AppConstants.selectedTags list. newInstance
 * must set the model before onCreateView runs. onCreateView splits the model's hashtagText into
 * unique lowercase tags and adds one chip per tag, preselected if the shared list already holds
 * it. Each select or deselect tells the hosting HashtagSubCategoryAndTagsActivity whether every
 * tag of this fragment is now selected. setUserVisibleHint copies the shared selection back onto
 * the chips when the page becomes visible.
 */
package app.bio.popular

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.caption.model.AppConstants
import app.caption.model.HashTagItem
import com.adroitandroid.chipcloud.ChipCloud
import com.adroitandroid.chipcloud.ChipListener
import com.welritec.caption.Activity.HashtagSubCategoryAndTagsActivity
import com.welritec.caption.R
import com.welritec.caption.Utils.DigitTextView

class HashtagFragment : Fragment() {
    /**
     * Holds chip texts, which carry the "#" prefix, while arrAllTags holds the bare tags.
     * Comparing the two sizes still works because neither list takes duplicates.
     */
    val selectedTags = ArrayList<String>()
    /**
     * Unique, trimmed, lowercase tags without "#", rebuilt on every onCreateView.
     */
    lateinit var arrAllTags: ArrayList<String>
    private lateinit var arrTags: Array<String>
    private lateinit var chipTags: ChipCloud
    private lateinit var hashTagModel: HashTagItem
    private lateinit var rootView: View

    /**
     * Must run before onCreateView, which reads hashTagModel and would otherwise throw
     * UninitializedPropertyAccessException.
     */
    fun setHashTagModel(hashTagModel: HashTagItem) {
        this.hashTagModel = hashTagModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_hash_tag, container, false)
        initChipCloud()
        chipTags.setChipListener(object : ChipListener {
            override fun chipSelected(index: Int, text: String, selected: Boolean) {
                text.apply {
                    // The shared list is also filled from other pages, so the contains check keeps
                    // a tag from being added twice.
                    if (!AppConstants.selectedTags.contains(this)) {
                        AppConstants.selectedTags.add(this)
                    }
                    // Example: with three tags, selecting the third brings selectedTags to 3, so
                    // true is passed to updateSelectionState.
                    if (!selectedTags.contains(this)) {
                        selectedTags.add(this)
                    }

                    (activity as HashtagSubCategoryAndTagsActivity).updateSelectionState(arrAllTags.size == selectedTags.size)
                }
            }

            override fun chipDeselected(index: Int, text: String, oldIndex: Int) {

                text.apply {
                    if (AppConstants.selectedTags.contains(this)) {
                        AppConstants.selectedTags.remove(this)
                    }

                    // Any deselect leaves selectedTags smaller than arrAllTags, so false is always
                    // reported here.
                    if (selectedTags.contains(this)) {
                        selectedTags.remove(this)
                    }

                    (activity as HashtagSubCategoryAndTagsActivity).updateSelectionState(arrAllTags.size == selectedTags.size)
                }
            }
        })

        // Example: "#Sun #sea #sun" splits into "", "Sun ", "sea ", "sun". The empty piece is
        // dropped, and the rest are trimmed and lowercased before de-duplicating ("sun", "sea").
        arrTags = hashTagModel.hashtagText.split("#").toTypedArray()
        arrAllTags = ArrayList()
        if (arrTags.isNotEmpty()) {
            for (tag in arrTags) {
                if (tag.trim().isNotEmpty()) {
                    if (!arrAllTags.contains(tag.trim().lowercase())) {
                        arrAllTags.add(tag.trim().lowercase())
                    }
                }
            }

            for (position in 0 until arrAllTags.size) {
                try {
                    if (arrAllTags[position].trim().isNotEmpty()) {
                        // A chip is preselected when the shared list already holds "#" plus the
                        // tag, so selections made elsewhere carry over.
                        chipTags.addChip("#" + arrAllTags[position].lowercase(), AppConstants.selectedTags.contains("#" + arrAllTags[position].lowercase()))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        chipTags.changeDuration(ChipClickAnimation())

        return this.rootView
    }

    /**
     * This can be called before onCreateView has assigned chipTags; the catch below absorbs that
     * case.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            try {
                if (chipTags.childCount > 0)
                    chipTags.checkSelection(AppConstants.selectedTags)
            } catch (e: UninitializedPropertyAccessException) {
                e.printStackTrace()
            }
        }
    }

    private fun initChipCloud() {
        chipTags = rootView.findViewById(R.id.chipTags)
    }

    /**
     * The disable view stays up until the chip cloud reports through ChipSelectionFinishListener
     * that select-all has finished.
     */
    fun selectAllTags() {
        val hashtagSubCategoryAndTagsActivity = this.activity as HashtagSubCategoryAndTagsActivity
        hashtagSubCategoryAndTagsActivity.showDisableView()
        chipTags.selectAll(ChipSelectionFinishListener(hashtagSubCategoryAndTagsActivity))
    }

    companion object {
        fun newInstance(hashTagModel: HashTagItem): HashtagFragment {
            val fragment = HashtagFragment()
            fragment.setHashTagModel(hashTagModel)
            return fragment
        }
    }

    /**
     * Passes 250 to DigitTextView.setDuration on every chip click.
     */
    internal class ChipClickAnimation : ChipCloud.ClickAnimation {
        override fun onChipClick() {
            DigitTextView.setDuration(250)
        }
    }

    class ChipSelectionFinishListener(private val activity: HashtagSubCategoryAndTagsActivity) : ChipCloud.FinishSelection {

        /**
         * Hides the disable view 100 ms after selection ends, posted through a Handler bound to
         * the calling thread's Looper.
         */
        override fun onFinis() {
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    activity.hideDisableView()
                }
            }, 100)
        }
    }
}
