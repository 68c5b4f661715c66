/*
 * Provides listener callbacks chosen by n and a task continuation that turns a token result into a
 * task. invoke forwards t to a_2.m, converts track info with j_2.I before calling c0, or passes
 * media info to q. then does not fail on a token error: it logs a warning and resolves with null,
 * and otherwise resolves with the token.
 */
package com.applovin.exoplayer2.a;

import android.util.Log;

import appchecktoken.TokenResult;

import callcontext.ContextProvider;

import com.applovin.exoplayer2.l.p_2;
import com.google.android.exoplayer2.j_2;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import listeners.ListenerHolder;

import mediainfo.MediaInfo;

import trackinfo.TrackInfo;

public final class m0_2 implements p_2.a_2, ListenerHolder.Event, SuccessContinuation {
    public final int n;
    public final Object t;

    public m0_2(Object t, int n) {
        this.n = n;
        this.t = t;
    }

    @Override
    public final void invoke(Object o) {
        int n = this.n;
        Object t = this.t;
        // Tags 0 and 1 are explicit; any other tag assumes t is MediaInfo.
        switch (n) {
            case 0:
                a_2.m((b_2.a_2) t, (b_2) o);
                return;
            case 1:
                {
                    TrackInfo trackInfo = (TrackInfo) t;
                    ((com.google.android.exoplayer2.v_2.c_2) o).c0(j_2.I(trackInfo));
                    return;
                }
            default:
                {
                    MediaInfo mediaInfo = (MediaInfo) t;
                    ((com.google.android.exoplayer2.v_2.c_2) o).q(mediaInfo);
                    return;
                }
        }
    }

    @Override
    public final Task then(Object o) {
        ContextProvider t = (ContextProvider) this.t;
        TokenResult result = (TokenResult) o;
        Task task;
        // A non-null error takes priority even if a token is also present, so callers must treat a
        // null result as having no token.
        if (result.getError() != null) {
            Log.w("FirebaseContextProvider", "Error getting App Check token. Error: " + result.getError());
            task = Tasks.forResult(null);
        } else {
            task = Tasks.forResult(result.getToken());
        }
        return task;
    }
}
