/*
 * Parcelable time made of hour, minute, second and a format code, with amPm derived from the hour.
 * Helper methods format numeric text in the configuration locale. The parcel holds four ints in
 * the order hour, minute, second, format, which is the order the Parcel constructor feeds them
 * into the four-int constructor.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class TimeModel implements Parcelable {
    public final int format;
    public int hour;
    public int minute;
    public int second;
    /**
     * Not parceled, compared or hashed. Only the constructor sets it from hour, so later writes to
     * hour do not update it.
     */
    public int amPm; // 0 = AM, 1 = PM

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(hour);
        out.writeInt(minute);
        out.writeInt(second);
        out.writeInt(format);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static int getAmPmIndex(int hour) {
        // Hours 0 to 11 give 0, and 12 and above give 1; for example, 13 gives 1.
        return hour>=12 ? 1 : 0;
    }

    public TimeModel(int h, int min, int sec, int f) {
        hour = h;
        minute= min;
        second = sec;
        format = f;
        amPm = getAmPmIndex(hour);
    }

    public TimeModel(Parcel in) {
        // Java evaluates arguments left to right, so the reads follow the writeToParcel order.
        this(in.readInt(), in.readInt(), in.readInt(), in.readInt());

    }

    /**
     * Parses value as an int and formats it with the configuration locale; for example, "7" with
     * "%02d" gives "07". Non-numeric text yields null. Other errors from String.format are not
     * caught.
     */
    public static String formatNumber(Resources resources, CharSequence value, String format) {
        String result = null;
        try {
            result = String.format(resources.getConfiguration().locale, format, Integer.parseInt(String.valueOf(value)));
        } catch (NumberFormatException e) {
            // not a number: null is returned
        }
        return result;
    }

    public static String localizeNumber(Resources resources, CharSequence input) {
        return formatNumber(resources, input, "%d");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TimeModel)) {
            return false;
        }
        TimeModel that = (TimeModel) o;
        // amPm is left out because the constructor derives it from hour.
        return this.hour == that.hour
            && this.minute == that.minute
            && this.format == that.format
            && this.second == that.second;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal models hash equally.
        return Arrays.hashCode(new Object[]{format, hour, minute, second});
    }

    public static final Parcelable.Creator<TimeModel> CREATOR = new Parcelable.Creator<TimeModel>() {
        @Override
        public TimeModel createFromParcel(Parcel in) {
            return new TimeModel(in);
        }

        @Override
        public TimeModel[] newArray(int size) {
            return new TimeModel[size];
        }
    };
}
