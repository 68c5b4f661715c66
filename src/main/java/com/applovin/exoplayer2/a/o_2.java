/*
 * Packs a billing consume callback, parser and tree-builder consumers, a guarded metrics task and
 * listener events into one class keyed by n, with two captured objects. a reports a consume result
 * to an optional callback and logs it. accept sends a result to VastTreeBuilder, CompanionParser
 * or LinearParser. execute records dropped counts per key in the uploader's metrics store, and
 * invoke forwards to a_2.R or calls onPause or onResume on a report builder.
 */
package com.applovin.exoplayer2.a;

import android.text.TextUtils;
import android.util.Log;

import appstate.AppState;

import com.android.billingclient.api.Purchase;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.p_2;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.buildlight.VastResult;
import com.smaato.sdk.video.vast.buildlight.VastTreeBuilder;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.List;
import java.util.Map;
import java.util.Set;

import listeners.ListenerHolder;

import metrics.DropReport;

import reporting.ReportBuilder;

import rl.l_2;

import kotlin.jvm.internal.Intrinsics;

import sync.SyncGuard;

import upload.Uploader;

public final class o_2 implements p_2.a_2, SyncGuard.GuardedTask, ListenerHolder.Event, NonNullConsumer {
    public final int n;
    public final Object t;
    public final Object u;

    public o_2(int n, Object t, Object u) {
        this.n = n;
        this.t = t;
        this.u = u;
    }

    /**
     * Response code 0 counts as success and any other code passes FALSE; the callback may be null,
     * in which case only logging happens. purchaseToken is not read.
     */
    public final void a(com.android.billingclient.api.c_2 billingResult, String purchaseToken) {
        l_2 t = (l_2) this.t;
        Purchase u = (Purchase) this.u;
        if (billingResult.a == 0) {
            if (t != null) {
                t.invoke(Boolean.TRUE);
            }
            // The bracketed part comes from fl.t_2.P(0, u.b()); the message is always built but
            // only logged when AppState.debugLogging is set.
            StringBuilder builder = new StringBuilder("handleConsumablePurchasesAsync OK[").append(fl.t_2.P(0, u.b()))
                    .append("](");
            String orderId = u.c.optString("orderId");
            // An empty or missing orderId is appended as the text null, giving a message ending in
            // (null).
            String msg = builder.append(TextUtils.isEmpty(orderId) ? (Object) null : (Object) orderId).append(')').toString();
            if (AppState.debugLogging) {
                Log.d("PurchaseAgent::", msg);
            }
        } else {
            if (t != null) {
                t.invoke(Boolean.FALSE);
            }
            // billingResult.b follows the prefix, and stringPlus writes a null value as the text
            // null.
            String msg = Intrinsics.stringPlus("handleConsumablePurchasesAsync fail:", billingResult.b);
            if (AppState.debugLogging) {
                Log.d("PurchaseAgent::", msg);
            }
        }
    }

    @Override
    public final void accept(Object o1) {
        int n = this.n;
        Object u = this.u;
        Object t = this.t;
        // Tags 5 and 6 pick the tree builder and the companion parser; any other tag uses
        // LinearParser.b.
        switch (n) {
            case 5:
                VastTreeBuilder.a((Set) t, (NonNullConsumer) u, (VastResult) o1);
                return;
            case 6:
                CompanionParser.c((Companion.Builder) t, (List) u, (ParseResult) o1);
                return;
            default:
                LinearParser.b((Linear.Builder) t, (List) u, (ParseResult) o1);
                return;
        }
    }

    @Override
    public final Object execute() {
        Uploader t = (Uploader) this.t;
        Map u = (Map) this.u;
        // Each entry pairs a key with an Integer count, widened to long and recorded under
        // INVALID_PAYLOD; an empty map records nothing, and a null count throws on unboxing.
        for (Map.Entry entry : (Set<Map.Entry>) u.entrySet()) {
            long count = ((Integer) entry.getValue()).intValue();
            DropReport.Reason reason = DropReport.Reason.INVALID_PAYLOD;
            String key = (String) entry.getKey();
            t.metricsStore.recordDropped(count, reason, key);
        }
        return null;
    }

    @Override
    public final void invoke(Object o1) {
        // Only tag 0 reads t and u; tag 3 pauses the report builder and any other tag resumes it.
        switch (n) {
            case 0:
                a_2.R((b_2.a_2) t, (e_2) u, (b_2) o1);
                return;
            case 3:
                ((ReportBuilder) o1).onPause();
                return;
            default:
                ((ReportBuilder) o1).onResume();
                return;
        }
    }
}
