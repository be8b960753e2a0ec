/*
 * Exposes file creation, existence and length checks as overridable instance methods over
 * java.io.File.
 */
package unnamed;

import java.io.File;

public class FileHelper {

    public boolean fileExists(File file) {
        return file.exists();
    }

    public File createFile(String path) {
        return new File(path);
    }

    public long fileLength(File file) {
        return file.length();
    }
}
