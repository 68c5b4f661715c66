/*
 * Bundles several small callbacks in one class: a tag n and two captured objects t and u, fixed at
 * construction, decide what each interface method forwards to. accept sends a parse result to a
 * parser helper chosen by n. apply loads a batch of stored events for a transport target and
 * attaches their metadata. execute marks events processed through the uploader's event store.
 * invoke forwards a listener to a helper or drives a report builder. Methods cast t and u to the
 * types they need, so an instance only works for the method its captured objects fit.
 */
package com.applovin.exoplayer2.a;

import android.database.sqlite.SQLiteDatabase;

import collectors.MetadataCollector;

import com.applovin.exoplayer2.l.p_2;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.fi.NonNullConsumerUtils;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.parser.AdParser;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VideoClicksParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import listeners.ListenerHolder;

import persistence.EventDatabase;
import persistence.PersistedEvent;
import persistence.SimplePersistedEvent;
import persistence.StoreConfig;

import reporting.ReportBuilder;

import sync.SyncGuard;

import transport.EventRecord;
import transport.SimpleTransportTarget;
import transport.TransportTarget;

import transportcore.EventPriority;

import upload.Uploader;

public final class h0_2 implements p_2.a_2, SyncGuard.GuardedTask, EventDatabase.DbFunction, ListenerHolder.Event, NonNullConsumer {
    /**
     * Selects the branch in accept and invoke; apply and execute never read it.
     */
    public final int n;
    /**
     * Captured arguments; their runtime types depend on which method the instance is used through.
     */
    public final Object t;
    public final Object u;

    public h0_2(int n, Object t, Object u) {
        this.n = n;
        this.t = t;
        this.u = u;
    }

    @Override
    public final void accept(Object o) {
        int n = this.n;
        Object u = this.u;
        Object t = this.t;
        // Tags 4, 5 and 6 pick their helpers, and any other tag falls through to
        // VideoClicksParser.d, so an unlisted tag still needs t and u to be lists.
        switch (n) {
            case 4:
                NonNullConsumerUtils.a((NonNullConsumer) t, (NonNullConsumer) u, o);
                return;
            case 5:
                AdParser.d((Ad.Builder) t, (List) u, (ParseResult) o);
                return;
            case 6:
                LinearParser.g((Linear.Builder) t, (List) u, (ParseResult) o);
                return;
            default:
                VideoClicksParser.d((List) t, (List) u, (ParseResult) o);
                return;
        }
    }

    @Override
    public final Object apply(Object o) {
        EventDatabase t = (EventDatabase) this.t;
        TransportTarget u = (TransportTarget) this.u;
        SQLiteDatabase database = (SQLiteDatabase) o;
        StoreConfig config = t.config;
        // Starts with up to maxBatchSize events for the exact target, then tops the batch up from
        // the other priorities below.
        ArrayList list = t.loadEvents(database, u, config.getMaxBatchSize());
        EventPriority[] priorities = EventPriority.values();
        int i = 0;
        // Fill the rest of the batch with events of the other priorities
        for (EventPriority priority : priorities) {
            // Skips the target's own priority, which is already loaded; remaining shrinks with
            // each load, e.g. max 100 with 60 loaded leaves 40 for the next priority.
            if (priority != u.getPriority()) {
                int remaining = config.getMaxBatchSize() - list.size();
                // Stops as soon as the batch is full, so no further queries run.
                if (remaining <= 0) {
                    break;
                }
                // Copies name and extras from the target and changes only the priority, giving a
                // sibling target for the next load.
                SimpleTransportTarget.Builder targetBuilder = TransportTarget.builder();
                targetBuilder.setName(u.getName());
                targetBuilder.setPriority(priority);
                targetBuilder.extras = u.getExtras();
                list.addAll(t.loadEvents(database, targetBuilder.build(), remaining));
            }
        }
        HashMap map = new HashMap<>();
        // Builds a comma-separated id list, e.g. ids 3, 7 and 9 give event_id IN (3,7,9); the
        // counter i declared earlier is only used by this loop.
        StringBuilder builder = new StringBuilder("event_id IN (");
        for (; i < list.size(); i++) {
            builder.append(((PersistedEvent) list.get(i)).getId());
            if (i < list.size() - 1) {
                builder.append(',');
            }
        }
        StringBuilder selection = builder.append(')');
        // Reads the metadata rows for all loaded ids in one query; MetadataCollector fills map
        // with a set of entries per event id.
        EventDatabase.consumeCursor(database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null,
                null, null, null), new MetadataCollector(map));
        // Attach the stored metadata to the loaded events
        ListIterator iterator = list.listIterator();
        while (iterator.hasNext()) {
            PersistedEvent event = (PersistedEvent) iterator.next();
            // Events with no metadata rows keep the object that was loaded.
            if (!map.containsKey(event.getId())) {
                continue;
            }
            // Rebuilds the event with its metadata added, then replaces the element in place
            // through the iterator, so id, target and list order stay the same.
            EventRecord.Builder eventBuilder = event.getEvent().toBuilder();
            for (EventDatabase.MetadataEntry entry : (Set<EventDatabase.MetadataEntry>) map.get(event.getId())) {
                eventBuilder.addMetadata(entry.name, entry.value);
            }
            long id = event.getId();
            TransportTarget target = event.getTarget();
            EventRecord record = eventBuilder.build();
            iterator.set(new SimplePersistedEvent(id, target, record));
        }
        return list;
    }

    @Override
    public final Object execute() {
        Uploader t = (Uploader) this.t;
        Iterable u = (Iterable) this.u;
        // Marks every captured event processed inside the guarded task; null is returned because
        // there is no result to pass back.
        t.eventStore.markProcessed(u);
        return null;
    }

    @Override
    public final void invoke(Object o) {
        // Tag 0 forwards both captured values and the listener to a_2.h0; any other tag ignores t
        // and u and calls onStart and then onReady on the report builder, in that order.
        switch (n) {
            case 0:
                a_2.h0((b_2.a_2) t, (com.applovin.exoplayer2.h.m_2) u, (b_2) o);
                return;
            default:
                {
                    ReportBuilder report = (ReportBuilder) o;
                    report.onStart();
                    report.onReady();
                    return;
                }
        }
    }
}
