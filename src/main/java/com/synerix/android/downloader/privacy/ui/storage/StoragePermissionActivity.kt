/*
 * Shows the storage-permission welcome screen and handles the result of the permission request.
 * onCreate fills the texts from the store's app name, turns the HTML policy text's links into
 * PolicyLinkSpan objects indexed by position, and sets the view model's permissionGranted flag.
 * onRequestPermissionsResult then either reports success with RESULT_OK, shows an explanatory
 * dialog, or finishes, reporting each outcome to CallbackHolder.callback by action name. Back
 * navigation returns result 0.
 */
package com.synerix.android.downloader.privacy.ui.storage

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.getSpans
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.callback.CallbackHolder
import app.compat.AndroidCompat
import app.databinding.WelcomeBinding
import facebook.video.downloader.savefrom.fb.R
import java.util.Locale
import app.ad.callback.SwitchActionClickListener
import app.permission.PermissionNames
import app.service.ServiceLocator
import app.ui.permission.PermissionClickListener
import app.ui.permission.PhotoPermissionAllowListener
import app.ui.permission.PhotoPermissionDenyListener
import storage.PolicyLinkSpan
import app.ui.permission.WelcomeViewModel

class StoragePermissionActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var binding: WelcomeBinding? = null

    override fun onBackPressed() {
        // Result 0 equals RESULT_CANCELED, so the caller sees the screen dismissed without a
        // grant.
        setResult(0)
        super.onBackPressed()
    }

    @SuppressLint("ShowToast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_storage_permission)
        binding?.lifecycleOwner = this
        binding?.setViewModel(ViewModelProvider(this)[WelcomeViewModel::class.java])

        ServiceLocator.store?.run {
            val name = getAppName()
            // %1s and %2s are width-1 string formats, not positional ones, so the two strings are
            // simply joined by a newline; for example "A" and "B" give "A\nB".
            binding?.footerView?.text = String.format(
                Locale.getDefault(),
                "%1s\n%2s",
                getString(R.string.need_storage_permission_desc, name),
                getString(R.string.modify_permission_authorization)
            )

            // The newline is appended to the name before formatting, so the name ends a line
            // inside the welcome text.
            binding?.welcomeTextView?.text =
                getString(R.string.welcome_to_app, "$name\n")
        }

        // LinkMovementMethod is needed for the spans set below to receive taps in this TextView.
        binding?.privacyPolicyView?.movementMethod = LinkMovementMethod.getInstance()
        val policyText =
            getString(R.string.storage_policy, getString(R.string.terms_of_use),
                getString(R.string.privacy_policy))
        // The flagged overload exists only from API 24; older devices use the deprecated
        // single-argument form.
        val text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(policyText, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(policyText)
            }
        val spannableString = SpannableStringBuilder(text)
        // All spans are collected before any are replaced, so the new PolicyLinkSpans are never
        // revisited; index is the link's position in this array, 0 for the first.
        val urlSpans = spannableString.getSpans<URLSpan>(0, text.length)
        // Replace each link with a clickable span that knows the link's position
        urlSpans.forEachIndexed { index, span ->
            val spanStart = spannableString.getSpanStart(span)
            val spanEnd = spannableString.getSpanEnd(span)
            val spanFlags = spannableString.getSpanFlags(span)
            spannableString.setSpan(PolicyLinkSpan(this, index), spanStart, spanEnd, spanFlags)
            spannableString.removeSpan(span)
        }
        binding?.privacyPolicyView?.text = spannableString
        binding?.continueView?.setOnClickListener(SwitchActionClickListener(this, 1))
        // True on Android 10 or later without checking anything; otherwise true only if no entry
        // in PermissionNames.permissions is still ungranted, an empty list counting as granted.
        binding?.viewModel?.permissionGranted?.value = AndroidCompat.isAndroid10OrLater()
                || PermissionNames.permissions.find { permission ->
            ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
        } == null
        binding?.laterView?.setOnClickListener(PermissionClickListener(this, 0))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for any other request code are ignored here.
        if (requestCode != 1) {
            return
        }
        // On Android 10 or later the grant results are not inspected at all and the screen reports
        // success.
        if (AndroidCompat.isAndroid10OrLater()) {
            CallbackHolder.callback?.open(this, "action_photo_permission_allow")
            setResult(RESULT_OK)
            finish()
            return
        }
        // find returns null when every permission is granted, which takes the success path; a
        // non-null result means at least one is still missing.
        PermissionNames.permissions.find { permission ->
            ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
        } ?: run {
            CallbackHolder.callback?.open(this, "action_photo_permission_allow")
            setResult(RESULT_OK)
            finish()
            return
        }
        // Permissions that can no longer be requested directly are explained in a dialog
        if (PermissionNames.permissions.count { permission ->
                !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
            } > 0) {
            CallbackHolder.callback?.open(this, "action_photo_permission_show_c")
            val name = ServiceLocator.store?.getAppName() ?: "App"
            val message = getString(R.string.need_storage_permission_desc, name)
            AlertDialog.Builder(this).apply {
                setMessage(message)
                setNegativeButton(R.string.cancel, PhotoPermissionDenyListener(this@StoragePermissionActivity))
                setPositiveButton(R.string.ok, PhotoPermissionAllowListener(this@StoragePermissionActivity))
                create().show()
            }
        } else {
            CallbackHolder.callback?.open(this, "action_photo_permission_no")
            finish()
        }
    }
}
