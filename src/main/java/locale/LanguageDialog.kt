/*
 * Builds one radio button per LanguageManager.locales entry when constructed; a tap writes that
 * tag, closes the dialog and recreates the activity.
 */
package locale

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.databinding.DataBindingUtil
import app.language.LanguageManager
import binding.DialogLanguageBinding
import facebook.video.downloader.savefrom.fb.R

/**
 * The settings screen's language list (layout dialog_language). A pick is saved under
 * `locale_language` in LanguageManager's preferences and the screen is recreated, so
 * BaseActivity.attachBaseContext applies it.
 */
class LanguageDialog(private val activity: Activity) : Dialog(activity) {

    init {
        val binding = DataBindingUtil.inflate<DialogLanguageBinding>(
            LayoutInflater.from(activity), R.layout.dialog_language, null, false
        )
        val list = binding.root as LinearLayout
        // With no saved tag, current is null and no button starts checked.
        val current = LanguageManager.getPreferences(activity).getString(LanguageManager.KEY_LANGUAGE, null)
        for ((tag, locale) in LanguageManager.locales) {
            list.addView(RadioButton(activity).apply {
                // Each language is named in itself, e.g. Deutsch for German.
                text = VersionHelper.displayName(locale)
                isChecked = tag == current
                setOnClickListener { choose(tag) }
            })
        }
        setContentView(binding.root)
    }

    private fun choose(tag: String) {
        // apply writes to disk later, but the in-memory preferences already hold the tag when the
        // recreated screen reads them.
        LanguageManager.getPreferences(activity).edit().putString(LanguageManager.KEY_LANGUAGE, tag).apply()
        dismiss()
        // Dismissing first keeps the dialog's window from outliving the activity being rebuilt.
        activity.recreate()
    }
}
