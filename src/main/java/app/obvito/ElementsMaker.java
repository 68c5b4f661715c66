/*
 * Contract that turns a dex path list, dex files and a directory into elements.
 */
package app.obvito;

import java.io.File;
import java.util.ArrayList;

public interface ElementsMaker {

   Object[] makeElements(Object dexPathList, ArrayList dexFiles, File dexFilesDir, ArrayList exceptions);
}
