/*
 * Keeps the share bar's ad image, back icon, copy-link, repost and share icons and the ad row as
 * final fields, each set once by the constructor; the 0 passed to the superclass means no
 * observable fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.synerix.android.fbdownloader.ui.view.RtlCompatImageView;

public abstract class ShareBarBindingBase extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivAd;

    @NonNull
    public final RtlCompatImageView ivBack;

    @NonNull
    public final ImageView ivCopyLink;

    @NonNull
    public final ImageView ivRepost;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final LinearLayout llAd;

    /**
     * The three ImageView parameters become ivCopyLink, ivRepost and ivShare in that order; they
     * share a type, so a swapped caller still compiles.
     */
    public ShareBarBindingBase(Object obj, View view, AppCompatImageView appCompatImageView,
                               RtlCompatImageView rtlCompatImageView, ImageView imageView,
                               ImageView imageView2, ImageView imageView3, LinearLayout linearLayout) {
        super(obj, view, 0);
        this.ivAd = appCompatImageView;
        this.ivBack = rtlCompatImageView;
        this.ivCopyLink = imageView;
        this.ivRepost = imageView2;
        this.ivShare = imageView3;
        this.llAd = linearLayout;
    }
}
