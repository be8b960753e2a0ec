/*
 * Exposes a RandomAccessFile as a positioned read source, where each read seeks to an absolute
 * offset and fills the caller's array. All three file operations are synchronized on the instance,
 * because seek and read share the file's single position.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class RandomAccessDataSource extends RandomAccessBase {

  public final RandomAccessFile file;

  public RandomAccessDataSource(final boolean readWrite, final RandomAccessFile file) {
    super(readWrite);
    this.file = file;
  }

  @Override
  public synchronized void close() {
    try {
      file.close();
    } catch (IOException e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public synchronized int read(
      final long fileOffset, final byte[] array, final int arrayOffset, final int byteCount) {
    try {
      file.seek(fileOffset);
      int total = 0;
      // Loops because one RandomAccessFile.read may return fewer bytes than asked. It returns -1
      // only when the end comes before any byte, otherwise the count so far, e.g. asking for 100
      // with 60 left gives 60. A byteCount of 0 returns 0 without reading.
      while (total < byteCount) {
        final int n2 = file.read(array, arrayOffset + total, byteCount - total);
        if (n2 != -1) {
          total += n2;
        } else {
          if (total == 0) {
            return -1;
          }
          break;
        }
      }
      return total;
    } catch (IOException e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public synchronized long length() throws IOException {
    return file.length();
  }

  // Rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
