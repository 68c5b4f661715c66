/*
 * Holds a total byte count together with a map of asset pack states keyed by string, and
 * implements equals, hashCode and toString over both values through the base type's accessors.
 */
package oblanex;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.HashMap;
import java.util.Map;

public final class AssetPackStates extends AssetPackStatesBase {
    public final long totalBytes;
    public final Map packStates;

    public AssetPackStates(final long totalBytes, final HashMap packStates) {
        this.totalBytes = totalBytes;
        this.packStates = packStates;
    }

    @Override
    public final long totalBytes() {
        return this.totalBytes;
    }

    @Override
    public final Map<String, AssetPackState> packStates() {
        return this.packStates;
    }

    @Override
    public final boolean equals(final Object obj) {
        // Any AssetPackStatesBase can compare equal, not only this class, because the other side
        // is read through its accessors.
        return obj == this || (obj instanceof AssetPackStatesBase && this.totalBytes == ((AssetPackStatesBase)obj).totalBytes() && this.packStates.equals(((AssetPackStatesBase)obj).packStates()));
    }

    @Override
    public final int hashCode() {
        final long totalBytes = this.totalBytes;
        // The long is folded by XORing its high 32 bits into the low ones before the int cast. The
        // result is XORed with 1000003 and multiplied by 1000003, with overflow wrapping, then
        // XORed with the map's hash.
        return this.packStates.hashCode() ^ ((int) (totalBytes >>> 32 ^ totalBytes) ^ 1000003) * 1000003;
    }

    @Override
    public final String toString() {
        final String value = this.packStates.toString();
        // The fixed text is 41 characters, and 20 more fit the longest long, giving 61 plus the
        // map text.
        final StringBuilder sb = new StringBuilder(value.length() + 61);
        sb.append("AssetPackStates{totalBytes=");
        sb.append(this.totalBytes);
        sb.append(", packStates=");
        sb.append(value);
        sb.append("}");
        return sb.toString();
    }
}
