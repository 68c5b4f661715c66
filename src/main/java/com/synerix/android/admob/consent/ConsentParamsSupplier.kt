/*
 * Returns a new default UMP ConsentRequestParameters builder each time it is invoked.
 */
package com.synerix.android.admob.consent

import com.google.android.ump.ConsentRequestParameters

internal object ConsentParamsSupplier : () -> ConsentRequestParameters.Builder {
    override fun invoke(): ConsentRequestParameters.Builder {
        return ConsentRequestParameters.Builder()
    }

}
