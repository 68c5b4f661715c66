/*
 * Dialog cancel listener that hands control back to its owning LinkDownloadFragment, which then
 * runs pasteLinkFromClipboard when the dialog is cancelled.
 */
package ad.banner;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final LinkDownloadFragment owner;

    public CancelListener(LinkDownloadFragment linkDownloadFragment) {
        this.owner = linkDownloadFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int defaultValue = LinkDownloadFragment.DEFAULT_VALUE;
        LinkDownloadFragment linkDownloadFragment = this.owner;
        // The dismiss listener leads to this same call.
        linkDownloadFragment.pasteLinkFromClipboard();
    }
}
