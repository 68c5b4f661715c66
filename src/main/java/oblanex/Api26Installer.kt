/*
 * Installs dex files and extracted dexes by handing builder objects to static Api21Installer
 * helpers, and answers a reflective DexFile check. It also resolves typefaces from a family,
 * weight and style, picks legal-document links by country code, and reads the app name. Every
 * typeface request ends in the companion's createTypeface. The companion also holds standalone
 * helpers: an interpolation run through a ContextRunner, an argument check, and a loop that drains
 * a Source into a Collector.
 */
package oblanex

import a0.Api21Installer
import android.graphics.Typeface
import android.util.Log
import com.alex.max.R
import com.synerix.android.fbdownloader.App
import el.DexElementsBuilder
import em.Source
import fm.Collector
import fm.ThrowingCollector
import i1.TypefaceFactory
import app.util3.AnimUtils
import app.launcher.ActivityLauncher
import t.TextSpec
import t1.FontFamily
import t1.FontResolver
import t1.FontStyle
import t1.FontWeight
import u.ContextRunner
import u.RunPriority
import app.obvito.DexInstaller
import app.obvito.FileReplacer
import app.obvito.PathElementsBuilder
import java.io.File
import java.util.HashSet
import kotlin.jvm.internal.Ref

open class Api26Installer : FileReplacer, FontResolver, DexInstaller, ActivityLauncher {

    override fun onAttachPlugin() {

    }

    override fun installDexFiles(
        classLoader: ClassLoader,
        sourceDir: File,
        outputDexDir: File,
        bootImageCheck: Boolean
    ): Boolean {
        // Forwards to the shared static helper, supplying a fresh DexElementsBuilder, the string
        // "path" and a new Api26Installer in place of this.
        return Api21Installer.installDexFilesWithPath(
            classLoader,
            sourceDir,
            outputDexDir,
            bootImageCheck,
            DexElementsBuilder(),
            "path",
            Api26Installer()
        )
    }

    override fun installExtractedDexes(
        loader: ClassLoader,
        extractedArtifacts: HashSet<*>
    ) {
        // Same delegation for dexes already extracted, using a PathElementsBuilder.
        Api21Installer.installExtractedDexes(loader, extractedArtifacts, PathElementsBuilder())
    }

    fun onInstallStarted() {

    }

    fun onInstallFinished() {

    }

    override fun replaceFile(
        dexFile: Any,
        checkedFile: File,
        ignoredFile: File
    ): Boolean {
        // Negates the reflective DexFile check on the first file's path
        return try {
            // The method is called statically with a null receiver on checkedFile's path;
            // reflection failures other than a missing class, such as NoSuchMethodException, reach
            // the caller.
            val canLoadDex = Class.forName("dalvik.system.DexFile").getMethod("isDexOptNeeded", String::class.java).invoke(null, checkedFile.path) as Boolean
            canLoadDex.not()
        } catch (e: ClassNotFoundException) {
            Log.e("SplitCompat", "Unexpected missing dalvik.system.DexFile.")
            // A missing class gives false, the same answer as a check that returned true.
            false
        }
    }

    fun createInstaller(): Api21Installer {
        return Api21Installer()
    }

    override fun resolveDefaultTypeface(
        fontWeight: FontWeight,
        style: Int
    ): Typeface {
        // No family name is passed, so normal weight with style 0 yields Typeface.DEFAULT.
        return createTypeface(
            familyName = null, weight = fontWeight, style = style
        )
    }

    override fun resolveTypeface(
        family: FontFamily,
        fontWeight: FontWeight,
        style: Int
    ): Typeface {
        val prefix = family.name
        // Appends a weight suffix to the family name; 400 and 600-799 keep the plain name
        val familyName = when (fontWeight.weight / 100) {
            // Buckets are hundreds: weight 300 gives 3 and "<family>-light", 1000 gives "-black",
            // and 1100 or more falls through to the plain name.
            0 -> prefix + "-thin"
            1 -> prefix + "-thin"
            2 -> prefix + "-light"
            3 -> prefix + "-light"
            4 -> prefix
            5 -> prefix + "-medium"
            8 -> prefix + "-black"
            9 -> prefix + "-black"
            10 -> prefix + "-black"
            else -> prefix
        }

        // An empty family in a plain-name bucket skips straight to the final call.
        if (familyName.isNotEmpty()) {
            val typeface: Typeface = createTypeface(familyName, fontWeight, style)
            val fallbackTypeface: Typeface = Typeface.create(Typeface.DEFAULT, DexElementsBuilder.resolveTargetStyle(
                fontWeight,
                style
            ))
            val fallbackTypeface2: Typeface? = createTypeface(null, fontWeight, style)
            // The suffixed typeface is kept only when it is a different object from both default
            // typefaces for this weight and style; matching either sends the request on to the
            // plain family name.
            if (typeface != fallbackTypeface && typeface != fallbackTypeface2) {
                return typeface
            }
        }

        return createTypeface(prefix, fontWeight, style)
    }

