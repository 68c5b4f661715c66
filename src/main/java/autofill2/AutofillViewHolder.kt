/*
 * Marks a view as important for autofill and keeps it together with an autofill tree and the
 * system AutofillManager.
 */
package autofill2

import android.os.Build
import android.view.View
import android.view.autofill.AutofillManager
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.O)
internal class AutofillViewHolder(val view: View, autofillTree: AutofillTree) : AutofillTarget {

    private val autofillTree = autofillTree

    /**
     * Looked up during construction, so creating a holder throws when the context yields no
     * AutofillManager.
     */
    private val autofillManager: AutofillManager =
        view.context.getSystemService(AutofillManager::class.java)
            ?: throw IllegalStateException("Autofill service could not be located.")

    init {
        view.apply {
            importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
        }
    }
}
