/*
 * Calls DexPathList's static element factory by reflection, trying the newer signature and falling
 * back to the older; the companion separately maps a font weight and style to a Typeface constant.
 */
package el

import android.graphics.Typeface
import app.obvito.ElementsMaker
import t1.FontStyle
import t1.FontWeight
import java.io.File
import java.util.ArrayList

/**
 * Builds the element array a class loader's DexPathList holds for new dex files, through the
 * platform's own static maker (makePathElements from API 23, makeDexElements before).
 */
class DexElementsBuilder : ElementsMaker {
    override fun makeElements(dexPathList: Any, dexFiles: ArrayList<*>, dexFilesDir: File, exceptions: ArrayList<*>): Array<Any> {
        val type = dexPathList.javaClass
        // A missing newer signature throws NoSuchMethodException, selecting the fallback; if that
        // one is missing too, its exception propagates.
        val method = try {
            type.getDeclaredMethod("makePathElements", List::class.java, File::class.java, List::class.java)
        } catch (e: NoSuchMethodException) {
            type.getDeclaredMethod("makeDexElements", ArrayList::class.java, File::class.java, ArrayList::class.java)
        }
        // getDeclaredMethod also returns non-public methods, which invoke refuses unless access is
        // enabled.
        method.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        return method.invoke(dexPathList, dexFiles, dexFilesDir, exceptions) as Array<Any>
    }

    companion object {
        /**
         * The Typeface style for a weight and style: bold from weight 600, italic for the italic
         * style.
         */
        @JvmStatic
        fun resolveTargetStyle(fontWeight: FontWeight, style: Int): Int {
            // E.g. weight 600 is bold and 500 is not; 700 with the italic style gives BOLD_ITALIC.
            val bold = fontWeight.weight >= 600
            val italic = FontStyle.matches(style, FontStyle.ITALIC)
            return when {
                bold && italic -> Typeface.BOLD_ITALIC
                bold -> Typeface.BOLD
                italic -> Typeface.ITALIC
                else -> Typeface.NORMAL
            }
        }
    }
}
