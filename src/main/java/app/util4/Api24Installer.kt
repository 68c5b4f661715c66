/*
 * Gathers unrelated helpers: an instance that loads dex files and native libraries into a class
 * loader through patcher objects and hands out a fresh single-thread executor or concurrent sorted
 * map, plus companion functions that run an HTTP request into a coded ParseResult, build JSON
 * configurations and their error messages, pack and convert colors, canonicalize host names and
 * read a 33-bit timestamp from a byte stream. Apart from the mutable instance field and the shared
 * lazy HTTP client, the functions keep no state between calls. Several lean on each other: the
 * JSON error builders cut long text through ellipsize, interpolateColor goes through srgbToLinear
 * and linearToSrgb, canonicalizeHost parses IPv6 text with parseInetAddress, and runParsedRequest
 * reports failures through failedResult and errorResult.
 */
package app.util4

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.o_2
import androidx.work.l_2
import animation.SpringConfig
import builders.JsonObjectWriter
import bytes.DataBuffer
import bytes.SegmentedBytes
import colorspace.ColorConnector
import colorspace.ColorModels
import colorspace.ColorSpaceBase
import colorspace.ColorSpaceRegistry
import colorspace.IdentityConnector
import colorspace.RgbSpace
import com.synerix.android.ump.base.exception.BaseParseException
import com.bumptech.glide.manager.j_2
import connection.HttpCall
import descriptors.Descriptor
import dexfiles.DexElementBuilder
import dexload.DexPathPatcher
import facebook.video.downloader.savefrom.fb.R
import graphics.ClipShape
import graphics.ColorValues
import graphics.DrawCanvas
import graphics.HalfFloats
import graphics.PaintBrush
import graphics.TextShadow
import http.CachePolicy
import http.HttpClient
import http.HttpRequest
import http.HttpResponse
import http.RemoteCall
import http.ResponseListener
import httputil.HttpUtil
import java.io.File
import java.net.ConnectException
import java.net.IDN
import java.net.InetAddress
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLHandshakeException
import json.JsonFormat
import json.JsonFormatBuilder
import json.JsonFormatImpl
import json.JsonLiteralElement
import json.JsonNullElement
import json.JsonSettings
import jsoninternal.JsonTokenReader
import jsoninternal.PolymorphicKeyChecker
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.internal.JsonDecodingException
import kotlinx.serialization.json.internal.JsonEncodingException
import lookup.SerializerLookup
import media.ByteReader
import modules.EmptyModules
import nativelibs.NativeLibraryPatcher
import nullability.SerializerExtensions
import parsing.HttpClients
import parsing.ParseResult
import pathlist.PathListMaker
import platform.PlatformSupport
import reflection.InstanceFactory
import segments.Segment
import segments.SegmentSupport
import serialization.TypeClasses
import serializers.Serializer
import serializers.SerializerCaches
import splitcompat.ExecutorSupplier
import splitcompat.NativeDirectoryFilter
import splitcompat.SplitLoader
import style.TextDecorationStyle
import support.CommonFunctions
import text.TextParagraphs
import threading.SplitThreadFactory
import ui.UiModifier

/**
 * One object answers several callback interfaces at once; the response callback and b have empty
 * bodies, while the loader, factory and executor methods forward to helpers or create new objects
 * on each call.
 */
open class Api24Installer : ExecutorSupplier, j_2, SplitLoader, InstanceFactory, ResponseListener {

    override fun onResponse(call: RemoteCall?, response: HttpResponse) {
    }

    override fun b() {
    }

    /**
     * The Boolean comes straight from DexPathPatcher.install, which gets a fresh PathListMaker,
     * the literal "zip" and a DexElementBuilder built with 0 on every call, so nothing is reused
     * between loads.
     */
    override fun loadDex(loader: ClassLoader, dexFile: File, optimizedDir: File, verify: Boolean): Boolean {
        return DexPathPatcher.install(loader, dexFile, optimizedDir, verify, PathListMaker(), "zip", DexElementBuilder(0))
    }

    override fun loadNativeLibraries(loader: ClassLoader, set: HashSet<*>) {
        // The set is handed over as is, together with a new NativeDirectoryFilter; any result or
        // failure is the patcher's.
        NativeLibraryPatcher.install(loader, set, NativeDirectoryFilter())
    }

    /**
     * Each call builds a new, empty map; because ConcurrentSkipListMap sorts by natural ordering
     * when no comparator is given, keys put into it must be mutually Comparable or the insert
     * throws ClassCastException.
     */
    override fun create(): Any {
        return ConcurrentSkipListMap<Any, Any>()
    }

    /**
     * Every call creates a new executor whose threads come from SplitThreadFactory.INSTANCE, so
     * the caller owns it and must shut it down; CommonFunctions.checkExecutor sees it before it is
     * returned.
     */
    override fun provide(): Any {
        val service = Executors.newSingleThreadExecutor(SplitThreadFactory.INSTANCE)
        CommonFunctions.checkExecutor(service)
        return service
    }

