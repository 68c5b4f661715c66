/*
 * Receives a map from URL to content length. It shows the page URL's size in the dialog header and
 * writes each parsed format's size onto its ResolutionBean. The list is redrawn only when some
 * size is known.
 */
package app.dialogs;

import androidx.recyclerview.widget.RecyclerView;

import media.resolution.ResolutionBean;
import app.dornerio.FbVideoParser;
import app.dornerio.ParseResult2;
import formatting.FormatBytesKt;

import java.util.List;
import java.util.Map;

public final class ProgressObserver implements androidx.lifecycle.Observer<Map<String, Long>> {
    public final ResolutionDialog owner;

    public ProgressObserver(ResolutionDialog resolutionDialog) {
        this.owner = resolutionDialog;
    }

    @Override
    public final void onChanged(final Map<String, Long> o) {
        Map map = (Map) o;
        ResolutionDialog resolutionDialog = owner;
        Long l = (Long) map.get(resolutionDialog.getPageUrl());
        final long length = l != null ? l.longValue() : 0L;
        app.binding.VideoResolutionBaseBinding videoResolutionBaseBinding = resolutionDialog.getBinding();
        // 0 and 8 are View.VISIBLE and View.GONE, so a missing or zero length hides the header
        // text.
        videoResolutionBaseBinding.secondaryText.setVisibility(length > 0 ? 0 : 8);
        if (length > 0) {
            videoResolutionBaseBinding.secondaryText.setText(FormatBytesKt.formatBytes(length));
        }
        ParseResult2 byUrl = FbVideoParser.Companion.getParser().findByUrl(resolutionDialog.getQueryUrl());
        List<ResolutionBean> list = byUrl != null ? byUrl.getFormats() : null;
        // Without a parse result for the query URL, only the header is updated.
        if (list != null) {
            boolean z = false;
            for (final ResolutionBean resolutionBean : list) {
                Long l2 = (Long) map.get(resolutionBean.getVideoUrl());
                long longValue = l2 != null ? l2.longValue() : 0L;
                if (longValue > 0) {
                    z = true;
                }
                // Every bean's size is overwritten, and a URL missing from the map resets it to 0.
                resolutionBean.setSize(longValue);
            }
            // The list is redrawn only if at least one size is positive. Example: lengths of 0 and
            // 2048 redraw; all zeros do not, even if zeros replaced older sizes.
            if (z) {
                RecyclerView.Adapter adapter = resolutionDialog.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
