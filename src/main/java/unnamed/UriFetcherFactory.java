/*
 * Picks a Uri fetcher by API level: LegacyUriFetcher below API 24 and ContentUriFetcher from 24
 * upward, each built with the given context and uri.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

public abstract class UriFetcherFactory {
  public static UriFetchers.UriFetcher createFetcher(Context context, Uri url) {
    if (Build.VERSION.SDK_INT < 24) {
      return new UriFetchers.LegacyUriFetcher(context, url);
    } else {
      return new UriFetchers.ContentUriFetcher(context, url);
    }
  }
}
