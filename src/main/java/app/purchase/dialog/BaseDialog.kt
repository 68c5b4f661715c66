/*
 * A plain Dialog subclass that only forwards the context and theme resource.
 */
package app.purchase.dialog

import android.app.Dialog
import android.content.Context

class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId)
