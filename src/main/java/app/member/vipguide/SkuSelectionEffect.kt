/*
 * Keeps each bean's isSelected flag in step with the selected SKU. A snapshot flow reads the
 * selected bean's position in the current list, negative positions are dropped, and repeated
 * positions are skipped. Each new position then marks only that bean as selected and clears all
 * the others. run suspends for as long as the collection runs, so it has to be launched from a
 * coroutine.
 */
package app.member.vipguide

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.synerix.android.fbdownloader.member.model.VipSkuWrapBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

@Suppress("UNCHECKED_CAST")
class SkuSelectionEffect(
    val skuListState: State<List<VipSkuWrapBean>>,
    val selectedSkuState: MutableState<VipSkuWrapBean?>
) {
    suspend fun run() {
        val selectedIndexFlow = FilteredIndexFlow(
            snapshotFlow(SelectedIndexProvider())
        ).distinctUntilChanged()
        selectedIndexFlow.collect(
            SkuSelectionUpdater(
                skuListState
            )
        )
    }

    inner class SelectedIndexProvider : () -> Int {
        override inline operator fun invoke(): Int {
            // indexOf compares with equals, so a selection missing from the current list gives -1.
            // FilteredIndexFlow drops that value, and the existing flags stay as they are.
            return skuListState.value.indexOf(selectedSkuState.value)
        }
    }

    // Marks only the item at the emitted index as selected.
    private class SkuSelectionUpdater(
        val skuListState: State<List<VipSkuWrapBean>>
    ) : FlowCollector<Int> {
        override suspend fun emit(index: Int) {
            skuListState.value.forEachIndexed { i, bean ->
                bean.isSelected = i == index
            }
        }
    }

    class NonNegativeIndexCollector(
        val downstream: FlowCollector<Int>
    ) : FlowCollector<Int> {
        override suspend fun emit(it: Int) {
            if (it >= 0) {
                downstream.emit(it)
            }
        }
    }

    class FilteredIndexFlow(
        val upstream: Flow<Int>
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(NonNegativeIndexCollector(collector))
        }
    }

}
