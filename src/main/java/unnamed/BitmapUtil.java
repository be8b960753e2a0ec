package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public abstract class BitmapUtil {

    /**
     * data must be non-null. When either target size is 0, the image is decoded at full size and
     * no ratio is computed, which would otherwise divide by zero.
     */
    public static Bitmap decodeSampledBitmap(byte[] data, int targetWidth, int targetHeight)
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        if(targetWidth != 0 && targetHeight != 0 )
        {
            // First decode with inJustDecodeBounds=true to check dimensions
            options.inJustDecodeBounds = true;
            // This pass only fills outWidth and outHeight; no pixels are allocated.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        else
        {
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }


    }

    public static void recycleBitmap(Bitmap bitmap)
    {
        // Null or already recycled bitmaps are ignored.
        if(bitmap != null && !bitmap.isRecycled())
        {
            bitmap.recycle();
            System.gc();
            Logger2.info("BitmapUtil", "===Recycle Btimap===");
        }
    }

    /**
     * No downsampling unless the image exceeds the request in some dimension. The smaller rounded
     * ratio wins. Example: 2000 wide, 1000 high, request 500x500 gives ratios 4 and 2, so
     * inSampleSize is 2.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        Logger2.debug("BitmapUtil",
                "height="+height+","+width+",reqHeight="+reqHeight+","+reqWidth);

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            Logger2.debug("BitmapUtil",
                    "calculateInSampleSize=>heightRatio="+heightRatio+","+widthRatio);
            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

}
