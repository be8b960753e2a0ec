/*
 * Resolves theme attributes to color ints or color state lists, and mixes colors by scaling and
 * compositing alpha. Attribute lookups go through ThemeAttributes2. resolveColorValue turns the
 * resulting TypedValue into a color: it loads from the resource when resourceId is non-zero and
 * otherwise uses the inline data.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Helpers for working with Colors and Color resources.
 */
public abstract class ThemeColors {

    public static int getThemeColor(@NonNull Context context, @AttrRes int id, int fallback) {
        Integer color;
        // resolveThemeColor yields null when the attribute does not resolve, and only then is
        // fallback returned.
        if ((color = resolveThemeColor(context, id)) == null) {
            return fallback;
        } else {
            return color.intValue();
        }
    }

    public static int resolveColorByName(Context context, @AttrRes int resource, @NonNull String name) {
        return resolveColorValue(context, ThemeAttributes2.resolveAttributeByName(context, resource, name));
    }

    public static int getViewColor(View view, @AttrRes int resource) {
        return resolveColorValue(view.getContext(), ThemeAttributes2.resolveViewAttribute(view, resource));
    }

    /**
     * Unlike getViewColor, this resolves through the view's context and can fall back, rather than
     * resolving through the view.
     */
    public static int getViewColorOrDefault(@NonNull View view, @AttrRes int resource, int fallback) {
        return getThemeColor(view.getContext(), resource, fallback);
    }

    @Nullable
    public static Integer resolveThemeColor(@NonNull Context context, @AttrRes int attrRes) {
        TypedValue value;
        return (value = ThemeAttributes2.resolveAttribute(context, attrRes)) != null ? Integer.valueOf(resolveColorValue(context, value)) : null;
    }

    @Nullable
    public static ColorStateList resolveColorStateList(@NonNull Context context, @AttrRes int attrRes) {

        TypedValue value;
        if ((value = ThemeAttributes2.resolveAttribute(context, attrRes)) == null) {
            return null;
        } else if (value.resourceId != 0) {
            return ColorStateListCompat.createColorStateList(context, value.resourceId);
        } else {
            // An inline value of 0 is treated as absent and yields null, the same as an unresolved
            // attribute.
            return value.data != 0 ? ColorStateList.valueOf(value.data) : null;
        }
    }

    public static boolean isLightColor(@ColorInt int color) {
        // A color of exactly 0 is never light. Any other color is light when its luminance exceeds
        // 0.5.
        return color != 0 && ColorMath.luminance(color) > 0.5D;
    }

    public static int withAlpha(@ColorInt int color, int alpha) {
        // Scales the existing alpha rather than replacing it. An alpha of 200 with alpha 128 gives
        // 200 * 128 / 255 = 100 after integer division.
        return ColorMath.setAlpha(color, Color.alpha(color) * alpha / 255);
    }

    public static int compositeColors(@ColorInt int foreground, @ColorInt int background) {
        // ColorMath.composite receives the background first and the foreground second.
        return ColorMath.composite(background, foreground);
    }

    public static int blendColors(@ColorInt int color1, @ColorInt int color2, @FloatRange(from = 0.0D, to = 1.0D) float ratio) {
        // color2's alpha is scaled by ratio before it is laid over color1. With a color2 alpha of
        // 255 and a ratio of 0.4, the alpha becomes round(102.0) = 102.
        return compositeColors(color1, ColorMath.setAlpha(color2, Math.round((float) Color.alpha(color2) * ratio)));
    }

    public static int blendThemeColors(@NonNull View view, @AttrRes @ColorInt int firstAttr, @AttrRes @ColorInt int secondAttr, @FloatRange(from = 0.0D, to = 1.0D) float fraction) {
        return blendColors(getViewColor(view, firstAttr), getViewColor(view, secondAttr), fraction);
    }

    @ColorInt
    public static int resolveColorValue(@NonNull Context context, @NonNull TypedValue value) {
        return value.resourceId != 0 ? ColorStateListCompat.getColor(context, value.resourceId) : value.data;
    }

}
