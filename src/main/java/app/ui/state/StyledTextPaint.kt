package app.ui.state

import android.text.TextPaint
import androidx.work.l_2
import app.util4.Api24Installer
import t0.Offset
import t0.Size
import u0.Brush
import u0.BrushBase
import u0.ColorValue
import u0.PaintWrapper
import u0.Shadow
import u0.SolidColor
import w0.FillStyle
import w0.StrokeStyle
import xl.MathUtils
import z1.TextDecoration

/**
 * Flag 1 is Paint.ANTI_ALIAS_FLAG, so every instance starts anti-aliased.
 */
class StyledTextPaint(density: Float) : TextPaint(1) {

    var style: l_2? = null
    val drawPaint: PaintWrapper = PaintWrapper(this)
    var textDecoration: TextDecoration = TextDecoration.None
    var shadow: Shadow = Shadow.None

    init {
        this.density = density
    }

    /**
     * A solid colour needs a specified value and a gradient needs a known size. Otherwise the
     * paint is left as is, except that a null brush clears the shader.
     */
    fun applyBrush(brush: BrushBase?, containerSize: Long, alpha: Float) {
        val hasTint = brush is SolidColor && brush.value != ColorValue.Unspecified
        val hasGradient = brush is Brush && containerSize != Size.Unspecified

        if (hasTint || hasGradient) {
            // A NaN alpha keeps the paint's current alpha. Any other value is clamped to 0..1, so
            // 1.4 becomes 1.
            val alphaValue = if (alpha.isNaN()) drawPaint.alpha else MathUtils.clamp(alpha, 0f, 1f)
            brush?.applyTo(containerSize, drawPaint, alphaValue)
        } else if (brush == null) {
            drawPaint.setShader(null)
        }
    }

    fun applyStyle(style: l_2?) {
        val s = style ?: return
        // The paint is updated only when the style differs, so repeated calls with the same style
        // skip the setters.
        if (this.style != s) {
            this.style = s
            if (s == FillStyle) {
                drawPaint.setStyle(0)
            } else if (s is StrokeStyle) {
                drawPaint.setStyle(1)
                drawPaint.paint.strokeWidth = s.width
                drawPaint.paint.strokeMiter = s.miter
                drawPaint.setStrokeJoin(s.join)
                drawPaint.setStrokeCap(s.cap)
                // Each stroke style clears any earlier path effect.
                drawPaint.paint.pathEffect = null
            }
        }
    }

    fun applyShadow(shadow: Shadow?) {
        // A null shadow leaves the current shadow in place, while Shadow.None clears it.
        val s = shadow ?: return
        if (this.shadow != s) {
            this.shadow = s
            if (s == Shadow.None) {
                clearShadowLayer()
            } else {
                // setShadowLayer removes the shadow layer when the radius is 0, so a zero blur
                // becomes the smallest positive float to keep a sharp shadow.
                val blur = if (this.shadow.blurRadius == 0f) Float.MIN_VALUE else this.shadow.blurRadius
                setShadowLayer(
                    blur,
                    Offset.x(this.shadow.offset),
                    Offset.y(this.shadow.offset),
                    Api24Installer.colorToArgb(this.shadow.color)
                )
            }
        }
    }

    fun applyTextDecoration(decoration: TextDecoration?) {
        val d = decoration ?: return
        if (textDecoration != d) {
            textDecoration = d
            // Both flags are written on every change, so a decoration without Underline clears an
            // earlier underline.
            setUnderlineText(d.contains(TextDecoration.Underline))
            setStrikeThruText(d.contains(TextDecoration.LineThrough))
        }
    }
}
