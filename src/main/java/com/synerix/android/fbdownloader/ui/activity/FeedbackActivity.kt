/*
 * A toolbar screen that inflates the feedback form layout through data binding and passes submit
 * clicks to a FeedbackSubmitListener built with this activity.
 */
package com.synerix.android.fbdownloader.ui.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.binding.FeedbackFormBindingBase
import app.listeners.FeedbackSubmitListener
import app.listeners.ToolbarActivity
import facebook.video.downloader.savefrom.fb.R

class FeedbackActivity : ToolbarActivity() {
    companion object {
        const val defaultFlag = 0
    }

    /**
     * Assigned in onCreate; reading it before then throws, because it is lateinit.
     */
    lateinit var binding: FeedbackFormBindingBase
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback)
        binding.btnSubmit.setOnClickListener(
            FeedbackSubmitListener(
                this
            )
        )
    }

}
