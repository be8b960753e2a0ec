/*
 * Always throws an IOException whose message is the segment followed by the code: "err " and 5
 * give "err 5".
 */
package unnamed;

import java.io.IOException;

public final class IoExceptions {
    public static void throwIoException(final String segment, final int resultCode) throws IOException {
        throw new IOException(new StringBuilder(segment).append(resultCode).toString());
    }
}
