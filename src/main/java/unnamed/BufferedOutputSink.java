/*
 * Buffers writes in a ByteQueue in front of a WritableSink and passes data on in whole segments.
 * Each write method appends to the buffer and then calls emitCompleteSegments, which hands the
 * sink only the bytes counted as complete segments, so a partial tail waits in the buffer. flush
 * and close push the entire buffer, partial tail included. flush then flushes the sink, while
 * close closes it and sets closed, the one piece of state every write path checks.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class BufferedOutputSink implements ByteWriter {
   /**
    * Set only by close and never cleared, so a closed writer cannot be reopened; isOpen returns
    * its negation.
    */
   public boolean closed;
   public final WritableSink sink;
   public final ByteQueue buffer;

   public BufferedOutputSink(WritableSink sink) {
      this.sink = sink;
      // The buffer is created here and owned by this writer; getBuffer exposes the same instance,
      // so bytes added through it are emitted only by a later write, flush or close.
      this.buffer = new ByteQueue();
   }

   @Override
   public long readAll(Source source) {
      long total = 0L;

      long read;
      // Reads up to 8192 bytes per pass into the buffer until the source returns -1, emitting
      // after each pass; reads of 8192, 3000 and then -1 give a total of 11192. If the writer is
      // closed, a read still lands in the buffer before emitCompleteSegments throws.
      while((read = source.read(this.buffer, 8192L)) != -1L) {
         total += read;
         this.emitCompleteSegments();
      }

      return total;
   }

   @Override
   public ByteWriter emitCompleteSegments() {
      // Once closed, each write method and flush report "closed" and throw IllegalStateException.
      if (!this.closed) {
         // Only bytes the buffer counts as complete segments are written; a smaller trailing part
         // stays buffered, and a count of 0 writes nothing.
         long byteCount = this.buffer.completeSegmentByteCount();
         if (byteCount > 0L) {
            this.sink.write(this.buffer, byteCount);
         }

         return this;
      } else {
         ErrorLogger2.report("closed");
         throw new IllegalStateException("closed");
      }
   }

   @Override
   public ByteWriter writeUtf8(String string) {
      if (!this.closed) {
         this.buffer.writeUtf8(string);
         return this.emitCompleteSegments();
      } else {
         ErrorLogger2.report("closed");
         throw new IllegalStateException("closed");
      }
   }

   @Override
   public ByteWriter writeByteString(ByteSequence byteString) {
      if (!this.closed) {
         this.buffer.writeByteString(byteString);
         return this.emitCompleteSegments();
      } else {
         ErrorLogger2.report("closed");
         throw new IllegalStateException("closed");
      }
   }

   @Override
   public ByteWriter writeUtf8Range(String string, int beginIndex, int endIndex) {
      if (!this.closed) {
         this.buffer.writeUtf8Range(string, beginIndex, endIndex);
         return this.emitCompleteSegments();
      } else {
         ErrorLogger2.report("closed");
         throw new IllegalStateException("closed");
      }
   }

   @Override
   public ByteWriter writeDecimalLong(long value) {
      if (!this.closed) {
         this.buffer.writeDecimalLong(value);
         return this.emitCompleteSegments();
      } else {
         ErrorLogger2.report("closed");
         throw new IllegalStateException("closed");
      }
   }

   @Override
   public ByteQueue getBuffer() {
      return this.buffer;
   }

   public ByteWriter writeDecimalInt(int value) {
      if (!this.closed) {
         this.buffer.writeDecimalInt(value);
         return this.emitCompleteSegments();
      } else {
         ErrorLogger2.report("closed");
         throw new IllegalStateException("closed");
      }
   }

   @Override
   public void close() {
      if (!this.closed) {
         // Writing the remainder and closing the sink are separate try blocks, so the sink is
         // closed even when the write fails; only the first error is kept.
         Throwable firstError = null;

         try {
            // Everything left goes out, partial segment too, since no later emit will happen.
            if (this.buffer.size() > 0L) {
               WritableSink target = this.sink;
               ByteQueue pending = this.buffer;
               target.write(pending, pending.size());
            }
         } catch (Throwable error) {
            firstError = error;
         }

         try {
            this.sink.close();
         } catch (Throwable error) {
            if (firstError == null) {
               firstError = error;
            }
         }

         // Set before rethrowing, so a failed close still leaves the writer closed and a repeated
         // close returns without touching the sink.
         this.closed = true;
         if (firstError != null) {
            throw sneakyThrow(firstError);
         }
      }

   }

   @Override
   public void flush() throws IOException {
      if (!this.closed) {
         // Unlike emitCompleteSegments, this writes the whole buffer before asking the sink to
         // flush, so nothing stays held here.
         if (this.buffer.size() > 0L) {
            WritableSink target = this.sink;
            ByteQueue pending = this.buffer;
            target.write(pending, pending.size());
         }

         this.sink.flush();
      } else {
         ErrorLogger2.report("closed");
         throw new IllegalStateException("closed");
      }

   }

   @Override
   public boolean isOpen() {
      return !this.closed;
   }

   @Override
   public ByteWriter writeHexLong(long value) {
      if (!this.closed) {
         this.buffer.writeHexLong(value);
         return this.emitCompleteSegments();
      } else {
         ErrorLogger2.report("closed");
         throw new IllegalStateException("closed");
      }
   }

   @Override
   public ByteWriter writeHexInt(int value) {
      if (!this.closed) {
         this.buffer.writeHexInt(value);
         return this.emitCompleteSegments();
      } else {
         ErrorLogger2.report("closed");
         throw new IllegalStateException("closed");
      }
   }

   @Override
   public TimeoutPolicy timeout() {
      // Timeouts come from the wrapped sink; this writer keeps none of its own.
      return this.sink.timeout();
   }

   @Override
   public String toString() {
      return "buffer(" + this.sink + ')';
   }

   @Override
   public int write(ByteBuffer source) {
      if (!this.closed) {
         // Returns the count taken into the buffer; some of it may not have reached the sink yet.
         int written = this.buffer.write(source);
         this.emitCompleteSegments();
         return written;
      } else {
         ErrorLogger2.report("closed");
         throw new IllegalStateException("closed");
      }
   }

   @Override
   public ByteWriter writeByte(int value) {
      if (!this.closed) {
         this.buffer.writeByte(value);
         return this.emitCompleteSegments();
      } else {
         ErrorLogger2.report("closed");
         throw new IllegalStateException("closed");
      }
   }

   @Override
   public ByteWriter writeInt(int value) {
      if (!this.closed) {
         this.buffer.writeInt(value);
         return this.emitCompleteSegments();
      } else {
         ErrorLogger2.report("closed");
         throw new IllegalStateException("closed");
      }
   }

   @Override
   public ByteWriter writeShort(int value) {
      if (!this.closed) {
         this.buffer.writeShort(value);
         return this.emitCompleteSegments();
      } else {
         ErrorLogger2.report("closed");
         throw new IllegalStateException("closed");
      }
   }

   @Override
   public void write(ByteQueue source, long byteCount) {
      if (!this.closed) {
         this.buffer.write(source, byteCount);
         this.emitCompleteSegments();
      } else {
         ErrorLogger2.report("closed");
         throw new IllegalStateException("closed");
      }

   }

   @Override
   public ByteWriter write(byte[] source) {
      if (!this.closed) {
         this.buffer.write(source);
         return this.emitCompleteSegments();
      } else {
         ErrorLogger2.report("closed");
         throw new IllegalStateException("closed");
      }
   }

   @Override
   public ByteWriter write(byte[] source, int offset, int byteCount) {
      if (!this.closed) {
         this.buffer.write(source, offset, byteCount);
         return this.emitCompleteSegments();
      } else {
         ErrorLogger2.report("closed");
         throw new IllegalStateException("closed");
      }
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original throwable propagates as is; the
      // RuntimeException return type only lets close write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
