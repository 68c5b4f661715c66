/*
 * Shows a dialog for renaming a task. It is prefilled with the task's media title, and the OK
 * button is disabled whenever the field is empty. Pressing OK hands the field, the task and the
 * dialog to RenameClickListener, and Cancel goes to DismissClickListener. On show the name field
 * requests focus after layout. On dismiss the soft keyboard is hidden first, and the real
 * dismissal is then posted to the handler. The window is 80% of the screen width and wraps its
 * content height.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.handlers.DismissClickListener
import app.report.FbTask
import facebook.video.downloader.savefrom.fb.R

class RenameDialog(context: Context, task: FbTask) : Dialog(context, R.style.CustomDialog) {

    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }

    interface RenameCallback {
        fun onRename(name: String)
    }

    /**
     * Set by callers from outside; nothing in this class assigns or calls it.
     */
    var callback: RenameCallback? = null

    @Suppress("DEPRECATION")
    val handler = Handler()

    init {
        // Let the rename field bring up the soft keyboard
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        setContentView(R.layout.dialog_rename)

        val etNewName: EditText? = findViewById(R.id.etNewName)
        // The field starts with the current title, so OK is enabled from the start unless that
        // title is empty.
        etNewName?.setText(task.mediaInfo.title)
        findViewById<View>(R.id.tvCancel)?.setOnClickListener(DismissClickListener(this, 1))
        findViewById<View>(R.id.tvOK)?.setOnClickListener(
            RenameClickListener(etNewName, task, this, context)
        )
        etNewName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Re-checks after every edit, so clearing the field disables OK and typing any
            // character enables it again.
            override fun afterTextChanged(s: Editable?) {
                val tv = findViewById<View>(R.id.tvOK)
                tv?.isEnabled = s.isNullOrEmpty().not()
            }
        })
    }

    /**
     * The keyboard is hidden while the field's window token is still valid. Posting
     * super.dismiss() lets the dialog close on a later main-loop pass, after the hide request.
     */
    override fun dismiss() {
        val editText: EditText? = findViewById(R.id.etNewName)
        editText?.run {
            context?.let {
                try {
                    (it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(windowToken, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        handler.post { super.dismiss() }
    }

    @Suppress("DEPRECATION")
    override fun onStart() {
        super.onStart()
        val dialogWindow = window
        if (dialogWindow != null) {
            val displayMetrics = DisplayMetrics()
            (context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                displayMetrics
            )
            dialogWindow.setLayout((displayMetrics.widthPixels * 0.8).toInt(), -2)
        }
    }

    override fun show() {
        super.show()
        val editText = findViewById<EditText>(R.id.etNewName)
        // Focus is requested in a post so it happens after the field is attached and laid out.
        editText?.post {
            editText.requestFocus()
        }
    }
}
