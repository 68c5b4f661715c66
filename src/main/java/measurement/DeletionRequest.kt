/*
 * A memberless type, API 33 only, that MeasurementManagerImpl.deleteRegistrations takes as its
 * parameter.
 */
package measurement

import androidx.annotation.RequiresApi

@RequiresApi(api = 33)
class DeletionRequest
