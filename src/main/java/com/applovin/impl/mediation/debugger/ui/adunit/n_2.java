/*
 * Routes several unrelated callbacks through one object. A purchase query result is extended with
 * a subscription query and handed to a callback. VAST media-file parse results go into a companion
 * or linear builder. Debugger activity creation, paid ad revenue events and Remote Config fetch
 * outcomes are each forwarded or recorded. Only accept reads n; every other method casts t and u
 * to fixed types. The constructor must therefore pair each kind with matching target and argument
 * objects, or the cast throws ClassCastException when the callback fires.
 */
package com.applovin.impl.mediation.debugger.ui.adunit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.r_2;

import ad.ActivityUtils;

import ads.AdValueStore;

import agent.AppState;

import com.applovin.impl.sdk.o_2;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.synerix.android.admob.ad.AppOpenAdDecoration;
import com.synerix.android.purchase.billing.BillingRepository;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.internal.play_billing.zzfa;
import com.google.android.gms.internal.play_billing.zzfb;
import com.google.android.gms.internal.play_billing.zzfe;
import com.google.android.gms.internal.play_billing.zzff;
import com.google.android.gms.internal.play_billing.zzfh;
import com.google.android.gms.internal.play_billing.zzfj;
import com.google.android.gms.internal.play_billing.zzfu;
import com.google.android.gms.internal.play_billing.zzfw;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import e0.y2_2;

import el.y_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import ke.q_2;

import logging.PurchaseLog;

import query.PurchaseListWrapper;

import rl.l_2;

import kotlin.jvm.internal.Intrinsics;

import t5.g_2;

