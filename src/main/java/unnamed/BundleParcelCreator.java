/*
 * Rebuilds a BundleHolder from a parcel by walking tagged fields up to the end position from the
 * size header. The field with id 2 becomes the bundle, and every other id is skipped.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementation of {@link Parcelable.Creator} for {@link BundleHolder}
 *
 */
public final class BundleParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int front = ParcelReader.readHeaderSize(parcel);
        Bundle bundle = null;

        // front serves as the end offset, so reading stops once the parcel position reaches it.
        while (parcel.dataPosition() < front) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 2:
                    bundle = ParcelReader.readBundle(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        ParcelReader.ensureAtEnd(parcel, front);
        // If no field with id 2 was read, the holder is built with a null bundle.
        return new BundleHolder(bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BundleHolder[size];
    }

}
