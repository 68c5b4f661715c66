/*
 * Accepts any File through a, which always returns true, and through b wraps the file in a
 * FileResource, ignoring both int arguments. A non-File argument fails the cast.
 */
package filedecoder;

import ab.v_2;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

import ya.h_2;
import ya.j_2;

public final class FileModelLoader implements j_2 {
    @Override
    public boolean a(@NonNull Object o, @NonNull h_2 h) throws IOException {
        File model = (File)o;
        return true;
    }

    @Override
    public v_2 b(@NonNull Object o, int i, int i2, @NonNull h_2 h) throws IOException {
        File file = (File)o;
        return new FileResource(file);
    }
}
