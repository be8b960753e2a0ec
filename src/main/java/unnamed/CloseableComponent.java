/*
 * Abstract Closeable that exposes a ComponentGraph and a ModuleRegistry. close forwards to the
 * graph's own close, and the nested Builder takes an application Context before build.
 */
package unnamed;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

public abstract class CloseableComponent implements Closeable {

  public interface Builder {

    CloseableComponent build();

    Builder setApplicationContext(Context applicationContext);
  }

  public abstract ComponentGraph getComponent();

  public abstract ModuleRegistry getModule();

  @Override
  public void close() throws IOException {
    getComponent().close();
  }
}
