/*
 * Shows a given ad view in a full-screen translucent dialog at its dp size, centred over a
 * half-transparent black backdrop, with a white close button at the bottom. The constructor only
 * stores the view, size and activity; onCreate builds the layout. Tapping the button or the
 * backdrop dismisses the dialog, and dismiss detaches the ad view from the container first.
 */
package com.applovin.impl.mediation.debugger.ui.a;

import layout.LayoutParamsFactory;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R;

public class e_2
        extends Dialog {

    private ViewGroup a;
    /**
     * Width and height in dp, converted to pixels with the activity's density in onCreate.
     */
    private AppLovinSdkUtils.Size b;
    private Activity c;

    /**
     * Container built in onCreate; dismiss uses it, so the dialog must have been created before
     * dismiss is called.
     */
    private RelativeLayout d;

    public e_2(ViewGroup adView, AppLovinSdkUtils.Size adSize, Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);

        this.a = adView;
        this.b = adSize;
        this.c = activity;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void dismiss() {
        // Removing the ad view from its parent lets the same view be added to another layout
        // later, since Android refuses a view that still has a parent.
        d.removeView(a);

        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout.LayoutParams adLayoutParams = LayoutParamsFactory
                .create(AppLovinSdkUtils.dpToPx(c, b.getWidth()), AppLovinSdkUtils
                                .dpToPx(c, b.getHeight()), RelativeLayout.CENTER_IN_PARENT);
        a.setLayoutParams(adLayoutParams);

        // A 60 dp square; on a density of 2.0 this gives 120 px per side.
        int closeButtonSize = AppLovinSdkUtils.dpToPx(c, 60);
        RelativeLayout.LayoutParams closeButtonLayoutParams =
                new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
        closeButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ImageButton closeButton = new ImageButton(c);
        closeButton.setLayoutParams(closeButtonLayoutParams);
        closeButton.setImageDrawable(c.getResources().getDrawable(R.drawable.applovin_ic_x_mark));
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeButton.setColorFilter(Color.WHITE);
        closeButton.setBackground(null);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        d = new RelativeLayout(c);
        d.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // ARGB value: alpha 0x80 (128 of 255) over black, so the backdrop is about half opaque.
        d.setBackgroundColor(0x80000000);
        d.addView(closeButton);
        // Added after the button, so the ad view is drawn above it if they overlap.
        d.addView(a);
        d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(d);
    }
}