    override fun getPrivacyPolicyUrl(): String {
        val lang = getLocaleTag()
        // Only "es" and "pt" get their own page; any other code, such as "fr", gets the default,
        // and the terms and cookie getters below follow the same rule.
        return when (lang) {
            "es" -> "https://docs.example/clause/es/Es_Privacy_Policy.html"
            "pt" -> "https://docs.example/clause/pt/Pt_Privacy_Policy.html"
            else -> "https://docs.example/clause/default/Privacy_Policy.html"
        }
    }

    override fun getTermsOfUseUrl(): String {
        val lang = getLocaleTag()
        return when (lang) {
            "es" -> "https://docs.example/clause/es/Es_Term_of_Use.html"
            "pt" -> "https://docs.example/clause/pt/Pt_Term_of_Use.html"
            else -> "https://docs.example/clause/default/Term_of_Use.html"
        }
    }

    override fun getCookiePolicyUrl(): String {
        val lang = getLocaleTag()
        return when (lang) {
            "es" -> "https://docs.example/clause/es/Es_Cookie_Policy.html"
            "pt" -> "https://docs.example/clause/pt/Pt_Cookie_Policy.html"
            else -> "https://docs.example/clause/default/Cookie_Policy.html"
        }
    }

    override fun getAppName(): String {
        // Throws NullPointerException if App.instance is still null.
        return App.instance!!.resources.getString(R.string.app_name)
    }

    override fun onPrepareLoad() {

    }

    override fun onReleaseLoad() {

    }

    override fun onSessionStart() {

    }

    override fun onSessionEnd() {

    }

    companion object {
        @JvmField
        var fallbackFontLoader: FontLoader? = null

        @JvmStatic
        suspend fun computeFloatOnDefault(
            runner: ContextRunner,
            t: Float,
            interpolator: TextSpec
        ): Float {
            // The lambda writes through a FloatRef because it cannot assign a local; the result is
            // whatever the ref holds once execute returns, 0f if the block has not run.
            val ref = Ref.FloatRef()
            runner.execute(RunPriority.Default) {
                ref.element = interpolator.getInterpolation(t)
            }
            return ref.element
        }

        @JvmStatic
        fun checkArgument(condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun createDefaultFactory(defaultFactory: () -> Any): TypefaceFactory<Any> {
            return TypefaceFactory(defaultFactory)
        }

        @JvmStatic
        fun intsEqual(i1: Int, i2: Int): Boolean {
            return i1 == i2
        }

        @JvmStatic
        fun getLocaleTag(): String {
            // Lowercasing lets the link getters match "es" and "pt" whatever the case of the
            // country code.
            return AnimUtils.getCountryCode(App.instance).lowercase()
        }

        @JvmStatic
        fun createTypeface(
            familyName: String?,
            weight: FontWeight,
            style: Int
        ): Typeface {
            // When FontStyle.matches(style, 0) holds, the weight is normal and no family is named,
            // the platform default is returned with no lookup.
            return if (FontStyle.matches(style, 0) && weight == FontWeight.NORMAL && (familyName == null || familyName.isEmpty())) {
                Typeface.DEFAULT
            } else {
                val androidStyle = DexElementsBuilder.resolveTargetStyle(weight, style)
                // A null or empty name falls back to the default family in the resolved style.
                if (familyName != null && familyName.isNotEmpty()) {
                    Typeface.create(familyName, androidStyle)
                } else {
                    Typeface.defaultFromStyle(androidStyle)
                }
            }
        }

        // Emits every element of the source into the collector, optionally cancelling the source afterwards
        @JvmStatic
        suspend fun consumeAllAsync(
            collector: Collector,
            consumeTarget: Source,
            closeCollector: Boolean
        ) {
            // A ThrowingCollector fails at once, before the source is read or closed.
            if (collector is ThrowingCollector) {
                throw NullPointerException()
            } else {
                try {
                    val iterator = consumeTarget.items.iterator()
                    while (iterator.hasNext()) {
                        collector.emit(iterator.next())
                    }
                } catch (throwable: Throwable) {
                    // Any failure, including one from emit, closes the source with that throwable
                    // only when closeCollector is set, then is rethrown.
                    if (closeCollector) {
                        consumeTarget.close(throwable)
                    }

                    throw throwable
                }

                // Normal completion closes with a null cause.
                if (closeCollector) {
                    consumeTarget.close(null)
                }

            }
        }
    }
}
