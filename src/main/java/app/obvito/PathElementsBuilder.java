package app.obvito;

import java.util.ArrayList;
import java.util.List;

public final class PathElementsBuilder implements PathElementsFactory {

   @Override
   public final Object[] buildPathElements(Object dexPathList, ArrayList dexFiles, ArrayList thrownByDex) {
      // Invokes makePathElements(List, null, List) reflectively on the path list object;
      // exceptions it collects land in thrownByDex.
      return (Object[]) androidx.activity.s_2.y(dexPathList,
            "makePathElements",
            List.class,
            dexFiles,
            null,
            List.class,
            thrownByDex);
   }
}
