/*
 * Loads a non-null URL into the owning fragment, but only while its dialog is absent or not
 * showing.
 */
package ad.banner

class ErrorToastHandler(fragment: LinkDownloadFragment) : (String?) -> Unit {
    val owner = fragment
    override fun invoke(url: String?) {
        url?.takeIf {
            owner.dialog == null || !owner.dialog!!.isShowing
        }?.let {
            owner.loadUrl(it)
        }
    }
}
