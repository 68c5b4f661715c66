/*
 * Describes a zip entry by an optional name, a size, a compression method, partial and
 * end-of-archive flags, and optional header bytes. equals, hashCode and toString cover all six,
 * and header bytes are compared by content.
 */
package oblanex;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class ZipEntryInfo extends ZipEntryBase {
    public final boolean isEndOfArchive;
    public final boolean isPartial;
    public final int compressionMethod;
    @Nullable
    public final String name;
    public final long size;
    @Nullable
    public final byte[] headerBytes;

    /**
     * name and headerBytes may be null. The array is stored as given, so later changes by the
     * caller change this entry.
     */
    public ZipEntryInfo(@Nullable final String name, final long size, final int compressionMethod, final boolean isPartial, final boolean isEndOfArchive, @Nullable final byte[] headerBytes) {
        this.name = name;
        this.size = size;
        this.compressionMethod = compressionMethod;
        this.isPartial = isPartial;
        this.isEndOfArchive = isEndOfArchive;
        this.headerBytes = headerBytes;
    }

    @Override
    public final boolean isPartial() {
        return this.isPartial;
    }

    @Override
    public final int compressionMethod() {
        return this.compressionMethod;
    }

    @Override
    public final boolean isEndOfArchive() {
        return this.isEndOfArchive;
    }

    @Nullable
    @Override
    public final String name() {
        return this.name;
    }

    @Nullable
    @Override
    public final byte[] headerBytes() {
        // Returns the stored array itself, so changing it changes this entry's equality and hash.
        return this.headerBytes;
    }

    @Override
    public final long size() {
        return this.size;
    }

    @Override
    public final boolean equals(final Object obj) {
        // Header bytes are compared by content with Arrays.equals. The field is read directly when
        // the other object is a ZipEntryInfo, and through the accessor otherwise. Two null arrays
        // count as equal.
        return obj == this || (obj instanceof ZipEntryBase && ((this.name == null) ? (((ZipEntryBase)obj).name() == null) : this.name.equals(((ZipEntryBase)obj).name())) && this.size == ((ZipEntryBase)obj).size() && this.compressionMethod == ((ZipEntryBase)obj).compressionMethod() && this.isPartial == ((ZipEntryBase)obj).isPartial() && this.isEndOfArchive == ((ZipEntryBase)obj).isEndOfArchive() && Arrays.equals(this.headerBytes, (obj instanceof ZipEntryInfo) ? ((ZipEntryInfo)obj).headerBytes : ((ZipEntryBase)obj).headerBytes()));
    }

    @Override
    public final int hashCode() {
        int nameHash;
        if (this.name == null) {
            nameHash = 0;
        } else {
            nameHash = this.name.hashCode();
        }
        final long size = this.size;
        // Booleans contribute 1231 for true and 1237 for false, as Boolean.hashCode does. A null
        // name or null header array contributes 0.
        return 1000003 * (1000003 * (1000003 * (1000003 * ((1000003 * (1000003 ^ nameHash)) ^ (int) (size ^ size >>> 32)) ^ this.compressionMethod) ^ (this.isPartial ? 1231 : 1237)) ^ (this.isEndOfArchive ? 1231 : 1237)) ^ Arrays.hashCode(this.headerBytes);
    }

    @Override
    public final String toString() {
        // Arrays.toString gives "null" for a null array, so the text never fails on missing header
        // bytes.
        final String arrays = Arrays.toString(this.headerBytes);
        final String name = this.name;
        final long size = this.size;
        final int compressionMethod = this.compressionMethod;
        final boolean isPartial = this.isPartial;
        final boolean isEndOfArchive = this.isEndOfArchive;
        // The fixed text is 85 characters, and 41 more fit the longest long, an int and two
        // "false" values (20+11+5+5), giving 126 plus the name and array text.
        final StringBuilder sb = new StringBuilder(String.valueOf(name).length() + 126 + String.valueOf(arrays).length());
        sb.append("ZipEntry{name=");
        sb.append(name);
        sb.append(", size=");
        sb.append(size);
        sb.append(", compressionMethod=");
        sb.append(compressionMethod);
        sb.append(", isPartial=");
        sb.append(isPartial);
        sb.append(", isEndOfArchive=");
        sb.append(isEndOfArchive);
        sb.append(", headerBytes=");
        sb.append(arrays);
        sb.append("}");
        return sb.toString();
    }
}
