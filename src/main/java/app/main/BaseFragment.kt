/*
 * Base for fragments that sets up shared preference helpers once the view exists and calls the
 * subclass's setupViews on every resume, so setupViews must cope with running more than once.
 */
package app.main

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.network.ApiClient
import app.prefs.ResponsePrefs
import app.util.PackagePrefs

abstract class BaseFragment : Fragment() {

	var hostActivity: Activity? = null
	private val tracker = ApiClient()

	init {
		tracker.buildParams()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		hostActivity = getActivity() as Activity
		PackagePrefs(requireActivity())
		ResponsePrefs(hostActivity!!)
	}

	override fun onResume() {
		super.onResume()

		setupViews()
	}

	abstract fun setupViews()

}
