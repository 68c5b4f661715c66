package com.synerix.android.downloader.privacy.ui.dataofficer

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.DataOfficerAddressBinding
import app.service.ServiceLocator
import app.ui.listeners.ClickDispatcher
import facebook.video.downloader.savefrom.fb.R

class DataOfficerActivity : AppCompatActivity() {

    var binding: DataOfficerAddressBinding? = null

    /**
     * Fills the data-officer screen from ServiceLocator.store; when it is null, every text
     * view keeps its layout default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_data_officer)
        binding?.lifecycleOwner = this

        // The back view forwards its clicks to ClickDispatcher with index 0.
        binding?.navBackView?.setOnClickListener(ClickDispatcher(this, index))
        ServiceLocator.store?.let { storage ->
            binding?.descView?.let {
                val dataOfficerName = storage.dataOfficerName()
                // The description string needs both the officer name and the city address for its
                // format arguments.
                it.text = resources.getString(R.string.data_officer_desc, dataOfficerName, storage.getCityAddress())
            }
            binding?.root?.findViewById<TextView>(R.id.tvAddress)?.let {
                val cityAddress = storage.getCityAddress()
                it.text = cityAddress
            }
            // The address layout follows the stored hide-address setting; the city address is still
            // shown in the description either way.
            binding?.addressLayout?.visibility = if (storage.hideAddress()) View.GONE else View.VISIBLE
            binding?.dataOfficerNameView?.let {
                it.text = storage.dataOfficerName()
            }
        }

    }

    companion object {
        const val index = 0
    }

}
