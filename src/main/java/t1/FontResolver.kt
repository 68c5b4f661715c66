/*
 * Resolves a typeface, for the default family or a named one, at a weight and int style.
 */
package t1

import android.graphics.Typeface

/**
 * Turns a family, weight and style into an Android typeface.
 */
interface FontResolver {
    fun resolveDefaultTypeface(fontWeight: FontWeight, style: Int): Typeface

    fun resolveTypeface(family: FontFamily, fontWeight: FontWeight, style: Int): Typeface
}
