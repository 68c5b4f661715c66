/*
 * Handles two kinds of click. Kind 0, on the crash screen, opens this app's Play Store page,
 * trying the store app first and the web page second. Any other kind opens the ad URL of an ad
 * list row and logs a click event named after that row's position.
 */
package app.ui.action;

import app.ads.list.AdViewHolder;
import ad.ActivityUtils;
import app.util.DebugConfig;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.synerix.android.crash.CrashReportActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class MarketOrAdClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public MarketOrAdClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CrashReportActivity this$0 = (CrashReportActivity) this.target;
                int val= CrashReportActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                try
                {
                    // The market URI is pinned to the Play Store package, and it is started only
                    // if some activity resolves it.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(Intrinsics.stringPlus("market://details?id=", this$0.getPackageName())));
                    intent.setPackage("com.android.vending");
                    if(intent.resolveActivity(this$0.getPackageManager()) != null)
                    {
                        this$0.startActivity(intent);
                    }
                    else {
                        // This is the fallback web URL for when the store app does not resolve. If
                        // neither intent resolves, the click does nothing.
                        Intent intent2 = new Intent("android.intent.action.VIEW");
                        intent2.setData(Uri.parse(Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", this$0.getPackageName())));
                        if(intent2.resolveActivity(this$0.getPackageManager()) != null)
                        {
                            this$0.startActivity(intent2);
                        }
                    }
                }
                catch (ActivityNotFoundException e)
                {
                    Log.e("CrashReportActivity", "GoogleMarket Intent not found");
                }
                return;
            default:
                AdViewHolder this$02 = (AdViewHolder) this.target;
                int val02 = AdViewHolder.TYPE_AD;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // When the holder has no ad bean, openUrl receives null.
                ActivityUtils.openUrl(view.getContext(), this$02.getAdBean() != null ? this$02.getAdBean().getUrl()
                                                                               : null);
                Context context = view.getContext();
                // The position is zero-based and the event name is one-based, so position 0 gives
                // "ad1_click" and position 2 gives "ad3_click".
                String event = "ad" + (this$02.getAdPosition() + 1) + "_click";
                Intrinsics.checkNotNullParameter(event, "event");
                if (context != null)
                {
                    FirebaseAnalytics.getInstance(context).logEvent(event, null);
                    String msg = "EventAgent logEvent[" + event + "], bundle=null";
                    Intrinsics.checkNotNullParameter(msg, "msg");
                    if (DebugConfig.isDebug)
                    {
                        Log.d("Fb::", msg);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
