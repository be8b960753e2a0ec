package unnamed;

import java.io.IOException;
import java.util.Objects;
import java.util.zip.Deflater;

/**
 * A sink that uses {@code deflate()} to compress data written to it.
 */
public final class DeflaterSink implements WritableSink {
    public final ByteWriter sink;
    public final Deflater deflater;
    public boolean closed;

    public DeflaterSink(ByteWriter sink, Deflater deflater) {
        this.sink = sink;
        this.deflater = deflater;
    }

    public DeflaterSink(WritableSink sink, Deflater deflater) {
        this(IoUtilsKt.toBufferedSink(sink), deflater);
    }

    /**
     * Compresses {@code byteCount} bytes from {@code source}, one head chunk at a time.
     */
    @Override
    public void write(ByteQueue source, long byteCount) {
        // Throws if byteCount exceeds what source holds, so the head chunk exists on every pass.
        ArgChecks.checkOffsetAndCount(source.size(), 0, byteCount);

        while (byteCount > 0) {
            // Share bytes from the head segment of 'source' with the deflater.
            ByteChunk inputHead = source.head;
            inputHead = Objects.requireNonNull(inputHead);
            // Each pass takes at most the head chunk's unread bytes. For example, byteCount 10000
            // with 8192 bytes in the head deflates 8192 now and 1808 on the next pass.
            int toDeflate = (int) Math.min(byteCount, inputHead.limit - inputHead.pos);
            deflater.setInput(inputHead.data, inputHead.pos, toDeflate);

            // Deflate those bytes into sink.
            deflate(false);

            // Mark those bytes as read.
            source.setSize(source.size() - toDeflate);
            // deflate returns only once the deflater needs more input, so it has consumed this
            // chunk before the chunk goes back to the pool.
            inputHead.pos += toDeflate;
            if (inputHead.pos == inputHead.limit) {
                source.head = inputHead.pop();
                ChunkPool.recycle(inputHead);
            }

            byteCount -= toDeflate;
        }

        // Drop the deflater's reference to the last chunk's array.
        deflater.setInput(ByteArrays.empty(), 0, 0);
    }

    /**
     * Deflates into the sink's buffer until the deflater needs more input.
     */
    public final void deflate(boolean syncFlush) {
        ByteQueue buffer = sink.buffer();
        while (true) {
            // Output goes into the tail chunk's free space. 8192 is the chunk capacity, so at
            // least one byte is free.
            ByteChunk outputChunk = buffer.writableSegment(1);
            int bytesWritten;
            try {
                if (syncFlush) {
                    bytesWritten = deflater.deflate(outputChunk.data, outputChunk.limit,
                            8192 - outputChunk.limit, Deflater.SYNC_FLUSH);
                } else {
                    bytesWritten = deflater.deflate(outputChunk.data, outputChunk.limit,
                            8192 - outputChunk.limit);
                }
            } catch (NullPointerException npe) {
                throw sneakyRethrow(new IOException("Deflater already closed", npe));
            }
            if (bytesWritten > 0) {
                outputChunk.limit += bytesWritten;
                buffer.setSize(buffer.size() + bytesWritten);
                sink.emitCompleteSegments();
            } else if (deflater.needsInput()) {
                // A tail chunk that was obtained but left empty is dropped, so the buffer holds no
                // empty chunk.
                if (outputChunk.pos == outputChunk.limit) {
                    buffer.head = outputChunk.pop();
                    ChunkPool.recycle(outputChunk);
                }
                return;
            }
        }
    }

    public final void finishStream() {
        deflater.finish();
        deflate(false);
    }

    /**
     * Terminates the compressed data stream and closes the underlying sink.
     * {@code finishStream()}: Deflate data from whole source till it returns needsInput
     */
    @Override
    public void close() {
        // Repeated close does nothing. closed is set even when a step failed.
        if (closed) return;

        // Emit deflated data to the underlying sink. If this fails, we still need
        // to close the deflater and the sink; otherwise we risk leaking resources.
        Throwable thrown = null;
        try {
            finishStream();
        } catch (Throwable e) {
            thrown = e;
        }

        try {
            deflater.end();
        } catch (Throwable e) {
            if (thrown == null) thrown = e;
        }

        try {
            sink.close();
        } catch (Throwable e) {
            if (thrown == null) thrown = e;
        }
        closed = true;

        // Only the first failure is rethrown; later ones are dropped.
        if (thrown != null) throw sneakyRethrow(thrown);
    }

    @Override
    public void flush() throws IOException {
        // SYNC_FLUSH emits all input given so far as complete compressed bytes, so the reader can
        // decode up to this point.
        deflate(true);
        sink.flush();
    }

    @Override
    public TimeoutPolicy timeout() {
        return sink.timeout();
    }

    @Override
    public String toString() {
        return "DeflaterSink(" + sink + ")";
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
