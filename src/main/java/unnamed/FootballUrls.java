/*
 * Builds and recognises the app's football web URLs. baseUrl supplies the host part, which homeUrl
 * and resolveUrl prepend to paths. isFootballUrl checks only the path of a parsed URL against the
 * football root and home paths.
 */
package unnamed;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FootballUrls {
   public static final FootballUrls INSTANCE = new FootballUrls();

   public final String baseUrl() {
      // A non-empty configured base is used with its trailing slashes stripped. Otherwise the base
      // falls back to an https URL on the trial host, passed through ServerConfig.local.
      String configuredBase = StringsKt.trimEnd("", '/');
      if (configuredBase.length() > 0) {
         return configuredBase;
      } else {
         return ServerConfig.local("https://" + ServerConfig.getTrialHost());
      }
   }

   public final String footballPath(final String path) {
      StringBuilder builder = new StringBuilder();
      builder.append("/football");
      // Inserts a slash only when one is missing, so "teams" and "/teams" both give
      // "/football/teams". Extra leading slashes are kept as they are.
      boolean hasLeadingSlash = StringsKt.startsWith(path, "/", false);
      CharSequence suffix = path;
      if (!hasLeadingSlash) {
         StringBuilder slashed = new StringBuilder();
         slashed.append('/');
         slashed.append(path);
         suffix = slashed.toString();
      }

      builder.append(suffix);
      return builder.toString();
   }

   public final String homePath() {
      return "/football/home";
   }

   public final String homeUrl() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.baseUrl());
      builder.append(this.homePath());
      // The trailing slash gives base + "/football/home/".
      builder.append('/');
      return builder.toString();
   }

   public final boolean isFootballUrl(final String url) {
      // Null, blank and "about:blank" inputs are rejected before parsing.
      if (url != null && !StringsKt.isBlank(url) && !Intrinsics.areEqual(url, "about:blank")) {
         String path;
         parse: {
            String parsedPath;
            try {
               parsedPath = Uri.parse(url).getPath();
            } catch (Exception e) {
               // A parse failure or a null path both count as not a football URL.
               return false;
            }

            path = parsedPath;
            if (parsedPath != null) {
               break parse;
            }

            return false;
         }

         // Trailing slashes are trimmed on both sides, so "/football/home/" matches. The host,
         // query and fragment are not compared.
         String trimmedPath = StringsKt.trimEnd(path, '/');
         return Intrinsics.areEqual(trimmedPath, StringsKt.trimEnd("/football", '/')) || Intrinsics.areEqual(trimmedPath, StringsKt.trimEnd(this.homePath(), '/'));
      } else {
         return false;
      }
   }

   public final String resolveUrl(final String rawUrl) {
      if (!StringsKt.startsWith(rawUrl, "http://", false) && !StringsKt.startsWith(rawUrl, "https://", false)) {
         String relativePath = rawUrl;
         if (!StringsKt.startsWith(rawUrl, "/", false)) {
            StringBuilder slashed = new StringBuilder();
            slashed.append('/');
            slashed.append(rawUrl);
            relativePath = slashed.toString();
         }

         StringBuilder builder = new StringBuilder();
         builder.append(this.baseUrl());
         builder.append(relativePath);
         return builder.toString();
      } else {
         return rawUrl;
      }
   }
}
