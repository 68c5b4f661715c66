/*
 * Text span that applies a fill or stroke draw style to the paint used for its text.
 */
package app.text.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.work.l_2
import app.graphics.StrokeCap
import app.graphics.StrokeJoin
import app.graphics.draw.FillStyle
import app.graphics.draw.StrokeStyle

class DrawStyleSpan(val drawStyle: l_2) : CharacterStyle(), UpdateAppearance {
    /**
     * A null paint, or a style that is neither FillStyle nor a StrokeStyle, leaves the paint
     * untouched.
     */
    override fun updateDrawState(paint: TextPaint?) {
        if (paint != null) {
            // FillStyle is matched by equality and StrokeStyle by type. Fill sets only the style,
            // leaving the paint's earlier stroke width, join and cap as they were.
            if (drawStyle == FillStyle) {
                paint.style = Paint.Style.FILL
            } else if (drawStyle is StrokeStyle) {
                // Width and miter are copied directly, while join and cap are mapped one to one,
                // with MITER and BUTT for any other value.
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = drawStyle.width
                paint.strokeMiter = drawStyle.miter
                paint.strokeJoin = when (drawStyle.join) {
                    StrokeJoin.Miter -> Paint.Join.MITER
                    StrokeJoin.Round -> Paint.Join.ROUND
                    StrokeJoin.Bevel -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                paint.strokeCap = when (drawStyle.cap) {
                    StrokeCap.Butt -> Paint.Cap.BUTT
                    StrokeCap.Round -> Paint.Cap.ROUND
                    StrokeCap.Square -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }
                // The stroke branch always clears the paint's path effect.
                when (drawStyle) {
                    else -> null
                }.let { pathEffect ->
                    paint.pathEffect = null
                }
            }
        }
    }
}