    companion object {

        @JvmField
        var instance: Api24Installer? = null

        @JvmStatic
        fun asSegment(o: Any?): Segment {
            // The closed marker is matched by identity; any other value is cast, so a non-Segment
            // object throws ClassCastException and null throws because Segment is non-null.
            if (o !== SegmentSupport.CLOSED) {
                return o as Segment
            } else {
                throw IllegalStateException("Does not contain segment")
            }
        }

        @JvmStatic
        fun packFloatBits(value: Int): Long {
            // The Int is first widened to Float, its 32 raw bits fill the low half and bit 32 is
            // set as a flag: 1 becomes 1.0f with bits 0x3F800000, giving 0x13F800000. Ints above
            // 2^24 lose precision, so 16777217 is stored as 16777216f.
            return (0x100000000L or (java.lang.Float.floatToIntBits(value.toFloat())
                .toLong() and 0xFFFFFFFFL))
        }

        @JvmStatic
        fun isSentinel(o: Any?): Boolean {
            // Identity comparison, so an equal but distinct object does not count as the marker.
            return SegmentSupport.CLOSED === o
        }

        @JvmStatic
        fun hasNoHighBits(value: Long): Boolean {
            // Only bits 32 to 39 are tested; bits 40 and higher are ignored, so 0x10000000000
            // still yields true.
            return (value and 0xff00000000L) == 0L
        }

        @JvmStatic
        fun wrapArray(array: Array<Any?>): Iterator<Any?> {
            return array.iterator()
        }

        /**
         * Each "%s" in the template takes the next argument in order; placeholders left over stay
         * as literal "%s" and arguments left over are appended in brackets. For example, ("a %s b
         * %s", 1) gives "a 1 b %s" and ("x %s", 1, 2) gives "x 1 [2]".
         */
        @JvmStatic
        fun lenientFormat(template: String, vararg args: Any?): String {
            // The arguments are replaced in place by their string forms.
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            for (i in values.indices) {
                val arg = values[i]
                values[i] = if (arg == null) {
                    "null"
                } else {
                    // A throwing toString must not abort the whole message, so the failure is
                    // caught and replaced with a marker naming the object and the exception class.
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        // Class name plus hex identity hash names the object without calling its
                        // own toString again; the warning goes to the logger named
                        // "com.google.common.base.Strings".
                        val objectToString = arg.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                        "<" + objectToString + " threw " + e.javaClass.name + ">"
                    }
                }
            }
            // Template length plus 16 per argument is only a starting capacity; the builder grows
            // if the strings are longer.
            val builder: StringBuilder =
                StringBuilder(template.length + 16 * args.size)
            var templateStart = 0
            var i = 0
            // The loop stops at whichever runs out first, the arguments or the placeholders.
            while (i < args.size) {
                val placeholderStart: Int =
                    template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(args[i])
                // Skips the two characters of "%s" so the next search starts after it.
                templateStart = placeholderStart + 2
                i++
            }
            // The remaining template text after the last used placeholder is copied even when no
            // placeholder was found.
            builder.append(template, templateStart, template.length)

            // Arguments with no placeholder are not dropped; they follow as a comma-separated list
            // in square brackets.
            if (i < args.size) {
                builder.append(" [")
                builder.append(args[i++])
                while (i < args.size) {
                    builder.append(", ")
                    builder.append(args[i++])
                }
                builder.append(']')
            }

            return builder.toString()
        }

        @JvmStatic
        fun setMaxAgeDays(builder: CachePolicy.Builder): String {
            // 360 days is 31,104,000 seconds, well under Int.MAX_VALUE, so the clamp branch is not
            // taken and that value is stored on the passed builder, which is mutated before build
            // is called.
            builder.maxAgeSeconds =
                if (TimeUnit.DAYS.toSeconds(360L) > Int.MAX_VALUE.toLong()) Int.MAX_VALUE else TimeUnit.DAYS.toSeconds(360L).toInt()
            return builder.build().toString()
        }

        /**
         * Text under 200 characters comes back unchanged. With caret -1 only the last 30
         * characters are kept behind five dots: length 250 gives "....." plus characters 220 to
         * 249. Otherwise a window of 30 characters on each side of the caret is kept, clamped to
         * the text, with dots only on a side that was cut; caret 100 of 250 gives "....." plus 70
         * to 129 plus ".....", and caret 10 gives no leading dots.
         */
        @JvmStatic
        fun ellipsize(caretPosition: Int, input: CharSequence): CharSequence {
            val lineLength = 60
            val leadingChars = 30
            val trailingChars = lineLength - leadingChars
            val ellipsis = "....."
            if (input.length < 200) {
                return input
            }
            if (caretPosition == -1) {
                val start = input.length - trailingChars
                if (start <= 0) {
                    return input
                }
                return "....." + input.subSequence(start, input.length).toString()
            } else {
                val start = max(0, caretPosition - leadingChars)
                val end = min(input.length, caretPosition + leadingChars)
                val prefix = if (start <= 0) "" else ellipsis
                val suffix = if (end >= input.length) "" else ellipsis
                return StringBuilder(prefix).append(input.subSequence(start, end).toString())
                    .append(suffix).toString()
            }
        }

        /**
         * The request runs synchronously on the calling thread with the shared lazy client, so it
         * must not be called on a thread that may not block. Every outcome becomes a ParseResult
         * carrying the URL, a message and a numeric code: 2000 with the parsed model on success,
         * and the error paths below otherwise; no exception escapes for failures raised inside the
         * try.
         */
        @JvmStatic
        fun runParsedRequest(
            request: HttpRequest,
            blockRequest: (String) -> Any?,
        ): ParseResult<Any?> {
            val source: String = request.url.urlString

            try {
                val client: HttpClient = HttpClients.lazyClient.value
                val response = HttpCall(client, request, false).execute()
                // use closes the response on every path, including the early returns inside the
                // block.
                response.use {
                    if (response.isSuccessful) {
                        // The body is read into a String once; a missing body and an empty one are
                        // treated alike below.
                        val bodyStr: String? = response.body?.string()

                        if (bodyStr == null || bodyStr.isEmpty()) {
                            // An empty success body is reported with code 4441 and the HTTP
                            // message, and blockRequest is never called.
                            return errorResult(
                                4441,
                                source,
                                "Http message=${response.message}, body is empty"
                            )
                        }

                        val model = try {
                            // blockRequest turns the body text into the model; whatever it throws
                            // is converted into a result here instead of reaching the outer catch.
                            blockRequest(bodyStr)
                        } catch (e: Exception) {
                            // A BaseParseException keeps its own code and message; any other
                            // exception from the parser is reported with code 5552.
                            if (e is BaseParseException) {
                                return ParseResult(source, e.message!!, e.code, null)
                            }

                            return ParseResult(source, e.message!!, 5552, null)
                        }

                        return ParseResult(source, "success", 2000, model)
                    }

                    // A non-successful HTTP status becomes the error code itself, so a 404 gives a
                    // message starting with "[404]" followed by the response message.
                    return errorResult(
                        response.code,
                        source,
                        response.message
                    )
                }

            } catch (e: Exception) {
                // Failures from building or executing the call end up here and are classified by
                // failedResult.
                return failedResult(e, source)
            }
        }

