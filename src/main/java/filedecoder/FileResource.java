/*
 * Holds a non-null File and hands it back unchanged from get. c reports the file's runtime class,
 * getSize always reports 1 and b does nothing.
 */
package filedecoder;

import ab.v_2;

import java.io.File;

public final class FileResource implements v_2 {
    public final Object file;

    public FileResource(File file) {
        if (file == null) {
            throw new NullPointerException("Argument must not be null");
        } else {
            this.file = file;
        }
    }

    @Override
    public final Class<File> c() {
        return (Class<File>) this.file.getClass();
    }

    @Override
    public final Object get() {
        return this.file;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final void b() {
    }
}
