/*
 * Observes a map from image URL to byte size. It stores the size for the owning dialog's image and
 * asks the dialog to redraw its size label.
 */
package app.dialogs;

import com.synerix.android.fbdownloader.js.FBImage;

import java.util.Map;

public final class ImageSizeObserver implements androidx.lifecycle.Observer<Map<String, Long>> {
    public final ImageDownloadDialog owner;

    public ImageSizeObserver(ImageDownloadDialog imageDownloadDialog) {
        this.owner = imageDownloadDialog;
    }

    @Override
    public final void onChanged(final Map<String, Long> o) {
        Map map = (Map) o;
        ImageDownloadDialog imageDownloadDialog = owner;
        FBImage fBImage = imageDownloadDialog.getFbImage();
        Long l = (Long) map.get(fBImage.getImageUrl());
        // A URL missing from the map gives a size of 0.
        fBImage.setSize(l != null ? l.longValue() : 0L);
        final int i = 2;
        // The label update is posted through the dialog's handler, not run inside onChanged.
        imageDownloadDialog.getHandler().post(imageDownloadDialog::updateSizeLabel);
    }
}