        private fun failedResult(
            e: Throwable,
            source: String
        ): ParseResult<Any?> {
            // BaseParseException keeps its own code, connection, unknown-host, timeout and TLS
            // handshake failures share 5553, and everything else gets 5551. The message carries
            // the exception class in brackets, and errorResult adds the code in front, giving for
            // example "[5553][UnknownHostException]" followed by the exception message.
            val code = when (e) {
                is BaseParseException -> e.code
                is ConnectException, is UnknownHostException, is SocketTimeoutException, is SSLHandshakeException -> 5553
                else -> 5551
            }

            return errorResult(
                code,
                source,
                "[${e.javaClass.simpleName}]${e.message}"
            )
        }

        @JvmStatic
        fun putBooleanOrNull(jsonObject: JsonObjectWriter, key: String, value: Boolean?) {
            // null is written as JsonNullElement; any other value becomes a JsonLiteralElement
            // built with false as its second argument.
            jsonObject.put(key, if (value == null) JsonNullElement else JsonLiteralElement(value, false))
        }

        @JvmStatic
        fun putStringValue(jsonObject: JsonObjectWriter, key: String, value: String?) {
            jsonObject.put(key, CommonFunctions.jsonPrimitive(value))
        }

        /**
         * Returns the constant -9223372036854775807L for every case where the field cannot be
         * read, so callers must compare against that value before using the result. On success the
         * result is the 33-bit base assembled from the six bytes after the flags byte.
         */
        @JvmStatic
        fun readPcrTimestamp(pcrValue: Int, pcrPid: Int, syncBuffer: ByteReader): Long {
            // The read starts at the given offset into the reader, not at its current position.
            syncBuffer.setPosition(pcrValue)
            // Five bytes are needed: the four-byte header plus the length byte read later.
            if (syncBuffer.bytesLeft() < 5) {
                return -9223372036854775807L
            }
            val pcrTimestampFieldsIndicator = syncBuffer.readInt()

            // A header with bit 0x800000 set is rejected outright.
            if (pcrTimestampFieldsIndicator and 0x800000 != 0) {
                return -9223372036854775807L
            }

            // Bits 8 to 20 form a 13-bit id; a header 0x47010030 gives (0x47010030 and 0x1FFF00)
            // shr 8 = 0x100, that is 256, and its low byte 0x30 also passes the 0x20 test below.
            val pid = (pcrTimestampFieldsIndicator and 0x1FFF00) shr 8

            if (pid != pcrPid) {
                return -9223372036854775807L
            }
            val hasPcrFlag = (pcrTimestampFieldsIndicator and 0x20) != 0
            if (!hasPcrFlag) {
                return -9223372036854775807L
            }
            // This length byte must be at least 7 so that the flags byte and the six timestamp
            // bytes fit inside it.
            if (syncBuffer.readUnsignedByte() < 6 + 1) {
                return -9223372036854775807L
            }
            // The buffer itself must also still hold those seven bytes, regardless of what the
            // length byte claims.
            if (syncBuffer.bytesLeft() < 7) {
                return -9223372036854775807L
            }
            val pcrTimestampFieldsFlags = syncBuffer.readUnsignedByte()
            val hasPcr = pcrTimestampFieldsFlags and 0x10 == 0x10
            if (!hasPcr) {
                return -9223372036854775807L
            }

            val pcrBaseBuffer = ByteArray(6).also {
                syncBuffer.readBytes(it, 0, 6)
            }
            // Infix and, shl and shr share one precedence and group left to right, so each term is
            // masked before shifting; bytes 0 to 3 land in bits 25 down to 1 and the top bit of
            // byte 4 becomes bit 0, giving 33 bits. Byte 5 and the low seven bits of byte 4 are
            // ignored, so bytes FF FF FF FF 80 give 2^33 - 1.
            val pcrBase = (pcrBaseBuffer[0].toLong() and 0xFF shl 25) or
                    (pcrBaseBuffer[1].toLong() and 0xFF shl 17) or
                    (pcrBaseBuffer[2].toLong() and 0xFF shl 9) or
                    (pcrBaseBuffer[3].toLong() and 0xFF shl 1) or
                    (pcrBaseBuffer[4].toLong() and 0xFF shr 7)

            return pcrBase
        }

        @JvmStatic
        fun roundFloatToInt(value: Float): Int {
            // NaN is rejected with IllegalArgumentException; Math.round rounds halves up, so 2.5f
            // gives 3 and -2.5f gives -2, and infinities clamp to Int.MIN_VALUE or Int.MAX_VALUE.
            require(!value.isNaN()) { "Cannot round NaN value." }
            return Math.round(value).toInt()
        }

        @JvmStatic
        fun roundDoubleToLong(value: Double): Long {
            // Same rules as the Float version, with infinities clamping to the Long limits.
            require(!value.isNaN()) { "Cannot round NaN value." }
            return Math.round(value)
        }

        @JvmStatic
        fun findLineIndex(line: SegmentedBytes, bufferPosition: Int): Int {
            // A miss yields the index of the segment that contains the position.
            val index = line.directory.binarySearch(bufferPosition + 1, 0, line.segments.size)
            // The directory is searched only over the first segments.size entries for position
            // plus one and must be ascending there. With directory [10, 25, 40], position 9 finds
            // 10 at index 0, while position 10 misses and inv() turns the insertion point into 1.
            return if (index >= 0) index else index.inv()
        }

