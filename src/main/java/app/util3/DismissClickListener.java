/*
 * Dismisses the clicked dialog for any button; the button id is not consulted.
 */
package app.util3;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
