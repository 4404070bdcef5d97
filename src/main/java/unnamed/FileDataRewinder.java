package unnamed;

import java.io.File;

/** The cache key of data loaded from a file: equal for the same file. */
public final class FileDataRewinder {
    public final File file;

    public FileDataRewinder(File file) {
        this.file = file;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FileDataRewinder && file.equals(((FileDataRewinder) o).file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }
}