// Shared callback: n selects the behaviour where several share one method, t and u hold the captured values.
public final class n_2 implements
        com.applovin.impl.sdk.utils.b_2.a_2, OnPaidEventListener,
        g_2, q_2.a_2,
        Continuation, NonNullConsumer {

    /**
     * Read only by accept: 5 selects the companion parser, and any other value selects the linear
     * parser.
     */
    public final int n;
    /**
     * Each callback method casts t and u to the types it expects, so their meaning depends on
     * which interface method the creator registered this object for.
     */
    public final Object t;
    public final Object u;

    public n_2(
            final int kind,
            final Object target,
            final Object argument
    ) {
        this.n = kind;
        this.t = target;
        this.u = argument;
    }

    /**
     * Copies the INAPP purchases into a new list and checks subscription support. On code 0 it
     * asks the billing client for "subs" purchases into that same list through
     * PurchaseListWrapper. The callback then runs with whatever the list holds at that moment.
     */
    @Override
    public void a(BillingResult billingResult, List purchasesList) {
        BillingRepository $this$queryPurchasesInternalAsync = (BillingRepository) this.t;
        l_2 callback = (l_2) this.u;
        ArrayList neededPurchases = new ArrayList();
        String msg = Intrinsics.stringPlus("queryPurchasesAsync INAPP results: ", purchasesList);
        if (AppState.debugEnabled) Log.d("PurchaseAgent::", msg);

        // If purchasesList is null, ArrayList.addAll throws NullPointerException before any
        // subscription check runs.
        neededPurchases.addAll((Collection) purchasesList);

        com.android.billingclient.api.a_2 billingClient =
                (com.android.billingclient.api.a_2) $this$queryPurchasesInternalAsync.getBillingClient();
        BillingResult featureResult;
        // When billingClient.a() returns false, the result is the fixed d_2.k. It is reported
        // through f.c if its code is nonzero and through f.d if it is zero.
        if (!billingClient.a()) {

            featureResult = com.android.billingclient.api.d_2.k;

            if (featureResult.a != 0) {
                billingClient.f.c(r_2.A(2, 5, featureResult));
            } else {
                billingClient.f.d(r_2.B(5));
            }

        } else {

            BillingResult okResult = com.android.billingclient.api.d_2.a;

            // Otherwise field i chooses between two preset results, and the branch below reports
            // that choice to the same logger.
            featureResult = billingClient.i ?
                    com.android.billingclient.api.d_2.j :
                    com.android.billingclient.api.d_2.m;

            // Report the subscription feature check to the billing logger.
            if (featureResult.a != 0) {

                y2_2 logger = billingClient.f;
                zzfa eventBuilder = zzfb.zzv();
                zzfh resultBuilder = zzfj.zzv();
                resultBuilder.zzj(featureResult.a);
                resultBuilder.zzi(featureResult.b);
                resultBuilder.zzk(9);
                eventBuilder.zzi(resultBuilder);
                eventBuilder.zzk(5);
                zzfu detailsBuilder = zzfw.zzv();
                detailsBuilder.zzi(2);
                eventBuilder.zzj((zzfw) detailsBuilder.zzc());
                logger.c((zzfb) eventBuilder.zzc());

            } else {

                y2_2 logger = billingClient.f;
                zzfe eventBuilder = zzff.zzv();
                eventBuilder.zzj(5);
                zzfu detailsBuilder = zzfw.zzv();
                detailsBuilder.zzi(2);
                eventBuilder.zzi((zzfw) detailsBuilder.zzc());
                logger.d((zzff) eventBuilder.zzc());
            }
        }

        // The code picks one of three paths. For example, -1 restarts the billing connection and
        // queries nothing, 3 only logs the message from featureResult.b, and 0 issues the "subs"
        // query.
        int responseCode = featureResult.a;

        if (responseCode != -1) {

            if (responseCode != 0) PurchaseLog.log(
                Intrinsics.stringPlus("isSubscriptionSupported() error: ", featureResult.b)
            );

            else $this$queryPurchasesInternalAsync.getBillingClient()
            .b(
                "subs",
                new PurchaseListWrapper(neededPurchases)
            );

        } else {

            $this$queryPurchasesInternalAsync.startConnection();
        }

        // Runs on every path, including the restart and error paths, so the caller receives at
        // least the INAPP purchases even when the subscription check fails.
        callback.invoke(neededPurchases);
    }

    @Override
    public void accept(Object metaData) {

        switch (this.n) {

            case 5: {

                final Companion.Builder companionBuilder = (Companion.Builder) this.t;

                final List mediaCreativeList = (List) this.u;

                // The parse result from the metadata step is applied to the companion builder
                // together with the shared media creative list.
                CompanionParser.e(companionBuilder, mediaCreativeList, (ParseResult) metaData);

                break;
            }

            default: {

                final Linear.Builder linearBuilder = (Linear.Builder) this.t;

                final List mediaCreativeList = (List) this.u;

                // Any kind other than 5 lands here, so an unexpected n with companion-typed t
                // fails on the Linear.Builder cast.
                LinearParser.c(linearBuilder, mediaCreativeList, (ParseResult) metaData);
            }
        }
    }

    /**
     * Ignores n, t and u entirely and only calls d0 on the supplied object.
     */
    @Override
    public void invoke(Object p1) {
        ((wc.b_2) p1).d0();
    }

    /**
     * The created activity must be a MaxDebuggerAdUnitDetailActivity, or the cast fails before
     * d_2.b is reached.
     */
    @Override
    public void onActivityCreated(Activity activity) {

        d_2.b(
            (com.applovin.impl.mediation.debugger.b.a.a_2) this.t,
            (o_2) this.u,
            (MaxDebuggerAdUnitDetailActivity) activity
        );
    }

    /**
     * Reports the ad revenue twice: a per-impression "ad_value" event, then an optional
     * "ad_one_day_value" total taken from AdValueStore.
     */
    @Override
    public void onPaidEvent(AdValue it) {

        AppOpenAdDecoration this$0 = (AppOpenAdDecoration) this.t;
        String adUnitId = (String) this.u;

        AppOpenAdDecoration.Companion2 companion = AppOpenAdDecoration.companion;

        Bundle bundle = new Bundle();

        bundle.putString("adNetwork", this$0.mediationAdapterClassName);
        bundle.putInt("precisionType", it.getPrecisionType());
        bundle.putString("unit_id", adUnitId);
        // Micros are converted to currency units, so a valueMicros of 1,500,000 is logged as 1.5.
        bundle.putFloat("value", ((float) it.getValueMicros()) / 1e6f);
        bundle.putString("currency", it.getCurrencyCode());

        y_2 unit = y_2.a;
        Application application = this$0.application;
        ActivityUtils.logEvent(
            application,
            "ad_value",
            bundle
        );

        SimpleDateFormat dateFormat = AdValueStore.dateFormat;
        // Adds this impression's value to the stored amount for this ad unit. The same
        // micros-to-units conversion is used, so the accumulated total and the event value stay in
        // the same units.
        Float oneDayValue = AdValueStore.accumulateAdValue(
                application,
            adUnitId,
            ((float) it.getValueMicros()) / 1e6f
        );

        // A null return means there is no one-day figure to report, so the second event is sent
        // only when a value comes back.
        if (oneDayValue != null) {

            Bundle bundle0 = new Bundle();

            bundle0.putFloat("value_1day", oneDayValue);

            ActivityUtils.logEvent(
                application,
                "ad_one_day_value",
                bundle0
            );
        }
    }

    /**
     * Records the fetch outcome and returns the same task unchanged, so later continuations still
     * see the original success or failure.
     */
    @Override
    public Object then(Task task) {

        ConfigFetchHandler this$0 = (ConfigFetchHandler) this.t;
        Date timeStamp = (Date) this.u;

        int[] IGNORED_ERROR_CODES = ConfigFetchHandler.k;

        if (task.isSuccessful()) {

            ConfigMetadataClient metadataClient = this$0.h;

            // Both keys are written in one edit while holding metadataClient.b's monitor, so other
            // code locking that object never sees the status updated without the time.
            synchronized (metadataClient.b) {

                // Stores the fetch status as -1 and the fetch time as epoch milliseconds taken
                // from the timestamp captured when the fetch began.
                metadataClient.a.edit()
                .putInt("last_fetch_status", -1)
                .putLong("last_fetch_time_in_millis", timeStamp.getTime())
                .apply();
            }
        }

        else {

            Exception taskException = task.getException();

            // A failed task with no exception records nothing.
            if (taskException != null) {

                // Throttling is recorded through d(), and every other fetch failure through c().
                if (taskException instanceof FirebaseRemoteConfigFetchThrottledException) {

                    this$0.h.d();

                } else {

                    this$0.h.c();
                }
            }
        }

        return task;
    }
}
