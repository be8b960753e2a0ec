/*
 * Downloads an image over HTTP and accepts it only after a chain of checks. downloadBytes requires
 * a 200 status, a non-empty body matching any declared length, and a known leading signature.
 * decodeValidatedBitmap then decodes the bytes and passes the bitmap to isValidSilkBitmap, which
 * rejects tiny bitmaps and ones whose bottom third is nearly transparent while the top is not.
 * downloadBitmap and downloadDrawable chain these steps, and each failure is logged under one tag
 * and returned as null rather than thrown.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class ImageLoadUtils {

    private static final String TAG = "LoadImageUtils";
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 15000;
    private static final int MIN_DECODE_EDGE_PX = 8;

    public static Bitmap downloadBitmap(String url) {
        byte[] data = downloadBytes(url);
        return data == null ? null : decodeValidatedBitmap(data);
    }

    /**
     * Each rejected case logs and returns null, and the finally block closes the stream and
     * disconnects on every path, including the early returns.
     */
    public static byte[] downloadBytes(String url) {
        HttpURLConnection connection = null;
        InputStream input = null;

        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            connection.connect();

            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                Logger2.log(TAG, "downloadFully bad status=" + status + " url=" + url);
                return null;
            }

            // getContentLength gives -1 when no length is declared, so the size check below runs
            // only for a positive length; for example, declared 5000 with 4096 bytes read is
            // rejected as truncated.
            int expectedLength = connection.getContentLength();
            input = connection.getInputStream();
            byte[] data = readAllBytes(input);
            if (data == null || data.length == 0) {
                Logger2.log(TAG, "downloadFully empty body url=" + url);
                return null;
            }

            if (expectedLength > 0 && data.length != expectedLength) {
                Logger2.log(
                        TAG,
                        "downloadFully incomplete length expected="
                                + expectedLength
                                + " actual="
                                + data.length
                                + " url="
                                + url
                );
                return null;
            }

            if (!hasImageHeader(data)) {
                Logger2.log(TAG, "downloadFully invalid image header url=" + url);
                return null;
            }

            return data;
        } catch (IOException e) {
            Logger2.log(TAG, "downloadFully error=" + e.toString());
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Anti-aliasing smooths edges when the drawable is drawn scaled or rotated.
     */
    public static Drawable downloadDrawable(String url) {
        Bitmap bitmap = downloadBitmap(url);
        if (bitmap == null) {
            return null;
        }

        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setAntiAlias(true);
        return drawable;
    }

    /**
     * Needs at least six bytes even though at most four are inspected; accepts data whose first
     * four, three or two bytes match one of four fixed signatures.
     */
    public static boolean hasImageHeader(byte[] data) {
        if (data == null || data.length < 6) {
            return false;
        }

        // Masking turns the signed Java byte into 0..255, so comparisons with values such as 0x89
        // or 0xFF can succeed.
        int b0 = data[0] & 0xFF;
        int b1 = data[1] & 0xFF;
        int b2 = data[2] & 0xFF;
        int b3 = data[3] & 0xFF;

        if (b0 == 0x89 && b1 == 0x50 && b2 == 0x4E && b3 == 0x47) {
            return true;
        }
        if (b0 == 0x47 && b1 == 0x49 && b2 == 0x46) {
            return true;
        }
        if (b0 == 0xFF && b1 == 0xD8) {
            return true;
        }
        return b0 == 0x42 && b1 == 0x4D;
    }

    public static Bitmap decodeValidatedBitmap(byte[] data) {
        try {
            // decodeByteArray returns null for data it cannot decode, and isValidSilkBitmap then
            // rejects that null.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (!isValidSilkBitmap(bitmap)) {
                // Recycling frees the rejected bitmap's pixel memory at once instead of waiting
                // for garbage collection.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                Logger2.log(TAG, "decodeAndValidate rejected incomplete/invalid silk bitmap");
                return null;
            }
            return bitmap;
        } catch (Exception e) {
            Logger2.log(TAG, "decodeAndValidate error=" + e.toString());
            return null;
        }
    }

    public static boolean isValidSilkBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Rejects bitmaps narrower or shorter than 8 px before sampling; this also keeps height /
        // 3 at 2 or more.
        if (width < MIN_DECODE_EDGE_PX || height < MIN_DECODE_EDGE_PX) {
            return false;
        }

        try {
            // Rejects a bitmap whose top third has visible pixels while its bottom third is
            // almost fully transparent, which points to a truncated decode.
            int topOpaque = countOpaquePixels(bitmap, 0, Math.max(1, height / 3));
            // Example: a height of 90 samples rows 0 to 29 for the top band and rows 60 to 89 for
            // the bottom band.
            int bottomOpaque = countOpaquePixels(bitmap, height * 2 / 3, height);
            // The bottom band needs at least 5 hits or a twentieth of the top count, whichever is
            // larger; for example, topOpaque 160 needs 8, so 7 fails.
            if (topOpaque > 20 && bottomOpaque < Math.max(5, topOpaque / 20)) {
                Logger2.log(
                        TAG,
                        "isValidSilkBitmap incomplete silk topOpaque="
                                + topOpaque
                                + " bottomOpaque="
                                + bottomOpaque
                                + " size="
                                + width
                                + ""
                                + height
                );
                return false;
            }
        } catch (Exception e) {
            // A sampling failure is only logged, and the bitmap still counts as valid.
            Logger2.log(TAG, "isValidSilkBitmap sample error=" + e.toString());
        }

        return true;
    }

    /**
     * Counts grid samples in rows top (inclusive) to bottom (exclusive) whose alpha exceeds 16.
     */
    public static int countOpaquePixels(Bitmap bitmap, int top, int bottom) {
        int width = bitmap.getWidth();
        // Example: width 160 and a 30-row band give xStep 10 and yStep 3, so 16 columns by 10 rows
        // make at most 160 samples.
        int xStep = Math.max(1, width / 16);
        int yStep = Math.max(1, (bottom - top) / 8);
        int count = 0;
        for (int y = top; y < bottom; y += yStep) {
            for (int x = 0; x < width; x += xStep) {
                // getPixel returns a packed ARGB int, and the unsigned shift by 24 leaves the
                // 0..255 alpha.
                if ((bitmap.getPixel(x, y) >>> 24) > 16) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Copies in 4096-byte chunks until read returns -1; the caller closes the stream.
     */
    public static byte[] readAllBytes(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
        return output.toByteArray();
    }
}