        @JvmStatic
        fun toKotlinType(
            context: l_2,
            element: KType,
            asClassTypeConstructor: Boolean,
        ): Serializer<*>? {
            // Each type argument must be concrete; a star projection has a null type and is
            // rejected with IllegalArgumentException.
            val classDescriptor = TypeClasses.kclassOf(element)
            val isMarkedNullable = element.isMarkedNullable
            val arguments = element.arguments.map { typeProjection ->
                typeProjection.type
                    ?: throw IllegalArgumentException("Star projections in type arguments are not allowed, but had $element")
            }

            // Four caches are used, chosen by whether the type is nullable and whether it has type
            // arguments, so the same class can have separate cached serializers for each of the
            // four cases.
            val cached: Serializer<*>? = if (arguments.isEmpty()) {
                if (!isMarkedNullable) SerializerCaches.SERIALIZERS.get(classDescriptor) else SerializerCaches.NULLABLE_SERIALIZERS.get(classDescriptor)
            } else {
                val normalizedType = if (!isMarkedNullable) SerializerCaches.PARAMETRIZED_SERIALIZERS.get(classDescriptor, arguments) else SerializerCaches.NULLABLE_PARAMETRIZED_SERIALIZERS.get(classDescriptor, arguments)
                // A failed parameterized lookup behaves differently by flag: with
                // asClassTypeConstructor the failure becomes null and building is tried below,
                // otherwise the whole function returns null at once.
                if (asClassTypeConstructor) normalizedType.getOrNull() else normalizedType.getOrElse { return null }
            }
            if (cached != null) {
                return cached
            }

            // Without arguments the serializer comes from context.b with an empty list; with
            // arguments each argument is resolved first, and a null there ends the lookup with
            // null before any builtin or context.b lookup.
            val typeArguments = if (arguments.isEmpty()) {
                context.b(classDescriptor, emptyList())
            } else {
                val projections = SerializerLookup.serializersForArguments(context, arguments, asClassTypeConstructor) ?: return null
                SerializerLookup.builtinSerializer(classDescriptor, arguments, projections) ?: context.b(classDescriptor, projections)
            }

            return if (typeArguments != null) {
                // Only the freshly built serializer is wrapped for nullability here; cached
                // results come from the nullable caches and are returned as found.
                if (isMarkedNullable) SerializerExtensions.nullable(typeArguments) else typeArguments
            } else {
                null
            }
        }

        @JvmStatic
        fun setViewVisible(view: View, isVisible: Boolean) {
            // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
            view.visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun loadErrorPage(context: Context, webView: WebView) {
            // Both texts come from string resources, so they follow the device language.
            val title = context.resources.getString(R.string.no_video_found)
            val describe = context.resources.getString(R.string.no_video_found_describe)

            // The two strings go into the query of a bundled asset page as they are; the page is
            // expected to read title and describe from it.
            val url = "file:///android_asset/html_error_page/index.html?title=$title&describe=$describe"
            webView.loadUrl(url)
        }

        @JvmStatic
        fun describeObject(obj: Any): String {
            // Anonymous classes have an empty simple name, so their full binary name is used
            // instead.
            val className = if (obj.javaClass.isAnonymousClass) {
                obj.javaClass.name
            } else {
                obj.javaClass.simpleName
            }

            // The identity hash is printed in hex padded to at least seven digits, so a hash of
            // 0x1a2b gives "Foo@0001a2b".
            val hash = String.format("%07x", System.identityHashCode(obj))
            return "$className@$hash"
        }

        @JvmStatic
        fun createDefaultConfig(): SpringConfig<Any?> {
            // A new config is built on each call from the fixed values 1.0f, 1500.0f and null, so
            // callers never share one instance.
            return SpringConfig(1.0f, 1500.0f, null)
        }

        @JvmStatic
        fun throwNonFiniteFloat(
            encoder: JsonTokenReader,
            value: Number,
        ): Nothing {
            // The return type is Nothing, so this call must not return and callers can use the
            // function in expression position; the hint tells how to enable such values.
            encoder.fail(
                "Unexpected special floating-point value $value. By default, non-finite floating point values are " +
                        "prohibited because they do not conform JSON specification",
                hint = "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'"
            )
        }

        @JvmStatic
        fun throwSubtypeNotRegistered(subClassName: String?, baseClass: KClass<*>) {
            val scope = "in the scope of '${baseClass.simpleName}'"
            // A null class name means the input had no discriminator and no default serializer
            // existed; a named class gets the not-registered message. Both name the base class by
            // its simple name.
            throw SerializationException(
                when (subClassName) {
                    null -> "Class discriminator was missing and no default polymorphic serializers were registered $scope"
                    else -> "Class '$subClassName' is not registered for polymorphic serialization $scope.\n" +
                            "Mark the base class as 'sealed' or register the serializer explicitly."
                }
            )
        }

        @JvmStatic
        fun colorToArgb(color: Long): Int {
            var rgb = color
            val colorSpace = ColorSpaceRegistry.SRGB
            // The low six bits of the packed color are the id of its color space. A value built by
            // the sRGB branch of packColor has its low 32 bits zero, so its id is 0; when that id
            // maps to SRGB nothing is converted and the shift below yields the ARGB int directly.
            val source = ColorSpaceRegistry.BY_ID[(color and 0x3FL).toInt()]
            if (colorSpace != source) {
                // Connect the color's own space to sRGB before converting.
                val connector: ColorConnector = if (source === colorSpace) {
                    ColorConnector.SRGB_IDENTITY
                } else if (source === ColorSpaceRegistry.OKLAB) {
                    ColorConnector.OKLAB_TO_SRGB
                } else if (source === colorSpace) {
                    IdentityConnector(source, source, 1)
                } else if (ColorModels.same(source.model, ColorModels.RGB) && ColorModels.same(colorSpace.model, ColorModels.RGB)) {
                    ColorConnector.Rgb(source as RgbSpace, colorSpace, 0)
                } else {
                    ColorConnector(source, colorSpace, 0)
                }
                // The channels are unpacked from the original color and the converted packed value
                // replaces it, so the same top-32-bit extraction below applies to both paths.
                rgb = connector.toColor(
                    ColorValues.red(color),
                    ColorValues.green(color),
                    ColorValues.blue(color),
                    ColorValues.alpha(color)
                )
            }
            // The ARGB int sits in the top 32 bits, so packColor(1f, 0f, 0f, 1f, sRGB) shifted
            // back gives 0xFFFF0000.
            return (rgb ushr 32).toInt()
        }

        /**
         * Returns a canonical lowercase host or null when the text is not a valid host. IPv6 text
         * is rewritten in compressed form, IPv4 results are printed in dotted form, and every
         * other name goes through IDN ASCII conversion followed by a character check.
         */
        @JvmStatic
        fun canonicalizeHost(host: String): String? {
            // An IPv6 literal, optionally enclosed in brackets.
            if (host.indexOf(':') >= 0) {
                val address = if (host.startsWith("[") && host.endsWith("]")) {
                    // Square brackets are stripped by parsing only the range inside them.
                    parseInetAddress(host, 1, host.length - 1)
                } else {
                    parseInetAddress(host, 0, host.length)
                } ?: return null
                // InetAddress.getByAddress returns an Inet4Address for an IPv4-mapped IPv6
                // address, which is why a four-byte result is possible here, as for
                // ::ffff:1.2.3.4.
                val byAddress = address.address
                if (byAddress.size == 16) {
                    // Find the longest run of zero groups to collapse into "::".
                    var longestRunOffset = -1
                    var longestRunLength = 0
                    var i = 0
                    while (i < byAddress.size) {
                        val currentRunOffset = i
                        while (i < 16 && byAddress[i].toInt() == 0 && byAddress[i + 1].toInt() == 0) {
                            i += 2
                        }
                        val currentRunLength = i - currentRunOffset
                        // A run is collapsed only if it covers at least two groups (four bytes),
                        // and the strict comparison keeps the first of two equally long runs; a
                        // single zero group stays printed as a group.
                        if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                            longestRunOffset = currentRunOffset
                            longestRunLength = currentRunLength
                        }
                        i += 2
                    }

                    val result = DataBuffer()
                    i = 0
                    while (i < byAddress.size) {
                        // Entering the run writes one colon and jumps past it; the next group then
                        // adds its own leading colon, so 2001:db8:0:0:0:0:0:1 prints groups 0 and
                        // 1, then "::", then the last group.
                        if (i == longestRunOffset) {
                            result.writeByte(':'.code)
                            i += longestRunLength
                            // A run reaching the end needs a second colon, so an address whose
                            // last seven groups are zero prints as "1::"; a run at offset 0 gives
                            // "::" followed by the next group.
                            if (i == 16) {
                                result.writeByte(':'.code)
                            }
                        } else {
                            if (i > 0) {
                                result.writeByte(':'.code)
                            }
                            // Two bytes form one 16-bit group, masked so negative bytes do not
                            // sign-extend.
                            val group = (byAddress[i].toInt() and 0xff) shl 8 or (byAddress[i + 1].toInt() and 0xff)
                            result.writeHexLong(group.toLong())
                            i += 2
                        }
                    }
                    return result.readUtf8()
                }
                if (byAddress.size == 4) {
                    return address.hostAddress // An IPv4 address.
                }
                // getByAddress only yields 4 or 16 bytes, so any other length ends with an
                // AssertionError.
                throw AssertionError("Invalid IPv6 address: '$host'")
            }

            try {
                // IDN.toASCII throws IllegalArgumentException on labels it cannot convert, which
                // the catch below turns into null; Locale.US keeps lowercasing independent of the
                // device locale.
                val result = IDN.toASCII(host).lowercase(Locale.US)
                if (result.isEmpty()) return null

                // Confirm that the IDN ToASCII result doesn't contain any illegal characters.
                for (c in result) {
                    // Control characters (up to 31), DEL and anything above it, and the listed
                    // delimiter characters all make the host invalid.
                    if (c.code <= 31 || c.code >= 127 || " #%/:?@[\\]".indexOf(c) != -1) {
                        return null
                    }
                }
                return result
            } catch (e: IllegalArgumentException) {
                return null
            }
        }

