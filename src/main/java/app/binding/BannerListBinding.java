/*
 * Abstract binding for a screen with a banner ad container, a back image and a list. It holds the
 * three views as public final fields so screens can reach them without looking them up.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.synerix.android.basead3.ad.banner.BannerAdContainer;
import com.synerix.android.fbdownloader.ui.view.RtlCompatImageView;

public abstract class BannerListBinding extends ViewDataBinding {

    @NonNull
    public final BannerAdContainer adContainer;

    @NonNull
    public final RtlCompatImageView backImage;

    @NonNull
    public final RecyclerView listView;

    public BannerListBinding(final Object o, final View view, final BannerAdContainer adContainer, final RtlCompatImageView backImage, final RecyclerView listView) {
        // Passes zero observed field slots, so nothing in this binding watches observables.
        super(o, view, 0);
        this.adContainer = adContainer;
        this.backImage = backImage;
        this.listView = listView;
    }
}
