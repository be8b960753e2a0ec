/*
 * Parcelable holder of a Bundle, an array of RaceItem, a position and a RaceMetadata. It writes
 * them to a Parcel as four numbered fields inside one header block, and CREATOR is the
 * Parcelable.Creator that rebuilds instances.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResult extends ParcelableBase {

  public static final Parcelable.Creator<ParcelableResult> CREATOR = new ParcelableResultCreator();

  public Bundle bundle;
  public RaceItem[] items;
  public int position;
  public RaceMetadata metadata;

  public ParcelableResult(
      final Bundle bundle, final RaceItem[] items, final int position, final RaceMetadata metadata) {
    this.bundle = bundle;
    this.items = items;
    this.position = position;
    this.metadata = metadata;
  }

  @Override
  public final void writeToParcel(final Parcel dest, final int flags) {
    int pos = 0;
    // beginHeader returns the start position that endHeader needs to close the block. The ids 1 to
    // 4 tag each value, so changing an id changes the written format.
    pos = ParcelWriter.beginHeader(dest);
    ParcelWriter.writeBundle(dest, 1, bundle, false);
    ParcelWriter.writeTypedArray(dest, 2, items, flags, false);
    ParcelWriter.writeInt(dest, 3, position);
    ParcelWriter.writeParcelable(dest, 4, metadata, flags, false);
    ParcelWriter.endHeader(dest, pos);
  }
}