        @JvmStatic
        fun nonFiniteValueMessage(
            value: Number?,
            key: String?,
            output: String,
        ): String {
            // Only the tail of the output is shown, because ellipsize with -1 keeps the last 30
            // characters once the text reaches 200 characters.
            return "Unexpected special floating-point value $value with key $key. " +
                    "By default, non-finite floating point values are " +
                    "prohibited because they do not conform JSON specification. " +
                    "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'" +
                    "\nCurrent output: ${ellipsize(-1, output)}"
        }

        @JvmStatic
        fun spreadBits(bits: Int): Int {
            // The three masks split the 32 bits into groups of three: bit 3k is kept, bit 3k+1 is
            // middle and bit 3k+2 is high, while bits 30 and 31 fall in the kept mask.
            val middleBits = bits and 0x12492492
            val highBits = bits and 0x24924924
            // In each group the new middle bit is middle OR high and the new high bit is middle
            // AND high; 0b100 becomes 0b010, while 0b110 stays 0b110.
            return (bits and 0xc9249249.toInt()) or ((highBits shr 1) or middleBits) or ((middleBits shl 1) and highBits)
        }

        @JvmStatic
        fun concatPair(string: String, value1: String?): String {
            // A null value takes part as "null" both in the capacity and in the output, so ("a",
            // null) gives "a:null".
            val builder = StringBuilder(string.length + 1 + value1.toString().length)
            builder.append(string).append(":").append(value1)
            return builder.toString()
        }

        @JvmStatic
        fun concatTriple(string: String, value1: String?, value2: String?): String {
            // Same joining with two values; ("a", "b", null) gives "a:b:null".
            val builder = StringBuilder(string.length + 1 + value1.toString().length + 1 + value2.toString().length)
            builder.append(string).append(":").append(value1).append(":").append(value2)
            return builder.toString()
        }

