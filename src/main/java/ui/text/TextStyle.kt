/*
 * Bundles a SpanStyle, a ParagraphStyle and an optional PlatformTextStyle into one immutable
 * value. The secondary constructors either derive the platform style from the paragraph style's
 * platformSettings, or build both styles from a few common fields and leave the rest null or
 * Unspecified. merge combines the span and paragraph styles pair by pair. Equality and hashing
 * cover all three parts, and toString flattens them into one field list.
 */
package ui.text

import app.units.TextUnit
import font.FontFamily
import font.FontStyle
import font.FontWeight
import graphics.Color
import style.ColorStyle
import style.TextAlign
import style.TextDecoration
import style.TextForegroundStyle

class   TextStyle constructor (
    spanStyle: SpanStyle,
    paragraphStyle: ParagraphStyle,
    platformStyle: PlatformTextStyle?,
) {

    /**
     * The platform style is null when paragraphStyle.platformSettings is null, and otherwise wraps
     * those settings.
     */
    constructor(
         spanStyle: SpanStyle,
         paragraphStyle: ParagraphStyle,
      ) : this (spanStyle, paragraphStyle, paragraphStyle.platformSettings?.let { PlatformTextStyle(it) })

    /**
     * Color.Unspecified maps to TextForegroundStyle.Unspecified rather than to a ColorStyle. The
     * background stays Unspecified, and the platform style is always null on this path.
     */
    constructor(
        color: Color = Color.Unspecified,
        fontSize: TextUnit = TextUnit.Unspecified,
        fontWeight: FontWeight? = null,
        fontStyle: FontStyle? = null,
        fontFamily: FontFamily? = null,
        letterSpacing: TextUnit = TextUnit.Unspecified,
        textDecoration: TextDecoration? = null,
        textAlign: TextAlign? = null,
        lineHeight: TextUnit = TextUnit.Unspecified,
        ) : this (
          SpanStyle(
              textForegroundStyle = if (color != Color.Unspecified) ColorStyle(color) else TextForegroundStyle.Unspecified,
              fontSize = fontSize,
              fontWeight = fontWeight,
              fontStyle = fontStyle,
              fontSynthesis = null,
              fontFamily = fontFamily,
              fontFeatureSettings = null,
              letterSpacing = letterSpacing,
              baselineShift = null,
              textGeometricTransform = null,
              localeList = null,
              background = Color.Unspecified,
              textDecoration = textDecoration,
              shadow = null,
              drawStyle = null,
              ),
          ParagraphStyle(
              textAlign = textAlign,
              textDirection = null,
              lineHeight = lineHeight,
              textIndent = null,
              platformSettings = null,
              lineHeightStyle = null,
              lineBreak = null,
              hyphens = null,
              textMotion = null)
             , null)

    val spanStyle: SpanStyle = spanStyle

    val paragraphStyle: ParagraphStyle = paragraphStyle

    val platformStyle: PlatformTextStyle? = platformStyle

    fun merge(other: TextStyle): TextStyle {
        // Equality is structural, so any style equal to Default, such as a fresh TextStyle(),
        // returns this unchanged without allocating.
        if (other == Default) return this

        // This uses the two-argument constructor, so the result's platform style is derived from
        // the merged paragraph style's platformSettings, not copied from either input's
        // platformStyle.
        return TextStyle(
            spanStyle = this.spanStyle.merge(other.spanStyle),
            paragraphStyle = this.paragraphStyle.merge(other.paragraphStyle),
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextStyle) return false

        if (spanStyle != other.spanStyle) return false
        if (paragraphStyle != other.paragraphStyle) return false
        // platformStyle is compared on its own because the primary constructor accepts any value
        // for it, not only the derived one.
        if (platformStyle != other.platformStyle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = spanStyle.hashCode()
        result = 31 * result + paragraphStyle.hashCode()
        // A null platformStyle contributes 0 to the hash.
        result = 31 * result + (platformStyle?.hashCode() ?: 0)
        return result
    }

    /**
     * color, brush and alpha are all read through spanStyle.textForegroundStyle.
     */
    override fun toString(): String {
        return "TextStyle(" +
            "color=${spanStyle.textForegroundStyle.color}, " +
            "brush=${spanStyle.textForegroundStyle.brush}, " +
            "alpha=${spanStyle.textForegroundStyle.alpha}, " +
            "fontSize=${spanStyle.fontSize}, " +
            "fontWeight=${spanStyle.fontWeight}, " +
            "fontStyle=${spanStyle.fontStyle}, " +
            "fontSynthesis=${spanStyle.fontSynthesis}, " +
            "fontFamily=${spanStyle.fontFamily}, " +
            "fontFeatureSettings=${spanStyle.fontFeatureSettings}, " +
            "letterSpacing=${spanStyle.letterSpacing}, " +
            "baselineShift=${spanStyle.baselineShift}, " +
            "textGeometricTransform=${spanStyle.textGeometricTransform}, " +
            "localeList=${spanStyle.localeList}, " +
            "background=${spanStyle.background}, " +
            "textDecoration=${spanStyle.textDecoration}, " +
            "shadow=${spanStyle.shadow}, " +
            "drawStyle=${spanStyle.drawStyle}, " +
            "textAlign=${paragraphStyle.textAlign}, " +
            "textDirection=${paragraphStyle.textDirection}, " +
            "lineHeight=${paragraphStyle.lineHeight}, " +
            "textIndent=${paragraphStyle.textIndent}, " +
            "platformStyle=$platformStyle, " +
            "lineHeightStyle=${paragraphStyle.lineHeightStyle}, " +
            "lineBreak=${paragraphStyle.lineBreak}, " +
            "hyphens=${paragraphStyle.hyphens}, " +
            "textMotion=${paragraphStyle.textMotion}" +
            ")"
    }

    companion object {

        /**
         * Built with every parameter left at its default, so all fields are Unspecified or null
         * and the platform style is null.
         */
        val Default = TextStyle()

    }
}
