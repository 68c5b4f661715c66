/*
 * Groups values by key in a circular doubly linked list anchored at a sentinel head, with a
 * HashMap from each key to its entry. get moves the key's entry to the front, marking it most
 * recently used, and pops a value from it. put appends a value under its key, adding any new key
 * at the tail. removeLast walks from the tail, taking a value from the least recently used group
 * and unlinking groups that have run empty. When a key already has an entry, the passed key is
 * returned to its pool, so callers give up ownership of the key.
 */
package app.pool;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

public final class GroupedLinkedMap<K extends PoolableKey, V> {
    /**
     * The sentinel points to itself when the map is empty. head.next is the most recently used
     * group and head.prev the least.
     */
    public final LinkedEntry<K, V> head = new LinkedEntry<>();
    public final HashMap groups = new HashMap();

    public static final class LinkedEntry<K, V> {
        public final K key;
        public LinkedEntry<K, V> next;
        public LinkedEntry<K, V> prev;
        public ArrayList<V> values;

        public LinkedEntry() {
            this(null);
        }

        /**
         * A new entry links to itself, so unlinking it in get before it is ever inserted leaves
         * the list unchanged.
         */
        public LinkedEntry(K k) {
            this.prev = this;
            this.next = this;
            this.key = k;
        }
    }

    @Nullable
    public final V get(K k) {
        HashMap hashMap = this.groups;
        LinkedEntry linkedEntry = (LinkedEntry) hashMap.get(k);
        // A miss still creates and registers an empty group, and this key is kept as the map's key
        // rather than returned to its pool.
        if (linkedEntry == null) {
            linkedEntry = new LinkedEntry(k);
            hashMap.put(k, linkedEntry);
        } else {
            k.returnToPool();
        }
        // This unlinks the entry from its current spot so it can be relinked right after head.
        LinkedEntry<K, V> linkedEntry2 = linkedEntry.prev;
        linkedEntry2.next = linkedEntry.next;
        linkedEntry.next.prev = linkedEntry2;
        (linkedEntry.next = (linkedEntry.prev = this.head).next).prev = linkedEntry;
        linkedEntry.prev.next = linkedEntry;
        ArrayList arrayList = linkedEntry.values;
        int size = arrayList != null ? arrayList.size() : 0;
        // Values are taken from the end of the group's list, last in first out. A missing or empty
        // list yields null.
        V removeAt = size > 0 ? (V) arrayList.remove(size - 1) : null;
        return removeAt;
    }

    public final void put(K k, V v) {
        HashMap hashMap = this.groups;
        LinkedEntry linkedEntry = (LinkedEntry) hashMap.get(k);
        if (linkedEntry == null) {
            linkedEntry = new LinkedEntry(k);
            LinkedEntry<K, V> linkedEntry2 = this.head;
            linkedEntry.next = linkedEntry;
            linkedEntry.prev = linkedEntry;
            // A new key is inserted just before head, at the tail, so a group created by put
            // starts out least recently used.
            linkedEntry.prev = linkedEntry2.prev;
            linkedEntry.next = linkedEntry2;
            linkedEntry2.prev = linkedEntry;
            linkedEntry.prev.next = linkedEntry;
            hashMap.put(k, linkedEntry);
        } else {
            k.returnToPool();
        }
        // The values list is created on the first put for a group; an entry created by get has
        // none until then.
        if (linkedEntry.values == null) {
            linkedEntry.values = new ArrayList();
        }
        linkedEntry.values.add(v);
    }

    @Nullable
    public final V removeLast() {
        LinkedEntry<K, V> linkedEntry = this.head;
        LinkedEntry<K, V> linkedEntry2 = linkedEntry.prev;
        while (true) {
            V v = null;
            // Having walked back to the sentinel means no group holds a value, so null is
            // returned.
            if (linkedEntry2.equals(linkedEntry)) {
                return null;
            }
            ArrayList<V> arrayList = linkedEntry2.values;
            int size = arrayList != null ? arrayList.size() : 0;
            if (size > 0) {
                v = arrayList.remove(size - 1);
            }
            if (v != null) {
                return v;
            }
            // The empty group is unlinked, dropped from the map, and its key returned to its pool.
            LinkedEntry<K, V> linkedEntry3 = linkedEntry2.prev;
            linkedEntry3.next = linkedEntry2.next;
            linkedEntry2.next.prev = linkedEntry3;
            this.groups.remove(linkedEntry2.key);
            linkedEntry2.key.returnToPool();
            // The removed entry keeps its own prev pointer, so the walk continues with its former
            // predecessor.
            linkedEntry2 = linkedEntry2.prev;
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
        LinkedEntry<K, V> linkedEntry = this.head;
        boolean z = false;
        for (LinkedEntry<K, V> linkedEntry2 = linkedEntry.next; !linkedEntry2.equals(linkedEntry); linkedEntry2 = linkedEntry2.next) {
            z = true;
            sb.append('{');
            sb.append(linkedEntry2.key);
            sb.append(':');
            ArrayList arrayList = linkedEntry2.values;
            sb.append(arrayList != null ? arrayList.size() : 0);
            sb.append("}, ");
        }
        if (z) {
            // This drops the trailing ", ". For two groups the result is "GroupedLinkedMap( {a:2},
            // {b:0} )".
            sb.delete(sb.length() - 2, sb.length());
        }
        sb.append(" )");
        return sb.toString();
    }
}
