/*
 * When called with true, sets the owning fragment's view-model loading flag on and its error flag
 * off; false changes nothing.
 */
package ad.banner

class AdStateHandler(fragment: LinkDownloadFragment) : (Boolean) -> Unit {
    val owner = fragment
    override fun invoke(value: Boolean) {
        if (value) {
            owner.binding?.viewModel?.run {
                loadingState?.value = true
            }
            owner.binding?.viewModel?.run {
                errorState?.value = false
            }
        }
    }
}
