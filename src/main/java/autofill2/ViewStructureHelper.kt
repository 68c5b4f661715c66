/*
 * Forwards API 23 ViewStructure calls for building a virtual hierarchy. Reserve child slots with
 * addChildCount, then fill each slot with newChild, then set that child's id and dimensions.
 */
package autofill2

import android.os.Build
import android.view.ViewStructure
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.M)
internal object ViewStructureHelper {

    @RequiresApi(Build.VERSION_CODES.M)
    fun addChildCount(structure: ViewStructure, childrenCount: Int): Int =
        structure.addChildCount(childrenCount)

    @RequiresApi(Build.VERSION_CODES.M)
    fun newChild(structure: ViewStructure, childIndex: Int): ViewStructure? =
        structure.newChild(childIndex)

    @RequiresApi(Build.VERSION_CODES.M)
    fun setDimens(
        structure: ViewStructure,
        left: Int, top: Int, scrollX: Int, scrollY: Int, width: Int, height: Int
    ) {
        structure.setDimens(left, top, scrollX, scrollY, width, height)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun setId(
        structure: ViewStructure,
        id: Int,
        packageName: String?,
        typeName: String?,
        entryName: String?
    ) {
        structure.setId(id, packageName, typeName, entryName)
    }
}
