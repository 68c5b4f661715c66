// Stand-in for TopOn's (AnyThink) com.anythink.nativead.api.ATNativeAdView (not served by any
// registry): the view a native ad is rendered into.
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }
}
