/*
 * Dialog dismiss listener that makes its owning LinkDownloadFragment run pasteLinkFromClipboard
 * whenever the dialog is dismissed.
 */
package ad.banner;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final LinkDownloadFragment owner;

    public DismissListener(LinkDownloadFragment linkDownloadFragment) {
        this.owner = linkDownloadFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int defaultValue = LinkDownloadFragment.DEFAULT_VALUE;
        LinkDownloadFragment linkDownloadFragment = this.owner;
        // Keeps no state of its own; each dismissal calls straight through to the owner.
        linkDownloadFragment.pasteLinkFromClipboard();
    }
}
