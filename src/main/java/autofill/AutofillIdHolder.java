/*
 * Holds an AutofillId in a field typed as Object; only the constructor is marked as requiring API
 * 26.
 */
package autofill;

import android.view.autofill.AutofillId;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public final class AutofillIdHolder {

    public final Object autofillId;

    @RequiresApi(26)
    public AutofillIdHolder(@NonNull AutofillId autofillId) {
        this.autofillId = autofillId;
    }
}
