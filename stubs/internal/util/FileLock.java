package internal.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.OverlappingFileLockException;

/** Stand-in for the update kit's lock across processes: an exclusive lock on a file. */
public final class FileLock {

    private final File file;
    private RandomAccessFile access;

    public FileLock(Context context, String dir, String name) {
        file = new File(dir, name);
    }

    public boolean tryLock() {
        try {
            access = new RandomAccessFile(file, "rw");
            return access.getChannel().tryLock() != null;
        } catch (IOException | OverlappingFileLockException e) {
            return false;
        }
    }

    /** Closing the file releases its lock. */
    public void release() {
        close();
    }

    public void close() {
        try {
            if (access != null) access.close();
        } catch (IOException ignored) {
        }
    }
}
