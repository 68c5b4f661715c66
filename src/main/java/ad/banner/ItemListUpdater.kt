/*
 * Turns the loading flag off, then sets the result items to a one-element list holding the task,
 * or an empty list for null, and refreshes.
 */
package ad.banner

import app.report.FbTask

class ItemListUpdater(fragment: LinkDownloadFragment) : (FbTask?) -> Unit {
    val owner = fragment
    override fun invoke(task: FbTask?) {
        owner.binding?.viewModel?.loadingState?.value = false
        owner.resultAdapter.value.run {
            items = task?.let {
                arrayListOf(task)
            } ?: arrayListOf()
            notifyDataSetChanged()
        }
    }
}