        @JvmStatic
        fun packColor(
            red: Float, green: Float, blue: Float, alpha: Float, colorSpace: ColorSpaceBase,
        ): Long {
            // Every channel must lie inside the range the color space reports for it and alpha
            // within 0 to 1, otherwise IllegalArgumentException is thrown.
            require(red <= colorSpace.getMaxValue(0) && colorSpace.getMinValue(0) <= red && green <=
                    colorSpace.getMaxValue(1) && colorSpace.getMinValue(1) <= green && blue <= colorSpace.getMaxValue(
                2) && colorSpace.getMinValue(2) <= blue && 0.0f <= alpha && alpha <= 1.0f) {
                "red = $red, green = $green, blue = $blue, alpha = $alpha outside the range for $colorSpace"
            }

            if (colorSpace.isSrgb) {
                // Channels are scaled to 0 to 255 and rounded by adding 0.5 before truncation: (1,
                // 0.5, 0, 1) gives r 255, g 128, b 0, a 255.
                val r = (red * 255.0f + 0.5f).toInt()
                val g = (green * 255.0f + 0.5f).toInt()
                val b = (blue * 255.0f + 0.5f).toInt()
                val a = (alpha * 255.0f + 0.5f).toInt()
                // The ARGB int goes into the top 32 bits and the low 32 bits stay zero, which is
                // what colorToArgb reads back.
                return (a shl 24 or (r shl 16) or (g shl 8) or b).toLong() and 0xffffffffL shl 32
            }

            // The top 32 bits of the model value must hold 3, so only three-channel spaces can be
            // packed this way.
            require((colorSpace.model shr 32).toInt() == 3) {
                "Color only works with ColorSpaces with 3 components"
            }
            val id = colorSpace.id
            require(id != -1) {
                "Unknown color space, please use a color space in ColorSpaces"
            }

            val r = HalfFloats.fromFloat(red)
            val g = HalfFloats.fromFloat(green)
            val b = HalfFloats.fromFloat(blue)

            // Alpha is stored in 10 bits: 0.5 gives 0.5 times 1023 plus 0.5 = 512.
            val a = (max(0f, min(alpha, 1f)) * 1023.0f + 0.5f).toInt()

            // Half-float channels, a 10-bit alpha and the 6-bit color space id.
            return (id.toLong() and 0x3FL) or
                    ((b.toLong() and 0xffffL) shl 16) or
                    ((g.toLong() and 0xffffL) shl 32) or
                    ((r.toLong() and 0xffffL) shl 48) or
                    ((a.toLong() and 0x3ffL) shl 6)
        }

        @JvmStatic
        fun shiftLowBitsToHigh(packedBits: Long): Long {
            // The low 32 bits move to the top half and the old top half is dropped: 0x1000000FF
            // becomes 0xFF shifted left by 32.
            return (packedBits and 0xFFFFFFFFL) shl 32
        }

        @JvmStatic
        fun srgbToLinear(c: Float): Float {
            // The standard sRGB decoding curve, linear below 0.04045 and a 2.4 power above it; 0.5
            // maps to about 0.214.
            return if (c <= 0.04045f) c / 12.92f
            else Math.pow(((c + 0.055f) / 1.055f).toDouble(), 2.4f.toDouble())
                .toFloat()
        }

        @JvmStatic
        fun invalidFloatValue(value: Number, output: String): JsonEncodingException {
            // Builds the same text as nonFiniteValueMessage without the key and returns the
            // exception instead of throwing it, so the caller decides where it is thrown.
            return JsonEncodingException(
                "Unexpected special floating-point value $value. By default, non-finite floating point values are " +
                        "prohibited because they do not conform JSON specification. " +
                        "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'" +
                        "\nCurrent output: ${ellipsize(-1, output)}"
            )
        }

        @JvmStatic
        fun invalidMapKey(keyDescriptor: Descriptor): JsonEncodingException {
            // Names the key's serial name and kind and suggests the builder flag that writes such
            // maps as flat key-value arrays.
            return JsonEncodingException(
                "Value of type '${keyDescriptor.serialName}' can't be used in JSON as a key in the map. " +
                        "It should have either primitive or enum kind, " +
                        "but its kind is '${keyDescriptor.kind}'.\n" +
                        "Use 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays."
            )
        }

        @JvmStatic
        fun buildJsonConfig(builderAction: (JsonFormatBuilder) -> Unit): JsonFormatImpl {
            // Every setting and the serializers module start from JsonFormat.DEFAULT, so the
            // action only has to change the values it cares about.
            val default = JsonFormat.DEFAULT
            val builder = JsonFormatBuilder()

            val defaultBuilder = default.configuration
            builder.encodeDefaults = defaultBuilder.encodeDefaults
            builder.explicitNulls = defaultBuilder.explicitNulls
            builder.ignoreUnknownKeys = defaultBuilder.ignoreUnknownKeys
            builder.isLenient = defaultBuilder.isLenient
            builder.allowStructuredMapKeys = defaultBuilder.allowStructuredMapKeys
            builder.prettyPrint = defaultBuilder.prettyPrint
            builder.prettyPrintIndent = defaultBuilder.prettyPrintIndent
            builder.coerceInputValues = defaultBuilder.coerceInputValues
            builder.useArrayPolymorphism = defaultBuilder.useArrayPolymorphism
            builder.classDiscriminator = defaultBuilder.classDiscriminator
            builder.allowSpecialFloatingPointValues = defaultBuilder.allowSpecialFloatingPointValues
            builder.useAlternativeNames = defaultBuilder.useAlternativeNames

            builder.serializersModule = default.serializersModule

            // The checks below use the values copied from the defaults, read before the action runs.
            val prettyPrint = builder.prettyPrint
            val indent = builder.prettyPrintIndent
            val useArrayPolymorphism = builder.useArrayPolymorphism
            val classDiscriminator = builder.classDiscriminator

            builderAction(builder)

            // Array polymorphism is accepted only with the discriminator "type"; any other name is
            // rejected.
            if (useArrayPolymorphism && classDiscriminator != "type") {
                throw IllegalArgumentException("Class discriminator should not be specified when array polymorphism is specified")
            }
            // Without pretty printing the indent must be exactly four spaces; with pretty printing
            // a custom indent may contain only space, tab, carriage return and newline.
            if (!prettyPrint) {
                if (indent != "    ") {
                    throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
                }
            } else if (indent != "    ") {
                for (char in indent) {
                    if (char != ' ' && char != '\t' && char != '\r' && char != '\n') {
                        throw IllegalArgumentException(
                            "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had $indent"
                        )
                    }
                }
            }
            val module = builder.serializersModule
            // The settings are passed by position, so reordering them would silently swap
            // same-typed Boolean values.
            val json = JsonFormatImpl(
                JsonSettings(
                    builder.encodeDefaults,
                    builder.ignoreUnknownKeys,
                    builder.isLenient,
                    builder.allowStructuredMapKeys,
                    builder.prettyPrint,
                    builder.explicitNulls,
                    builder.prettyPrintIndent,
                    builder.coerceInputValues,
                    builder.useArrayPolymorphism,
                    builder.classDiscriminator,
                    builder.allowSpecialFloatingPointValues,
                    builder.useAlternativeNames
                ),
                module
            )
            // Only a non-empty module is given to module.a, together with a PolymorphicKeyChecker
            // built from the final polymorphism settings.
            if (module != EmptyModules.EMPTY) {
                module.a(PolymorphicKeyChecker(builder.useArrayPolymorphism, builder.classDiscriminator))
            }
            return json
        }

