/*
 * Sizes the native ad screen from the measured media card. It takes the height the card has beyond
 * media scaled to width / ratio and gives up to 16dp of it to the ad icon. What remains is split
 * among a top space, two gaps and a negative height for the content layout. Before layout, width
 * and height read as zero, so nothing is resized. Every binding read throws if the activity's
 * binding was never set.
 */
package app.ad.callback;

import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.Space;

import com.synerix.android.direct.ad.IntAdActivity;

import com.google.android.material.imageview.ShapeableImageView;

import app.databinding2.AbstractNativeAdBinding;

import kotlin.jvm.internal.Intrinsics;

public final class IntAdLayoutRunnable implements Runnable {

    public final IntAdActivity activity;
    /**
     * Media width over height; the media height is taken as card width divided by this. A ratio of
     * zero gives an infinite or NaN result, and then no branch runs.
     */
    public final float ratio;

    public IntAdLayoutRunnable(IntAdActivity activity, float ratio) {
        this.activity = activity;
        this.ratio = ratio;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");

        AbstractNativeAdBinding abstractNativeAdBinding = this.activity.binding;
        if (abstractNativeAdBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        int width = abstractNativeAdBinding.mediaCard.getWidth();

        // 카드 외형의 높이에서 미디어 높이(width / ratio)를 뺀 남은 높이
        AbstractNativeAdBinding abstractNativeAdBinding2 = this.activity.binding;
        if (abstractNativeAdBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        float f = (float) abstractNativeAdBinding2.mediaCard.getHeight();
        // Example: a 1080 x 1200 card with ratio 1.0 leaves 1200 - 1080 = 120 px.
        float heightAfterMedia = f - ((float) width / this.ratio);

        if (heightAfterMedia > 0.0f) {
            // Unit 1 is dip, so this is 16dp converted to pixels, 48 px at a density of 3.
            float iconSizeDp = TypedValue.applyDimension(
                    1, // TypedValue.COMPLEX_UNIT_DIP
                    16.0f,
                    this.activity.getResources().getDisplayMetrics()
            );

            // The icon never exceeds the leftover: with 120 px left it gets 48 px, and with 30 px
            // left it gets 30.
            float baseSize = iconSizeDp > heightAfterMedia ? heightAfterMedia : iconSizeDp;
            int iconSize = (int) baseSize;

            AbstractNativeAdBinding abstractNativeAdBinding3 = this.activity.binding;
            if (abstractNativeAdBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ShapeableImageView adIcon = abstractNativeAdBinding3.adIcon;
            Intrinsics.checkNotNullExpressionValue(adIcon, "binding.adIcon");

            IntAdActivity.resizeView(adIcon, iconSize, iconSize);

            // The icon's size is taken off before spacing, so 120 - 48 = 72 px remain.
            heightAfterMedia -= iconSize;
        }

        // Checked again because the icon can use up everything; with 30 px left, the leftover
        // drops to 0 and no spacing changes.
        if (heightAfterMedia > 0.0f) {
            // The top gap takes about 46.3 percent and each middle gap about 3.7 percent. For 72
            // px that is 33.33 and 2.67, truncated to 33 and 2 when applied.
            float topGap = 0.46296296f * heightAfterMedia;
            float midGap = 0.037037037f * heightAfterMedia;

            AbstractNativeAdBinding abstractNativeAdBinding4 = this.activity.binding;
            if (abstractNativeAdBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Space spaceTop = abstractNativeAdBinding4.spaceTop;
            Intrinsics.checkNotNullExpressionValue(spaceTop, "binding.spaceTop");

            IntAdActivity.resizeView(spaceTop, 0, (int) topGap);

            AbstractNativeAdBinding abstractNativeAdBinding5 = this.activity.binding;
            if (abstractNativeAdBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Space gap1 = abstractNativeAdBinding5.gapSpace1;
            Intrinsics.checkNotNullExpressionValue(gap1, "binding.spaceGap1");

            IntAdActivity.resizeView(gap1, 0, (int) midGap);

            AbstractNativeAdBinding abstractNativeAdBinding6 = this.activity.binding;
            if (abstractNativeAdBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Space gap2 = abstractNativeAdBinding6.gapSpace2;
            Intrinsics.checkNotNullExpressionValue(gap2, "binding.spaceGap2");

            IntAdActivity.resizeView(gap2, 0, (int) midGap);

            AbstractNativeAdBinding abstractNativeAdBinding7 = this.activity.binding;
            if (abstractNativeAdBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            RelativeLayout rlContent = abstractNativeAdBinding7.contentLayout;
            Intrinsics.checkNotNullExpressionValue(rlContent, "binding.rlContent");

            // The content layout gets minus twice the truncated top gap as its height, -66 px in
            // the example, with a width of 0.
            IntAdActivity.resizeView(rlContent, 0, -2 * (int) topGap);
        }
    }
}
