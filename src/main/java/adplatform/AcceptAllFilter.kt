/*
 * Default ad-format filter whose invoke accepts every format.
 */
package adplatform

import app.ads3.AdFormat

object AcceptAllFilter : (AdFormat) -> Boolean {

    override fun invoke(format: AdFormat): Boolean = true
}
