/*
 * Static helpers that forward to Okio's factory functions. They turn streams, files and sockets
 * into sources or sinks, add buffering, and supply a sink that discards its input. None of the
 * methods keeps any state.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public abstract class IoUtilsKt {
    public static final Source openInputSource(InputStream inputStream) {
        return Okio__JvmOkioKt.source(inputStream);
    }

    public static final Source openFileSource(File file) {
        return Okio__JvmOkioKt.source(file);
    }

    /**
     * Returns Okio's sink for writing to the socket, typed as mb2.
     */
    public static final mb2 openSocketSource(Socket socket) throws IOException {
        return Okio__JvmOkioKt.sink(socket);
    }

    public static Sink openFileSinkDefault(File file, boolean isAppend, int i, Object obj) {
        return Okio__JvmOkioKt.sink$default(file, isAppend, i, obj);
    }

    public static final Sink openOutputSink(OutputStream outputStream) {
        return Okio__JvmOkioKt.sink(outputStream);
    }

    public static final Sink openFileSink(File file, boolean isAppend) {
        return Okio__JvmOkioKt.sink(file, isAppend);
    }

    public static final BufferedSource toBufferedSource(Source source) {
        return Okio__OkioKt.buffer(source);
    }

    public static final BufferedSink toBufferedSink(Sink writableSink) {
        return Okio__OkioKt.buffer(writableSink);
    }

    /**
     * The blackhole sink discards every byte written to it.
     */
    public static final Sink createBlackholeSink() {
        return Okio__OkioKt.blackhole();
    }
}
