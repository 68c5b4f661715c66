/*
 * Adapts three callback interfaces onto one object that holds a kind code and two untyped values.
 * The kind picks the branch in invoke and in then, while accept ignores it. Each branch casts t
 * and u itself, so values that don't fit the kind fail with a ClassCastException only when the
 * callback runs.
 */
package com.applovin.exoplayer2.callbacks;

import android.content.Context;
import android.content.Intent;

import com.applovin.exoplayer2.am_2;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import continuations.ResultContinuation;
import executors.TaskExecutor;

import java.util.List;

import listeners.ListenerHolder;
import reporting.ReportBuilder;
import services.BroadcastDispatcher;
import services.RequestRegistry;

public final class t_2 implements p_2.a_2, ListenerHolder.Event, Continuation, NonNullConsumer {
    public final int n;
    public final Object t;
    public final Object u;

    public t_2(int kind, Object first, Object second) {
        this.n = kind;
        this.t = first;
        this.u = second;
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        // Kind 0 forwards both values and the listener to a_2.k. Kind 1 reports u as a playback
        // error and ignores t. Any other kind fires started, then finished.
        switch (this.n) {
            case 0:
                a_2.k((b_2.a_2) this.t, (am_2) this.u, (b_2) obj);
                return;
            case 1:
                ((ReportBuilder) obj).onPlaybackError((PlaybackException) this.u);
                return;
            default:
                ((ReportBuilder) obj).onReportStarted();
                ((ReportBuilder) obj).onReportFinished();
                return;
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        switch (this.n) {
            // Before Android O the result is never read and the task passes straight through. From
            // O on the result is unboxed as an Integer: 200 returns the same task, while 402 swaps
            // in the dispatcher's task mapped through ResultContinuation(7).
            case 3: {
                Context context = (Context) this.t;
                Intent intent = (Intent) this.u;
                Object lock = BroadcastDispatcher.lock;
                // On Android O and later a result of 402 is retried through the dispatcher
                return (!PlatformVersion.isAtLeastO() || ((Integer) task.getResult()).intValue() != 402) ? task : BroadcastDispatcher.bindAndSend(context, intent).continueWith(new TaskExecutor(), new ResultContinuation(7));
            }
            default: {
                RequestRegistry registry = (RequestRegistry) this.t;
                String key = (String) this.u;
                // The removal runs under the registry's monitor, so it is serialized with any
                // other code locked on the same object. The task is returned unchanged, so its
                // result or failure still reaches the caller.
                synchronized (registry) {
                    registry.pendingRequests.remove(key);
                    return task;
                }
            }
        }
    }

    @Override // com.smaato.sdk.video.fi.NonNullConsumer
    public final void accept(Object obj) {
        InLineParser.h((List) this.t, (List) this.u, (ParseResult) obj);
    }
}
