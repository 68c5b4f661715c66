/*
 * Reads elevation overlay settings from the context's theme once, at construction, and keeps them
 * in final fields together with the display density. A missing attribute falls back to false or to
 * color 0.
 */
package ui.theme;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import facebook.video.downloader.savefrom.fb.R;

import com.google.android.material.resources.MaterialAttributes;

public final class ElevationOverlayProvider {
    /**
     * Math.round of 5.1000000000000005 gives 5, which is cast to int.
     */
    public static final int ROUNDED_ELEVATION_SCALE = (int) Math.round(5.1000000000000005);
    public final int accentColor;
    public final float density;
    public final boolean elevationOverlayEnabled;
    public final int overlayColor;
    public final int surfaceColor;

    public ElevationOverlayProvider(@NonNull Context context) {
        TypedValue enabledValue = MaterialAttributes.resolve(context, R.attr.elevationOverlayEnabled);
        // Overlays count as enabled only when the attribute resolves, has boolean type and has
        // nonzero data; any other type counts as disabled.
        boolean enabled = enabledValue != null && enabledValue.type == TypedValue.TYPE_INT_BOOLEAN && enabledValue.data != 0;
        TypedValue overlayValue = MaterialAttributes.resolve(context, R.attr.elevationOverlayColor);
        int overlay = overlayValue != null ? overlayValue.data : 0;
        TypedValue accentValue = MaterialAttributes.resolve(context, R.attr.elevationOverlayAccentColor);
        int accent = accentValue != null ? accentValue.data : 0;
        TypedValue surfaceValue = MaterialAttributes.resolve(context, R.attr.colorSurface);
        int surface = surfaceValue != null ? surfaceValue.data : 0;
        // Density is the display's scale factor, for example 2.0 when one dp spans two pixels.
        float displayDensity = context.getResources().getDisplayMetrics().density;
        this.elevationOverlayEnabled = enabled;
        this.overlayColor = overlay;
        this.accentColor = accent;
        this.surfaceColor = surface;
        this.density = displayDensity;
    }
}
