/*
 * Binder client that fetches an advertising ID and a limit-tracking flag from a remote service.
 * Each call takes a request parcel from obtainData, sends it under a numbered transaction code,
 * reads one value from the reply, and recycles the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends RemoteProxyBase implements AdvertisingIdService {

    public AdvertisingIdProxy(IBinder b) {
        super(b, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        Parcel data = this.obtainData();
        // Code 1 adds no arguments to the request. The ID is read before recycle(), because a
        // parcel must not be read after it is recycled.
        Parcel reply = transact(1, data);
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final boolean isAdTrackingLimited(boolean b) throws RemoteException {
        Parcel data = this.obtainData();
        // the request is always sent with true, whatever the argument
        ParcelUtils.writeBoolean(data, true);
        Parcel reply = this.transact(2, data);
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
