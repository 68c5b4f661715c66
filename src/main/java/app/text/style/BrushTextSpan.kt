/*
 * Text span that sets the paint's alpha and, once size is given, a shader from brush, caching the
 * last shader with the size it was made for.
 */
package app.text.style

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import app.geometry.Size
import app.graphics.Brush
import kotlin.math.roundToInt

class BrushTextSpan(val brush: Brush, alpha: Float) : CharacterStyle(), UpdateAppearance {

    val alpha = alpha

    var size = Size.Unspecified
    var shaderCache: Pair<Size, Shader?>? = null

    /**
     * A NaN alpha leaves the paint alpha alone; otherwise it is clamped to 0..1 and scaled, so 0.5
     * becomes 128. No shader is applied until size is set. A cached shader is reused only for an
     * equal size, and a size change or a null cached shader creates a new one.
     */
    override fun updateDrawState(textPaint: TextPaint) {
        if (!alpha.isNaN()) {
            textPaint.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
        }

        if (size == Size.Unspecified) return

        val shader = shaderCache?.let { (cachedSize, cachedShader) ->
            if (size == cachedSize) cachedShader else null
        } ?: brush.createShader()

        textPaint.shader = shader
        shaderCache = size to shader
    }
}
