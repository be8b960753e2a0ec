/*
 * Gzip-compresses streams into files, and writes a list of entries into a folder, compressing each
 * entry's data into a file named after the entry.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public abstract class FileUtils {

    public static void writeGzipFile(InputStream is, File target) throws IOException {
        // A null stream is a no-op, and no file is created.
        if (is == null) {
            return;
        }

        byte[] buffer = new byte[8192];
        GZIPOutputStream fos = null;
        try {
            fos = new GZIPOutputStream(new FileOutputStream(target));
            int len = 0;
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            // finish writes the gzip trailer, and closeQuietly then closes the underlying file
            // stream even when writing failed.
            fos.finish();
        } finally {
            IoUtils.closeQuietly(fos);
        }
    }

    public static void writeEntries(File outFolder,  List<ZipEntry> entries) {
        for(ZipEntry entry : entries) {

            InputStream is = null;
            try {
                is = entry.getInputStream();
                if (is != null) {
                    File targetFile = new File(outFolder, entry.getName());
                    // Canonical paths resolve ".." and links, so a name that resolves outside
                    // outFolder is rejected, and the trailing separator keeps a sibling folder
                    // such as out2 from passing as out.
                    if (!targetFile.getCanonicalPath().startsWith(outFolder.getCanonicalPath() + File.separator)) {
                        throw new IOException("Entry is outside the target folder: " + entry.getName());
                    }
                    writeGzipFile(is, targetFile);
                }
            } catch (IOException e) {
            } finally {
                // The entry's stream is closed whether or not it was written.
                IoUtils.closeQuietly(is);
            }
        }
    }
}
