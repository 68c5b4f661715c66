/*
 * Records an extraction checkpoint, made of a file extraction status, an optional file path, a
 * file offset, a remaining byte count and a previous chunk value. equals, hashCode and toString
 * cover all five.
 */
package oblanex;

import androidx.annotation.Nullable;

public final class SliceCheckpoint extends SliceCheckpointBase {
    public final int fileExtractionStatus;
    public final String filePath;
    public final long fileOffset;
    public final long remainingBytes;
    public final int previousChunk;

    /**
     * filePath may be null, and equals, hashCode and toString each handle that case.
     */
    public SliceCheckpoint(final int fileExtractionStatus, @Nullable final String filePath, final long fileOffset, final long remainingBytes, final int previousChunk) {
        this.fileExtractionStatus = fileExtractionStatus;
        this.filePath = filePath;
        this.fileOffset = fileOffset;
        this.remainingBytes = remainingBytes;
        this.previousChunk = previousChunk;
    }

    @Override
    public final int fileExtractionStatus() {
        return this.fileExtractionStatus;
    }

    @Nullable
    @Override
    public final String filePath() {
        return this.filePath;
    }

    @Override
    public final long fileOffset() {
        return this.fileOffset;
    }

    @Override
    public final long remainingBytes() {
        return this.remainingBytes;
    }

    @Override
    public final int previousChunk() {
        return this.previousChunk;
    }

    @Override
    public final boolean equals(final Object obj) {
        // Compares against any SliceCheckpointBase through its accessors. A null path matches only
        // another null path.
        return obj == this || (obj instanceof SliceCheckpointBase && this.fileExtractionStatus == ((SliceCheckpointBase)obj).fileExtractionStatus() && ((this.filePath == null) ? (((SliceCheckpointBase)obj).filePath() == null) : this.filePath.equals(((SliceCheckpointBase)obj).filePath())) && this.fileOffset == ((SliceCheckpointBase)obj).fileOffset() && this.remainingBytes == ((SliceCheckpointBase)obj).remainingBytes() && this.previousChunk == ((SliceCheckpointBase)obj).previousChunk());
    }

    @Override
    public final int hashCode() {
        int filePathHash;
        if (this.filePath == null) {
            filePathHash = 0;
        } else {
            filePathHash = this.filePath.hashCode();
        }
        // The hash chains each field by multiplying by 1000003 and XORing in the next field, with
        // int overflow wrapping.
        final int n = 1000003 ^ this.fileExtractionStatus;
        final long fileOffset = this.fileOffset;
        final int n2 = 1000003 * (n * 1000003 ^ filePathHash);
        final long remainingBytes = this.remainingBytes;
        // Each long is folded by XORing in its upper 32 bits before the int cast. For example, an
        // offset of 4294967296 folds to 4294967297, and its low 32 bits give 1.
        return 1000003 * ((n2 ^ (int) (fileOffset ^ fileOffset >>> 32)) * 1000003 ^ (int) (remainingBytes ^ remainingBytes >>> 32)) ^ this.previousChunk;
    }

    @Override
    public final String toString() {
        final int fileExtractionStatus = this.fileExtractionStatus;
        final String filePath = this.filePath;
        final long fileOffset = this.fileOffset;
        final long remainingBytes = this.remainingBytes;
        final int previousChunk = this.previousChunk;
        // The fixed text is 95 characters, and 62 more cover the longest two ints and two longs
        // (11+20+20+11). A null path adds the 4 characters of "null".
        final StringBuilder sb = new StringBuilder(String.valueOf(filePath).length() + 157);
        sb.append("SliceCheckpoint{fileExtractionStatus=");
        sb.append(fileExtractionStatus);
        sb.append(", filePath=");
        sb.append(filePath);
        sb.append(", fileOffset=");
        sb.append(fileOffset);
        sb.append(", remainingBytes=");
        sb.append(remainingBytes);
        sb.append(", previousChunk=");
        sb.append(previousChunk);
        sb.append("}");
        return sb.toString();
    }
}
