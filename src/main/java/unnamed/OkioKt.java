/*
 * Static factories that wrap files, sockets and plain Java streams as sink and source objects.
 * Each one calls getClass() on its argument, so a null argument throws a NullPointerException at
 * once. The file variants route any throwable through rethrow, so a checked exception such as
 * FileNotFoundException reaches the caller without a throws clause.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public abstract class OkioKt {

    public static final WritableSink fileSink(File file, boolean append) {
        try {
            file.getClass();
            FileOutputStream fileOutputStream = new FileOutputStream(file, append);
            // The file is opened before wrapping, so a missing directory or a permission problem
            // fails here, not on first write.
            return IoUtilsKt.openOutputSink(fileOutputStream);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static final WritableSink sink(OutputStream outputStream) {
        outputStream.getClass();
        // Stream sinks get a fresh TimeoutPolicy.
        return new RealSink(outputStream, new TimeoutPolicy());
    }

    /**
     * A bit set in mask means the caller relies on the default, so append is forced to false; for
     * example, mask 1 always opens the file for overwrite.
     */
    public static WritableSink fileSink(File file, boolean append, int mask, Object obj) {
        if ((mask & 1) != 0) append = false;
        return IoUtilsKt.openFileSink(file, append);
    }

    public static final BufferedSink socketSink(Socket socket) throws IOException {
        socket.getClass();
        return new SocketSinkImpl(socket);
    }

    public static final Source fileSource(File file) {
        try {
            file.getClass();
            // File sources use the shared TimeoutPolicy.NONE instead of a fresh policy.
            return new RealSource(new FileInputStream(file), TimeoutPolicy.NONE);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static final Source source(InputStream inputStream) {
        inputStream.getClass();
        return new RealSource(inputStream, new TimeoutPolicy());
    }

    /**
     * The unchecked cast to a generic T lets any throwable escape as if it were unchecked; the
     * RuntimeException return type only lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