        @JvmStatic
        fun jsonDecodingError(offset: Int, message: String): JsonDecodingException {
            // A negative offset leaves the message unchanged; offset 12 with message "x" gives
            // "Unexpected JSON token at offset 12: x".
            return JsonDecodingException(if (offset >= 0) "Unexpected JSON token at offset $offset: $message" else message)
        }

        @JvmStatic
        fun jsonDecodingErrorWithInput(
            input: CharSequence,
            offset: Int,
            message: String,
        ): JsonDecodingException {
            // The input is cut around the offset by ellipsize, so a long input shows about 30
            // characters on each side of the failing position.
            return jsonDecodingError(
                offset,
                "$message\nJSON input: ${ellipsize(offset, input)}"
            )
        }

        @JvmStatic
        fun linearToSrgb(v: Float): Float {
            // Inverse of srgbToLinear, linear below 0.0031308 and a 1/2.4 power above; 0.5 maps to
            // about 0.735.
            return if (v <= 0.0031308f) (v * 12.92f)
            else (v.toDouble().pow((1.0f / 2.4f).toDouble()) * 1.055f - 0.055f).toFloat()
        }

        @JvmStatic
        fun packFloatPair(value1: Float, value2: Float): Long {
            // The first value takes the top 32 bits; the second is masked so the sign extension of
            // negative bits cannot overwrite the top half, so (1f, -1f) gives 0x3F800000BF800000.
            val v1b = java.lang.Float.floatToIntBits(value1).toLong()
            val v2b = java.lang.Float.floatToIntBits(value2).toLong()
            return (v1b shl 32) or (v2b and 0xFFFFFFFFL)
        }

        @JvmStatic
        fun addSuppressedSafely(first: Throwable, second: Throwable) {
            // Throwable.addSuppressed rejects adding an exception to itself with
            // IllegalArgumentException, so the same instance is skipped.
            if (first !== second) {
                PlatformSupport.IMPLEMENTATIONS.addSuppressed(first, second)
            }
        }

        @JvmStatic
        fun appendObjectName(builder: StringBuilder, o: o_2?) {
            when (o) {
                null -> builder.append("null")
                else -> {
                    // Anonymous classes have an empty simple name; the text after the last dot of
                    // the full name is used instead.
                    var name = o::class.java.simpleName
                    if (name.isEmpty()) {
                        val string = o::class.java.name
                        val end = string.lastIndexOf('.')
                        name = if (end > 0) string.substring(end + 1) else string
                    }
                    // The output is the name, an opening brace and the hex identity hash, such as
                    // "Foo{1a2b3c", and nothing follows the hash.
                    builder.append(name)
                    builder.append('{')
                    builder.append(Integer.toHexString(System.identityHashCode(o)))
                }
            }
        }

        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int {
            // The lower bound is tested first, so if min exceeds max a value below min returns
            // min; clamp(5, 10, 0) gives 10.
            if (value < min) {
                return min
            } else if (value > max) {
                return max
            }
            return value
        }

        @JvmStatic
        fun withGraphicsLayer(
            elem: UiModifier,
            graphicsLayer: ClipShape,
        ): UiModifier {
            // Forwards the modifier and shape with the fixed arguments true and 124927 to a_2.a
            // and returns whatever modifier it builds.
            return androidx.compose.ui.graphics.a_2.a(elem, graphicsLayer, true, 124927)
        }

        @JvmStatic
        fun errorResult(
            errorCode: Int,
            source: String,
            msg: String,
        ): ParseResult<Any?> {
            // The code is repeated in brackets at the front of the message and the model is null,
            // so (404, url, "Not Found") gives "[404]Not Found".
            return ParseResult(source, "[$errorCode]$msg", errorCode, null)
        }

        @JvmStatic
        fun parseInetAddress(input: String, pos: Int, limit: Int): InetAddress? {
            val address = ByteArray(16)
            var b = 0
            var compress = -1
            var groupOffset = -1
            var i = pos
            while (i < limit) {
                if (b == address.size) {
                    // Too many groups.
                    return null
                }

                if (i + 2 <= limit && input.startsWith("::", i)) {
                    // The "::" compression marker may appear only once.
                    if (compress != -1) {
                        return null
                    }
                    i += 2
                    // Advancing b by two makes "::" stand for at least one zero group, and
                    // compress records where the expansion happens; with "1:2:3:4:5:6:7::" b
                    // reaches 16 and the last group simply stays zero.
                    b += 2
                    compress = b
                    if (i == limit) {
                        break
                    }
                } else if (b != 0) {
                    if (input.startsWith(":", i)) {
                        i++
                    } else {
                        if (input.startsWith(".", i)) {
                            // A dotted IPv4 suffix replaces the group just read.
                            val start = b - 2
                            var offset = start
                            // The dotted part is reparsed from where the last hex group began,
                            // because its first digits were already read as hex and must be
                            // replaced.
                            var p = groupOffset
                            while (p < limit) {
                                if (offset == address.size) {
                                    return null
                                }
                                if (offset != start) {
                                    if (input[p] != '.') {
                                        return null
                                    }
                                    p++
                                }
                                var digitEnd = p
                                var octet = 0
                                while (digitEnd < limit) {
                                    val c = input[digitEnd]
                                    if (c < '0' || c > '9') {
                                        break
                                    }
                                    // Leading zeros are not allowed.
                                    if (octet == 0 && p != digitEnd) {
                                        return null
                                    }
                                    octet = octet * 10 + c.code - '0'.code
                                    if (octet > 255) {
                                        return null
                                    }
                                    digitEnd++
                                }
                                if (digitEnd - p == 0) {
                                    return null
                                }
                                address[offset++] = octet.toByte()
                                p = digitEnd
                            }
                            // Exactly four octets must have been written; the address then ends,
                            // since nothing may follow an IPv4 suffix.
                            if (offset == b + 2) {
                                b += 2
                                break
                            }
                        }
                        // Any other character, or an IPv4 suffix with the wrong octet count, makes
                        // the text invalid.
                        return null
                    }
                }

                // Read a group of one to four hexadecimal digits.
                groupOffset = i
                var value = 0
                while (i < limit) {
                    val hexDigit = HttpUtil.hexDigitValue(input[i])
                    if (hexDigit == -1) {
                        break
                    }
                    value = (value shl 4) + hexDigit
                    i++
                }
                val groupLength = i - groupOffset
                // One to four hex digits form a group, so "12345" or an empty group before a colon
                // yields null.
                if (groupLength == 0 || groupLength > 4) {
                    return null
                }

                // The high byte of the group is stored first.
                address[b++] = (value ushr 8 and 0xff).toByte()
                address[b++] = (value and 0xff).toByte()
            }

            if (b != address.size) {
                // Address did not have the correct length.
                if (compress == -1) {
                    return null // Missing a "::"
                }
                // The bytes read after the "::" are moved to the end and the gap is zeroed; for
                // "::1", b is 4 and compress 2, so bytes 2 and 3 move to 14 and 15 and bytes 2 to
                // 13 become zero.
                val length = b - compress
                System.arraycopy(
                    address,
                    compress,
                    address,
                    address.size - length,
                    length
                )
                Arrays.fill(address, compress, compress + (address.size - b), 0.toByte())
            }

            // With 16 bytes getByAddress does not resolve names, and an IPv4-mapped result comes
            // back as an Inet4Address.
            return InetAddress.getByAddress(address)
        }

