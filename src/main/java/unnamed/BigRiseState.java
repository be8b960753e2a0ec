/*
 * Carries the big-rise screen's selection ids, bet types, runners, count, paging token, hot-fav
 * values, rows and typed items across an Android Parcel, written by writeToParcel and rebuilt by
 * the Parcel constructor through CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class BigRiseState implements Parcelable {
    public ArrayList<String> selectionIds;
    public ArrayList<String> betTypes;
    public RunnerItem[] runnerItems;
    public int totalCount;
    public String nextToken = null;
    public ArrayList<String> hotFavs = new ArrayList<>();
    public ArrayList<PegasusEntry> rowItems = new ArrayList<>();
    public ArrayList<BigRiseConfig.TypedItem> typedItems;
    /**
     * Android uses this creator to rebuild single instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator<BigRiseState> CREATOR = new Parcelable.Creator<BigRiseState>() {
        @Override
        public BigRiseState createFromParcel(Parcel parcel) {
            return new BigRiseState(parcel);
        }

        @Override
        public BigRiseState[] newArray(int size) {
            return new BigRiseState[size];
        }
    };

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one side without
     * the other misreads every later field.
     */
    public BigRiseState(Parcel parcel) {
        selectionIds = parcel.createStringArrayList();
        betTypes = parcel.createStringArrayList();
        runnerItems = parcel.createTypedArray(RunnerItem.CREATOR);
        totalCount = parcel.readInt();
        nextToken = parcel.readString();
        // This replaces the empty-list initialisers, so a list written as null comes back as null.
        hotFavs = parcel.createStringArrayList();
        rowItems = parcel.createTypedArrayList(PegasusEntry.CREATOR);
        typedItems = parcel.createTypedArrayList(BigRiseConfig.TypedItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(selectionIds);
        dest.writeStringList(betTypes);
        dest.writeTypedArray(runnerItems, flags);
        dest.writeInt(totalCount);
        dest.writeString(nextToken);
        dest.writeStringList(hotFavs);
        dest.writeTypedList(rowItems);
        dest.writeTypedList(typedItems);
    }

    @Override
    public int describeContents() {
        // Zero means the written contents carry no file descriptors.
        return 0;
    }

    /**
     * Leaves selectionIds, betTypes, runnerItems and typedItems null, while hotFavs and rowItems
     * start as empty lists.
     */
    public BigRiseState() {}
}
