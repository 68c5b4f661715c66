/*
 * Inflates the preview top-bar layout into itself through data binding and exposes the generated
 * binding as dataBinding, which callers use to reach its child views and variables.
 */
package com.synerix.android.fbdownloader.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.binding.ShareBarBindingBase
import facebook.video.downloader.savefrom.fb.R

class PreviewTopBar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    val dataBinding: ShareBarBindingBase =
        DataBindingUtil.inflate<ShareBarBindingBase>(LayoutInflater.from(context), R.layout.fb_preview_top_bar, this, true)
}