        @JvmStatic
        fun drawLines(
            paragraphIntrinsics: TextParagraphs,
            canvas: DrawCanvas,
            brush: PaintBrush,
            alpha: Float,
            shadow: TextShadow?,
            decorationVal: TextDecorationStyle?,
            decoration: l_2?,
            drawStyle: Int,
        ) {
            val textLines = paragraphIntrinsics.paragraphInfos
            // Paragraphs are painted top to bottom, each after the canvas has been moved down by
            // the heights of all earlier ones.
            for (i in 0 until textLines.size) {
                val line = textLines[i]
                line.paragraph.paint(
                    canvas,
                    brush,
                    alpha,
                    shadow,
                    decorationVal,
                    decoration,
                    drawStyle,
                )
                // The translations are not undone, so when this returns the canvas is shifted by
                // the total height of all paragraphs; callers that draw afterwards have to save
                // and restore it.
                canvas.translate(0.0f, line.paragraph.height)
            }
        }

        @JvmStatic
        fun intEquals(left: Int, right: Int): Boolean {
            return left == right
        }

        /**
         * Blends two ARGB ints in linear light: color channels are decoded from sRGB, mixed, then
         * encoded again, while alpha is mixed directly; black and white at 0.5 give 0.5 linear,
         * which encodes to about 0.735, so both opaque end as 0xFFBCBCBC.
         */
        @JvmStatic
        fun interpolateColor(fraction: Float, startColor: Int, endColor: Int): Int {
            // Early exit.
            if (startColor == endColor) {
                return startColor
            }

            val startA = (startColor shr 24 and 0xff) / 255.0f
            var startR = (startColor shr 16 and 0xff) / 255.0f
            var startG = (startColor shr 8 and 0xff) / 255.0f
            var startB = (startColor and 0xff) / 255.0f

            val endA = (endColor shr 24 and 0xff) / 255.0f
            var endR = (endColor shr 16 and 0xff) / 255.0f
            var endG = (endColor shr 8 and 0xff) / 255.0f
            var endB = (endColor and 0xff) / 255.0f

            // Convert from sRGB to linear
            startR = srgbToLinear(startR)
            startG = srgbToLinear(startG)
            startB = srgbToLinear(startB)

            endR = srgbToLinear(endR)
            endG = srgbToLinear(endG)
            endB = srgbToLinear(endB)
            // Compute the interpolated color in linear space
            val a: Float = (endA - startA) * fraction + startA
            val r: Float = (endR - startR) * fraction + startR
            val g: Float = (endG - startG) * fraction + startG
            val b: Float = (endB - startB) * fraction + startB

            // Convert back to sRGB in the [0..255] range
            val rSrgb = linearToSrgb(r) * 255.0f
            val gSrgb = linearToSrgb(g) * 255.0f
            val bSrgb = linearToSrgb(b) * 255.0f

            // Each channel is rounded to the nearest integer and placed back in its byte, alpha at
            // bits 24 to 31.
            return Math.round(a * 255.0f) shl 24 or
                    (Math.round(rSrgb) shl 16) or
                    (Math.round(gSrgb) shl 8) or Math.round(bSrgb)
        }

        @JvmStatic
        fun billingResultToString(billingResult: com.android.billingclient.api.c_2): String {
            // The numeric field a is written first, then its name from the table, then field b,
            // all joined by dashes; a of 0 gives "0-OK-" followed by b, and an unlisted value such
            // as 12 repeats the number as "12-12-".
            return "${billingResult.a}-" + when (billingResult.a) {
                -3 -> "SERVICE_TIMEOUT"
                -2 -> "FEATURE_NOT_SUPPORTED"
                -1 -> "SERVICE_DISCONNECTED"
                0 -> "OK"
                1 -> "USER_CANCELED"
                2 -> "SERVICE_UNAVAILABLE"
                3 -> "BILLING_UNAVAILABLE"
                4 -> "ITEM_UNAVAILABLE"
                5 -> "DEVELOPER_ERROR"
                6 -> "ERROR"
                7 -> "ITEM_ALREADY_OWNED"
                8 -> "ITEM_NOT_OWNED"
                else -> billingResult.a.toString()
            } + "-${billingResult.b}"
        }

        @JvmStatic
        fun minDimension(shapeBounds: IntArray): Int {
            // Takes the smaller of element 2 minus element 0 and element 3 minus element 1, so [0,
            // 0, 100, 40] gives 40; the array needs at least four elements.
            return Math.min(
                shapeBounds[2] - shapeBounds[0],
                shapeBounds[3] - shapeBounds[1]
            )
        }
    }
}
