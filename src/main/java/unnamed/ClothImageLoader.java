/*
 * Fills the app-wide silk drawable cache in the background, for entries that have a key but no
 * drawable yet. Each key is first looked up in the local database, and only on a miss is the image
 * downloaded. A downloaded image is put into the shared map and also written back to the database
 * as PNG bytes. A database image that fails the bitmap validity check is deleted, so a later run
 * downloads it again. When the task completes without being cancelled, the callback is invoked on
 * the main thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.AsyncTask;

import cc.quarovo.MangoPro.MangoPROApplication;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 在背景直接把 API 回傳的 image 存進 DB
 */
public class ClothImageLoader extends AsyncTask<Void, Integer, Void> {

    public boolean animated; // 下載乜會係動畫
    public Callback callback;
    /**
     * Database helper used as the persistent layer behind the in-memory drawable map; it is
     * created in the constructor, so a task always has one.
     */
    public HorseClothDbHelper cache;

    public ClothImageLoader(Context context, boolean animated, Callback callback) {
        this.animated = animated;
        this.callback = callback;
        cache = new HorseClothDbHelper(context);
    }

    /**
     * Only a task in the RUNNING state is interrupted; a task that is still pending or already
     * finished is left as it is.
     */
    public void cancel() {
        if (getStatus() == AsyncTask.Status.RUNNING) {
            cancel(true);
        }
    }

    @Override
    public Void doInBackground(Void... params) {
        try {
            // An empty map means there are no keys to fill, so the task ends at once.
            if (MangoPROApplication.dataCache.silkDrawables.isEmpty()) return null;
            Drawable image;
            // Iterates over a copy of the key set so that the loop does not walk the live key set
            // while values are written back into the same map.
            ArrayList<String> codes = new ArrayList<>(MangoPROApplication.dataCache.silkDrawables.keySet());
            for (String code : codes) {
                // 支援取消
                if (isCancelled()) break;
                // Keys that are null or shorter than three characters are skipped without a
                // lookup.
                if (code == null || code.length() < 3) continue;

                boolean isGif = code.contains(".gif");
                // A run handles only one kind of image: for example, "A12.gif" is processed only
                // when animated is true, and "A12" only when it is false.
                if (!animated && isGif || animated && !isGif) {
                    continue;
                }

                // 冇才load
                if (MangoPROApplication.dataCache.silkDrawables.get(code) == null) {
                    // The database is tried before the network, so each key is downloaded at most
                    // once while its stored copy stays valid.
                    image = loadCachedImage(code);
                    if (image == null) {
                        String imageUrl = FormatUtils.getImageUrl(code, animated);
                        image = ImageLoadUtils.downloadDrawable(imageUrl);
                        if (image != null) {
                            MangoPROApplication.dataCache.silkDrawables.put(code, image);
                            // drawableToBitmap can return null, for example for a drawable type it
                            // does not handle; insertCachedImage then stores nothing, but the
                            // drawable stays in the map.
                            insertCachedImage(code, drawableToBitmap(image));
                        }
                    } else {
                        MangoPROApplication.dataCache.silkDrawables.put(code, image);
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception ends the whole loop; drawables already put into the map stay there.
            Logger2.log("HorseClothImageAsync", "HorseClothImageAsync doInBackground" + ex.toString());
        }
        return null;
    }

    /**
     * Drawable => Bitmap
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        try {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                if (bitmapDrawable.getBitmap() != null) {
                    return bitmapDrawable.getBitmap();
                }
            }
            if (drawable instanceof NinePatchDrawable) {
                // An opaque drawable is drawn into RGB_565 (2 bytes per pixel) and any other into
                // ARGB_8888, which keeps the alpha channel.
                Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 :
                        Bitmap.Config.RGB_565;
                // Bitmap.createBitmap throws when the intrinsic width or height is not positive;
                // the catch below then returns null.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), config);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                drawable.draw(canvas);
                return bitmap;
            }
        } catch (Exception ex) {
            Logger2.log("HorseClothImageAsync", "HorseClothImageAsync drawable2Bitmap" + ex.toString());
        }
        return bitmap;
    }

    /**
     * 從 DB 回傳
     */
    public final Drawable loadCachedImage(String horseCode) {
        BitmapDrawable bitmapDrawable = null;
        try {
            if (cache != null) {
                HorseClothDbHelper.ClothImageRecord record = cache.findImage(horseCode);
                if (record != null && record.imageBytes != null && record.imageBytes.length > 0) {
                    Bitmap cachedBitmap = BitmapFactory.decodeByteArray(record.imageBytes,
                            0, record.imageBytes.length);
                    // decodeByteArray returns null for bytes it cannot decode, so the null check
                    // below guards the recycle call.
                    if (!ImageLoadUtils.isValidSilkBitmap(cachedBitmap)) {
                        Logger2.log("HorseClothImageAsync", "corrupt silk cache removed horseCode=" + horseCode);
                        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                            cachedBitmap.recycle();
                        }
                        // The invalid row is deleted here so the next run falls through to a fresh
                        // download instead of decoding the same bytes again.
                        cache.deleteByCode(horseCode);
                        return null;
                    }
                    bitmapDrawable = new BitmapDrawable(cachedBitmap);
                }
            }
        } catch (Exception ex) {
            Logger2.log("HorseClothImageAsync", "HorseClothImageAsync getClothImageByHorseCode" + ex.toString());
        }
        return bitmapDrawable;
    }

    /**
     * save image in DB
     *
     * @param horseCode 馬號
     * @param bitmap    圖片
     */
    public final void insertCachedImage(String horseCode, Bitmap bitmap) {
        try {
            // Invalid or null bitmaps are never written, which keeps the database from holding
            // rows that loadCachedImage would then delete.
            if (cache != null && bitmap != null && ImageLoadUtils.isValidSilkBitmap(bitmap)) {
                HorseClothDbHelper.ClothImageRecord record = new HorseClothDbHelper.ClothImageRecord();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect; the stored bytes
                // decode back to the same pixels.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

                record.horseCode = horseCode;
                record.imageBytes = stream.toByteArray();
                cache.saveImage(record);
            }
        } catch (Exception ex) {
            Logger2.log("HorseClothImageAsync", "HorseClothImageAsync insertClothImageToDB" + ex.toString());
        }
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (callback != null) callback.onFinished();
    }

    public interface Callback {
        void onFinished();
    }
}
