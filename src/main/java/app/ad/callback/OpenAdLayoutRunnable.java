/*
 * Sizes the card ad screen from the measured outer card. The height left after media of width /
 * ratio gives up to 8dp to the avatar image. What remains is split into a top space, two smaller
 * spaces and a negative height for the media card. Before layout both sizes read as zero, so
 * nothing is distributed. Each binding access throws if the activity's binding is unset.
 */
package app.ad.callback;

import android.util.TypedValue;
import android.widget.Space;

import androidx.cardview.widget.CardView;

import com.synerix.android.direct.ad.OpenAdActivity;

import com.google.android.material.imageview.ShapeableImageView;

import app.databinding2.AbstractCardAdBinding;

import kotlin.jvm.internal.Intrinsics;

public final class OpenAdLayoutRunnable implements Runnable {

    public final OpenAdActivity activity;
    /**
     * Media width over height. A ratio of zero makes the media height infinite or NaN, so all
     * resizing is skipped.
     */
    public final float ratio;

    public OpenAdLayoutRunnable(OpenAdActivity activity, float ratio) {
        this.activity = activity;
        this.ratio = ratio;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");

        AbstractCardAdBinding abstractCardAdBinding = this.activity.binding;
        if (abstractCardAdBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        int width = abstractCardAdBinding.cardOuter.getWidth();

        // 카드 외형의 높이에서 미디어 높이(너비 / 비율)를 뺀 남은 높이
        AbstractCardAdBinding abstractCardAdBinding2 = this.activity.binding;
        if (abstractCardAdBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        float f = (float) abstractCardAdBinding2.cardOuter.getHeight();

        // Example: a 1080 x 1400 outer card with ratio 1.5 leaves 1400 - 720 = 680 px.
        float heightDiff = f - ((float) width / this.ratio);

        if (heightDiff > 0.0f) {
            // Unit 1 is dip, so this is 8dp in pixels, 24 px at a density of 3.
            float dpToPxFactor = TypedValue.applyDimension(1, 8.0f, this.activity.getResources().getDisplayMetrics());
            // The avatar is clamped to the leftover: 24 px out of 680, but only 10 px if just 10
            // remain.
            float minValue = Math.min(dpToPxFactor, heightDiff);
            int iconSizePx = (int) minValue;

            AbstractCardAdBinding abstractCardAdBinding3 = this.activity.binding;
            if (abstractCardAdBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ShapeableImageView shapeableImageView = abstractCardAdBinding3.avatarImage;
            Intrinsics.checkNotNullExpressionValue(shapeableImageView, "binding.adIcon");

            OpenAdActivity.resize(shapeableImageView, iconSizePx, iconSizePx);

            // In the example 680 - 24 leaves 656 px for the spacing pass.
            heightDiff -= iconSizePx;
        }

        // Checked again because the avatar can use up the whole leftover.
        if (heightDiff > 0.0f) {
            // 656 px gives a top space of 303.7 and side spaces of 24.3, applied as 303 and 24.
            float topSpaceHeight = 0.46296296f * heightDiff;
            float ctaSpaceHeight = 0.037037037f * heightDiff;

            AbstractCardAdBinding abstractCardAdBinding4 = this.activity.binding;
            if (abstractCardAdBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // spaceEnd receives the large share, while spaceStart and spaceMiddle each get the
            // small share.
            Space space = abstractCardAdBinding4.spaceEnd;
            Intrinsics.checkNotNullExpressionValue(space, "binding.spaceTop");

            OpenAdActivity.resize(space, 0, (int) topSpaceHeight);

            AbstractCardAdBinding abstractCardAdBinding5 = this.activity.binding;
            if (abstractCardAdBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Space space2 = abstractCardAdBinding5.spaceStart;
            Intrinsics.checkNotNullExpressionValue(space2, "binding.spaceGap1");

            OpenAdActivity.resize(space2, 0, (int) ctaSpaceHeight);

            AbstractCardAdBinding abstractCardAdBinding6 = this.activity.binding;
            if (abstractCardAdBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Space space3 = abstractCardAdBinding6.spaceMiddle;
            Intrinsics.checkNotNullExpressionValue(space3, "binding.spaceGap2");

            OpenAdActivity.resize(space3, 0, (int) ctaSpaceHeight);

            AbstractCardAdBinding abstractCardAdBinding7 = this.activity.binding;
            if (abstractCardAdBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            CardView cardView = abstractCardAdBinding7.cardMedia;
            Intrinsics.checkNotNullExpressionValue(cardView, "binding.cardView");

            // Minus twice the truncated top space, -606 in the example, is passed as the media
            // card's height with a width of 0.
            int width2 = -((int) topSpaceHeight) * 2;
            OpenAdActivity.resize(cardView, 0, width2);
        }
    }
}
