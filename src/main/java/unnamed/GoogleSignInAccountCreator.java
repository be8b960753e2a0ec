/*
 * Rebuilds a GoogleSignInAccount from a Parcel in a tagged-field layout. It validates the object
 * header, then reads one field header at a time until the recorded end position. Each field id
 * fills one local, and unknown ids are skipped. It then checks the read position against the end
 * and passes every value to the constructor, so field order in the parcel does not matter.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator<GoogleSignInAccount> {

    @Override // android.os.Parcelable.Creator
    public final GoogleSignInAccount createFromParcel(Parcel parcel) {
        // The returned value is the data position where this object's fields stop, and the loop
        // reads until it reaches that position.
        int end = ParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults, so a parcel without ids 11 and 12
        // yields null given and family names, and one without id 8 yields an expiration time of 0.
        int versionCode = 0;
        long expirationTime = 0;
        String id = null;
        String idToken = null;
        String email = null;
        String displayName = null;
        Uri uri = null;
        String serverAuthCode = null;
        String obfuscatedIdentifier = null;
        ArrayList arrayList = null;
        String givenName = null;
        String familyName = null;
        while (parcel.dataPosition() < end) {
            // Each header carries the field id used by the switch. The read helpers take the same
            // header so they consume exactly that field's data.
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    id = ParcelReader.createString(parcel, header);
                    break;
                case 3:
                    idToken = ParcelReader.createString(parcel, header);
                    break;
                case 4:
                    email = ParcelReader.createString(parcel, header);
                    break;
                case 5:
                    displayName = ParcelReader.createString(parcel, header);
                    break;
                case 6:
                    // The Uri is built through Uri.CREATOR, and the scopes below through
                    // Scope.CREATOR.
                    uri = (Uri) ParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 7:
                    serverAuthCode = ParcelReader.createString(parcel, header);
                    break;
                case 8:
                    expirationTime = ParcelReader.readLong(parcel, header);
                    break;
                case 9:
                    obfuscatedIdentifier = ParcelReader.createString(parcel, header);
                    break;
                case 10:
                    arrayList = ParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                    break;
                case 11:
                    givenName = ParcelReader.createString(parcel, header);
                    break;
                case 12:
                    familyName = ParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown ids are passed over instead of rejected, so a parcel carrying extra
                    // fields can still be read.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Confirms the read position relative to end before the account is built.
        ParcelReader.ensureAtEnd(parcel, end);
        return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, uri, serverAuthCode, expirationTime,
                obfuscatedIdentifier, arrayList, givenName, familyName);
    }

    @Override // android.os.Parcelable.Creator
    public final GoogleSignInAccount[] newArray(int i) {
        // Returns an array of the given size with every slot null, as the Parcelable.Creator
        // contract asks.
        return new GoogleSignInAccount[i];
    }
}
