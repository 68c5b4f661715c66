/*
 * Wraps one untyped source and casts it to whichever role the caller uses: a row array of
 * FloatVector for the matrix accessors, an ObjectProvider whose PackService result is wrapped in
 * PackServiceWrapper, or an XmlConfigReader whose current element is parsed. Each cast throws
 * ClassCastException when the source is of another kind.
 */
package app.dataset

import oblanex.PackService
import oblanex.PackServiceWrapper
import app.obvito.ObjectProvider
import installerrors.ErrorCodes
import xmlconfig.XmlConfigReader
import xmlconfig.XmlElementHandler
import xmlhandlers.SplitInstallErrorHandler

internal class ModuleErrorParser(val source: Any) : ObjectProvider, XmlElementHandler {

    /**
     * Builds a row-by-columns matrix of zeros.
     */
    internal constructor(row: Int, columns: Int) : this(Array<FloatVector?>(row) { FloatVector(columns) })

    fun getValue(row: Int, column: Int) = (source as Array<FloatVector?>)[row]!!.values[column]

    fun getRow(row: Int) = (source as Array<FloatVector?>)[row]!!

    fun setValue(value: Float, row: Int, column: Int) {
        source as Array<FloatVector?>
        source[row]!!.values[column] = value
    }

    override fun provide(): Any {
        val deobf = (source as ObjectProvider).provide() as PackService
        val polyvec = PackServiceWrapper(deobf)

        return polyvec
    }

    override fun handle() {
        val x = source as XmlConfigReader

        val atomicFunc = x.parser.attributeCount
        var i = 0
        while (i < atomicFunc) {
            // The attribute's value must name an entry in ErrorCodes.codesByName, else
            // IllegalArgumentException; a repeated attribute overwrites the earlier value.
            if ("defaultErrorCode" == x.parser.getAttributeName(i)) {
                val attributeValue: String? = x.parser.getAttributeValue(i)
                val errorCode = ErrorCodes.codesByName[attributeValue]
                if (errorCode == null) {
                    throw IllegalArgumentException("$attributeValue is unknown error.")
                } else {
                    x.config.defaultErrorCode = errorCode.toInt()
                }
            }
            ++i
        }

        // Child split-install-error elements go to a SplitInstallErrorHandler on the same reader.
        x.readElements("split-install-error", SplitInstallErrorHandler(x))
    }
}
