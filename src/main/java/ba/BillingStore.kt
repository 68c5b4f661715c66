/*
 * Holds only the Application it was built with.
 */
package ba

import android.app.Application

class BillingStore(val application: Application)
