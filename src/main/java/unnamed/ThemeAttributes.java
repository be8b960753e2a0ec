/*
 * Attribute-id arrays and their index constants for reading styled attributes; every index is 0,
 * the only slot.
 */
package unnamed;

public abstract class ThemeAttributes {
   public static final int[] androidAttrs = new int[]{android.R.attr.name};
   public static final int[] compatAttrs = new int[]{android.R.attr.name};
   public static final int[] customAttrs = new int[]{2130968993};
   public static final int alphaIndex = 0;
   public static final int colorIndex = 0;
   public static final int sizeIndex = 0;
}
