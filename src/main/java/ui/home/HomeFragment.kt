/*
 * Inflates the web container layout, hands it the activity, and drives it from the fragment
 * lifecycle. On every resume it sets up the web view if needed, refreshes the login views and
 * marks the container visible. On pause it marks the container hidden, and the binding is dropped
 * when the view is destroyed.
 */
package ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding.WebContainerBinding
import facebook.video.downloader.savefrom.fb.R

/** The browser tab of the main screen: one WebContainer (layout fragment_home). */
class HomeFragment : Fragment() {

    @JvmField
    var binding: WebContainerBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container here, since the fragment manager attaches the returned
        // root.
        val webBinding: WebContainerBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        webBinding.webContainer.activity = activity
        binding = webBinding
        return webBinding.root
    }

    override fun onResume() {
        super.onResume()
        // The page loads when the tab first shows, and resumes when it shows again.
        binding?.webContainer?.run {
            setupWebViewIfNeed()
            updateLoginViews()
            onVisible()
        }
    }

    override fun onPause() {
        binding?.webContainer?.onHidden()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the old view hierarchy is not held after its view is gone. The null-safe
        // calls in onResume and onPause then do nothing.
        binding = null
    }
}
