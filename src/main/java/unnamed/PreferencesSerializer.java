/*
 * Parses a preferences message from a stream through the static companion, turning protobuf parse
 * failures into DataCorruptionException so that callers handle a single corruption type.
 */
package unnamed;

import java.io.InputStream;

public abstract class PreferencesSerializer {

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker argument is unused; the shared instance is built through this constructor
         * with null.
         */
        public Companion(ConstructorMarker marker) {
            this();
        }

        public final PreferencesMessage parsePreferences(InputStream inputStream) throws DataCorruptionException {
            try {
                PreferencesMessage preferences = PreferencesMessage.parseFrom(inputStream);
                return preferences;
            } catch (ProtoParseException e) {
                throw new DataCorruptionException("Unable to parse preferences proto.", e);
            }
        }
    }

}
