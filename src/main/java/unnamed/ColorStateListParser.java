/*
 * Reads an XML selector resource whose item children carry a dimension attribute plus state flags,
 * and builds parallel arrays of state specs and StateItems in document order. createFromXml
 * resolves the resource id from a TypedArray, opens the XML, skips to the first start tag and
 * hands a selector root to parseItems, which adds one entry per item through addState.
 * getStateValue returns the first entry whose spec matches a state set, then falls back to a
 * wildcard entry and then to defaultValue. Each dimension is kept either as whole pixels or as a
 * fraction that is resolved against a base value the caller supplies.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import cc.quarovo.MangoPro.R;

public class ColorStateListParser {

  /**
   * Parallel to values and filled only up to size, and each spec holds positive attribute ids for
   * states that must be on and negated ids for states that must be off.
   */
  public int[][] stateSpecs;
  public StateItem[] values;
  public int size;
  /**
   * Set by the first added entry whatever its spec, and replaced by any later entry with an empty
   * spec.
   */
  public StateItem defaultValue;

  public ColorStateListParser() {
    // Starts with room for ten entries, and addState grows both arrays by ten at a time.
    this.stateSpecs = new int[10][];
    this.values = new StateItem[10];
  }

  public static ColorStateListParser createFromXml(Context context, TypedArray typedArray, int id) {

    // The incoming id is an index into typedArray and is reused to hold the resource id, where 0
    // means the attribute is absent.
    id = typedArray.getResourceId(id, 0);
    if(id == 0) {
      return null;
    }
    String resourceTypeName = context.getResources().getResourceTypeName(id);
    // Only resources of type xml are parsed, so a plain dimension reference returns null here.
    if(!resourceTypeName.equals("xml")) {
      return null;
    }
    else {
      try {

        XmlResourceParser parser = context.getResources().getXml(id);
        Throwable primaryException = null;

        ColorStateListParser colorStateListParser;
        try {

          colorStateListParser = new ColorStateListParser();
          AttributeSet attrs = Xml.asAttributeSet(parser);

          int type;
          while(true) {
            // Skips text, comments and other events until the first start tag or the end of the
            // document.
            if((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
              continue;
            }

            if(type != XmlPullParser.START_TAG) {
              throw new XmlPullParserException("No start tag found");
            }

            // A root other than selector still returns a parser, with size zero, rather than null.
            if(parser.getName().equals("selector")) {
              colorStateListParser.parseItems(context, parser, attrs, context.getTheme());
            }
            break;
          }
        } catch (Throwable e) {
          // The error is recorded and rethrown so the finally block can attach a close failure as
          // suppressed instead of letting it replace the parse error.
          primaryException = e;
          throw e;
        } finally {

          if(parser != null) {
            if(primaryException != null) {
              try {
                parser.close();
              } catch (Throwable closeException) {
                primaryException.addSuppressed(closeException);
              }
            } else {
              parser.close();
            }
          }
        }

        return colorStateListParser;
      } catch (XmlPullParserException | IOException | Resources.NotFoundException e) {

        return null;
      }
    }
  }

  public final void addState(int[] stateSpec, StateItem val) {

    // The first entry always becomes the default, and a later entry with an empty spec overrides
    // it.
    if(this.size == 0 || stateSpec.length == 0) {
      this.defaultValue = val;
    }

    if(this.size >= this.stateSpecs.length) {
      // Adding the eleventh entry when size is 10 grows both arrays to 20.
      int N = this.size + 10;
      this.growArrays(this.size, N);
    }

    this.stateSpecs[this.size] = stateSpec;
    this.values[this.size] = val;
    ++this.size;
  }

  public int resolveMaxDimension(int defaultFallback) {

    // Starts at the negated fallback, so with no usable dimension the result is -defaultFallback,
    // for example -16 for a fallback of 16.
    int maxValue = -defaultFallback;

    for(int i = 0; i < this.size; ++i) {

      StateItem stateItem = this.values[i];
      if(stateItem.dimension == null) {
        continue;
      }
      if(stateItem.dimension.unit == DimensionUnit.PIXELS) {
        maxValue = (int) Math.max(maxValue, stateItem.dimension.amount);
      }
      else {
        if(stateItem.dimension.unit == DimensionUnit.PERCENT) {
          // Percent entries scale by the fallback, so 0.5 with a fallback of 40 gives 20, and the
          // comparison happens in float before the cast.
          maxValue = (int)Math.max(maxValue, stateItem.dimension.amount * (float)defaultFallback);
        }
      }
    }

    return maxValue;
  }

  public final void parseItems(Context context, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {

    // Items are taken only at the selector's direct child depth, and the loop ends at the
    // selector's end tag or the end of the document.
    int depth = parser.getDepth() + 1;

    int type;
    int innerDepth;
    while((type = parser.next()) != XmlPullParser.END_DOCUMENT && ((innerDepth = parser.getDepth()) >= depth || type != XmlPullParser.END_TAG)) {

      if(type != XmlPullParser.START_TAG) {
        continue;
      }

      // Deeper start tags and tags named anything but item are skipped.
      if(innerDepth <= depth && parser.getName().equals("item")) {

        Resources res = context.getResources();
        TypedArray a;
        // Without a theme, plain resource attributes are used and theme attribute references in
        // the item are not resolved.
        if ((theme == null)) {
          a = res.obtainAttributes(attrs, R.styleable.DimensionStateItem);
        } else {
          a = theme.obtainStyledAttributes(attrs, R.styleable.DimensionStateItem, 0, 0);
        }


        // A missing or unsupported dimension leaves the item with a null dimension, and the
        // TypedArray is recycled as soon as it has been read.
        DimensionValue dimensionValue = this.getDimensionValue(a, R.styleable.DimensionStateItem_dimension, (DimensionValue)null);
        a.recycle();

        // Every attribute except dimension counts as a state flag: true keeps its id and false
        // stores it negated, so state_pressed set to false is stored as minus that id.
        int j = attrs.getAttributeCount();
        int[] states = new int[j];
        int stateCount = 0;

        for(int i = 0; i < j; ++i) {

          int attrVal = attrs.getAttributeNameResource(i);
          if (attrVal != R.attr.dimension) {
            states[stateCount++] = attrs.getAttributeBooleanValue(i, false) ? attrVal : -attrVal;
          }
        }

        // trimStateSet cuts the array to stateCount, which drops the slot left unused by the
        // dimension attribute.
        this.addState(StateSet.trimStateSet(states, stateCount), new StateItem(dimensionValue));
      }
    }
  }

  public ColorStateListParser.StateItem getStateValue(int[] stateSpecs) {


    // Matching runs in insertion order, so earlier items win and the XML order of specific and
    // general items matters.
    int arrayIndex = this.indexOfState(stateSpecs);
    if(arrayIndex < 0) {
      arrayIndex = this.indexOfState(StateSet.WILD_CARD);

    }

    // With no match and no wildcard entry defaultValue is used, and it is null only when no entry
    // was added.
    return arrayIndex < 0 ? this.defaultValue : this.values[arrayIndex];
  }



  public final int indexOfState(int[] stateSpec) {
    int[][] stateSpecs = this.stateSpecs;

    for(int i = 0; i < this.size; ++i) {

      // An empty spec matches any state set, so a wildcard item placed early shadows every item
      // after it.
      if(StateSet.stateSetMatches(stateSpecs[i], stateSpec)) {
        return i;
      }
    }


    return -1;
  }

  public final ColorStateListParser.DimensionValue getDimensionValue(TypedArray a, int index, ColorStateListParser.DimensionValue defaultDimensionValue) {

    TypedValue peek = a.peekValue(index);
    if(peek != null) {

      if (peek.type == TypedValue.TYPE_DIMENSION) {

        // A dimension value becomes whole pixels for the current display metrics.
        return new DimensionValue(DimensionUnit.PIXELS, TypedValue.complexToDimensionPixelSize(peek.data, a.getResources().getDisplayMetrics()));

      }
      else if (peek.type == TypedValue.TYPE_FRACTION) {

        // A fraction keeps its raw value, so 50% is stored as 0.5, with both base and parent base
        // set to 1.
        return new DimensionValue(DimensionUnit.PERCENT, peek.getFraction(1f, 1f));
      }
    }

    // Any other type, such as an integer or a color, returns the caller's default.
    return defaultDimensionValue;
  }

  public final void growArrays(int oldSize, int newSize) {

    int[][] newStateSpecs = new int[newSize][];
    // Only the first oldSize slots are copied, and the caller passes the current size.
    System.arraycopy(this.stateSpecs, 0, newStateSpecs, 0, oldSize);

    this.stateSpecs = newStateSpecs;
    ColorStateListParser.StateItem[] newValues = new ColorStateListParser.StateItem[newSize];
    System.arraycopy(this.values, 0, newValues, 0, oldSize);

    this.values = newValues;
  }

public static class StateItem {

  public ColorStateListParser.DimensionValue dimension;

  public StateItem(ColorStateListParser.DimensionValue dimension) {
    this.dimension = dimension;
  }

}

public static class DimensionValue {

  public float amount;
  public ColorStateListParser.DimensionUnit unit;

  public DimensionValue(ColorStateListParser.DimensionUnit unit, float amount) {
    this.unit = unit;
    this.amount = amount;
  }

  public int resolve(int defaultValue) {

    if(this.unit == ColorStateListParser.DimensionUnit.PERCENT) {
      // Percent scales the base and truncates, so 0.25 of 100 gives 25.
      return (int)(this.amount * (float)defaultValue);
    }
    else {
      // Pixels ignore the base, and a null unit gives 0.
      return this.unit == ColorStateListParser.DimensionUnit.PIXELS ? (int)this.amount : 0;
    }
  }
}

    public enum DimensionUnit {
        PERCENT,
        PIXELS;

        private DimensionUnit() {
        }
    }
}
