/*
 * Blends two packed ARGB colours for an animation. Red, green and blue are raised to the power
 * 2.2, interpolated linearly, then raised to 1/2.2 and rescaled to 0–255. Alpha is interpolated
 * directly.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator {
    public static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

    public static ArgbEvaluator getInstance() {
        return INSTANCE;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        int srcColor = (Integer) startValue;
        float srcA = ((srcColor >> 24) & 0xff) / 255.0f;
        float srcR = (float) Math.pow((srcColor >> 16 & 0xff) / 255.0f, 2.2);
        float srcG = (float) Math.pow((srcColor >> 8 & 0xff) / 255.0f, 2.2);
        float srcB = (float) Math.pow((srcColor & 0xff) / 255.0f, 2.2);
        int dstColor = (Integer) endValue;
        float dstA = ((dstColor >> 24) & 0xff) / 255.0f;
        float dstR = (float) Math.pow((dstColor >> 16 & 0xff) / 255.0f, 2.2);
        float dstG = (float) Math.pow((dstColor >> 8 & 0xff) / 255.0f, 2.2);
        float dstB = (float) Math.pow((dstColor & 0xff) / 255.0f, 2.2);

        // Alpha skips the 2.2 curve. Example: halfway from 0xFF000000 to 0xFFFFFFFF, each colour
        // channel is 0.5 after blending, and 0.5^(1/2.2) ≈ 0.73; times 255 this rounds to 186,
        // giving 0xFFBABABA.
        float linearA = srcA + fraction * (dstA - srcA);
        float linearR = (float) Math.pow(srcR + fraction * (dstR - srcR), 0.45454545454545453) * 255.0f;
        float linearG = (float) Math.pow(srcG + fraction * (dstG - srcG), 0.45454545454545453) * 255.0f;
        float linearB = (float) Math.pow(srcB + fraction * (dstB - srcB), 0.45454545454545453) * 255.0f;

        return Math.round(linearA * 255.0f) << 24 | Math.round(linearR) << 16 | Math.round(linearG) << 8 | Math.round(linearB);
    }
}
