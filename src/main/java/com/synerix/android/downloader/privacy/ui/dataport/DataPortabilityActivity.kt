/*
 * Shows the data-portability screen: on creation it inflates the layout, wires the back view to an
 * ActionClickListener, and fills the email and officer-name views from the shared store, leaving
 * them unchanged when no store exists.
 */
package com.synerix.android.downloader.privacy.ui.dataport

import app.ui.action.ActionClickListener
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.DataOfficerBinding
import facebook.video.downloader.savefrom.fb.R
import app.service.ServiceLocator

class DataPortabilityActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var binding: DataOfficerBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_data_portability)
        binding?.lifecycleOwner = this
        binding?.navBackView?.setOnClickListener(ActionClickListener(this, 1))

        ServiceLocator.store?.apply {
            // An empty email hides the view entirely rather than showing a blank line; otherwise
            // the same value is read a second time to fill it.
            if (dataPortabilityEmail().isEmpty()) {
                binding?.emailView?.visibility = View.GONE
            } else {
                binding?.emailView?.visibility = View.VISIBLE
                binding?.emailView?.text = dataPortabilityEmail()
            }
            binding?.dataOfficerNameView?.text = dataOfficerName()
        }
    }
}
