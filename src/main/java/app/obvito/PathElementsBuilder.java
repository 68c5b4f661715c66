/*
 * Builds path elements by reflectively calling makePathElements(List, File, List) on the given
 * path list object with a null directory. getDeclaredMethod looks only at that object's own class,
 * and any reflection failure becomes an IllegalStateException.
 */
package app.obvito;

import java.util.ArrayList;
import java.util.List;

public final class PathElementsBuilder implements PathElementsFactory {

   @Override
   public final Object[] buildPathElements(Object dexPathList, ArrayList dexFiles, ArrayList thrownByDex) {
      try {
         java.lang.reflect.Method make = dexPathList.getClass().getDeclaredMethod("makePathElements",
               List.class, java.io.File.class, List.class);
         make.setAccessible(true);
         return (Object[]) make.invoke(dexPathList, dexFiles, null, thrownByDex);
      } catch (ReflectiveOperationException e) {
         throw new IllegalStateException(e);
      }
   }
}
