/*
 * Contract that builds an element array from a dex path list and files.
 */
package app.obvito;

import java.util.ArrayList;

public interface PathElementsFactory {

   Object[] buildPathElements(Object dexPathList, ArrayList dexFiles, ArrayList thrownByDex);
}
