/*
 * FileCache that keeps nothing: put ignores its key and writer, and get always returns null.
 */
package unnamed;

import java.io.File;

public class DefaultFileResolver implements FileCache {
   @Override
   public void put(Key key, FileCache.Writer writer) {
   }

   @Override
   public File get(Key key) {
      return null;
   }
}
