/*
 * Single-method contract that takes a target object and two files and returns a boolean.
 */
package app.obvito;

import java.io.File;

public interface FileReplacer {

   boolean replaceFile(Object target, File sourceFile, File targetFile);
}
