/*
 * Thin wrappers that forward calls to the ViewStructure and AutofillValue members added in API 26,
 * each returning or setting exactly what the platform member does. Because the object and every
 * method carry @RequiresApi(O), callers must guard their calls with an API level check. No state
 * is kept between calls.
 */
package autofill2

import android.os.Build
import android.view.ViewStructure
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.O)
internal object AutofillHelper {

    @RequiresApi(Build.VERSION_CODES.O)
    fun getAutofillId(structure: ViewStructure): AutofillId? = structure.autofillId

    @RequiresApi(Build.VERSION_CODES.O)
    fun isDate(value: AutofillValue) = value.isDate

    @RequiresApi(Build.VERSION_CODES.O)
    fun isList(value: AutofillValue) = value.isList

    @RequiresApi(Build.VERSION_CODES.O)
    fun isText(value: AutofillValue) = value.isText

    @RequiresApi(Build.VERSION_CODES.O)
    fun isToggle(value: AutofillValue) = value.isToggle

    @RequiresApi(Build.VERSION_CODES.O)
    fun setAutofillHints(structure: ViewStructure, hints: Array<String>) {
        structure.setAutofillHints(hints)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun setAutofillId(structure: ViewStructure, parent: AutofillId, virtualId: Int) {
        // Gives the node a virtual id under the parent's id, so one view can report several
        // autofillable children.
        structure.setAutofillId(parent, virtualId)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun setAutofillType(structure: ViewStructure, autofillType: Int) {
        structure.setAutofillType(autofillType)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun getTextValue(value: AutofillValue): CharSequence = value.textValue
}
