/*
 * Grows an array held in a reflected field by building a larger array of the field's component
 * type and storing it back. appendList puts the new elements after the existing ones, while
 * appendCollection puts them before. A null current array is treated as empty.
 */
package app.obvito;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ElementsAppender extends reflect.ReflectFieldHolder {

   public final void appendList(List extraElemList) {
      Object[] oldElems = (Object[]) this.getArray();
      int extraElemCount = oldElems == null ? 0 : oldElems.length;
      int newElemCount = extraElemCount + extraElemList.size();
      // The new array uses the field's declared component type, so an element of another type
      // throws ArrayStoreException when assigned.
      Object[] newElems = (Object[]) Array.newInstance(((Field) this.field).getType().getComponentType(), newElemCount);
      if (oldElems != null) {
         System.arraycopy(oldElems, 0, newElems, 0, oldElems.length);
      }

      Iterator iterator = extraElemList.iterator();

      for (int index = extraElemCount; iterator.hasNext(); ++index) {
         newElems[index] = iterator.next();
      }

      this.setArray(newElems);
   }

   public final void appendCollection(Collection extraElems) {
      Object[] oldElems = (Object[]) this.getArray();
      int oldElemCount = oldElems == null ? 0 : oldElems.length;
      int newElemCount = oldElemCount + extraElems.size();
      Object[] newElems = (Object[]) Array.newInstance(((Field) this.field).getType().getComponentType(), newElemCount);
      if (oldElems != null) {
         // Old elements shift right by the collection's size. For example, old [a, b] plus {x}
         // gives [x, a, b].
         System.arraycopy(oldElems, 0, newElems, extraElems.size(), oldElems.length);
      }

      Iterator iterator = extraElems.iterator();

      for (int index = 0; iterator.hasNext(); ++index) {
         newElems[index] = iterator.next();
      }

      this.setArray(newElems);
   }

   public ElementsAppender(Object obj, Object pathList, Object field) {
      super(obj, pathList, field);
   }
}
