package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Internal utility class for operations on {@code byte} primitives.
 */
public abstract class ByteUtils {

    public static final Charset US_ASCII = Charset.forName("US-ASCII");
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.wrap(EMPTY_BYTES);
    public static final ByteReader EMPTY_INPUT;

    static {
        // Creates a zero-length reader with its limit set to 0. A ParseException2 here is rethrown
        // unchecked, so class initialization fails rather than leaving EMPTY_INPUT unset.
        ByteArrayReader reader = new ByteArrayReader(EMPTY_BYTES, 0, 0, false, null);
        try {
            reader.setLimit(0);
        } catch (ParseException2 ex) {
            throw new IllegalArgumentException(ex);
        }
        EMPTY_INPUT = reader;
    }

    /**
     * Hashes bytes in an array.
     *
     * @param hash the hash to start with
     * @param bytes the array
     * @param length the number of bytes to hash
     */
    public static int hashBytes(int hash, byte[] bytes, int offset, int length) {
        for (int i = 0; i < length; i++) {
            // Multiply-by-31 hash. With starting hash 1 and bytes {1, 2}, the result is 31 * 32 +
            // 2 = 994. Bytes are signed, so 0xFF adds -1.
            hash = 31 * hash + bytes[offset + i];
        }
        return hash;
    }

    public static int hashBoolean(boolean b) {
        // Uses the same constants as Boolean.hashCode.
        return b ? 1231 : 1237;
    }

    public static String toUtf8String(byte[] data) {
        // Malformed UTF-8 sequences become the replacement character instead of throwing.
        return new String(data, UTF_8);
    }

    /**
     * Returns {@code reference} when it is not null; otherwise passes {@code errorMessage}
     * to {@link Checks#fail(String)} and returns null.
     *
     * @param reference an object reference
     */
    public static Object checkNotNull(Object reference, String errorMessage) {
        if (reference != null) {
            return reference;
        }
        Checks.fail(errorMessage);
        return null;
    }
}
