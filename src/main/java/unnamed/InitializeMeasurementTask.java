/*
 * Task that connects the measurement SDK to its service and initializes it. If the owner has app
 * ids, the log tag, app id and origin are passed on in the parameters; otherwise those stay null.
 * When createService returns nothing, a warning is logged and initialization stops. Otherwise the
 * two dynamite module values are combined into InitializationParams and sent with the wrapped
 * context and the task's timestamp. Any exception is passed to MeasurementSdk.handleException.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.dynamite.DynamiteModule;

public final class InitializeMeasurementTask extends SdkTask {
    public final MeasurementSdk owner;
    public final String appId;
    public final String appOrigin;
    public final Context context;
    public final Bundle bundle;

    public InitializeMeasurementTask(MeasurementSdk owner, String appId, String appOrigin, Context context, Bundle bundle) {
        super(owner, true);
        this.owner = owner;
        this.appId = appId;
        this.appOrigin = appOrigin;
        this.context = context;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        try {
            String str = null;
            String id = null;
            String origin = null;
            if (MeasurementSdk.hasAppIds(this.owner, this.appId, this.appOrigin)) {
                str = MeasurementSdk.getLogTag(this.owner);
                id = this.appId;
                origin = this.appOrigin;
            }
            Preconditions3.checkNotNull(this.context);
            // Stores the created service on the owner before checking it, so later tasks read it
            // through getService.
            MeasurementSdk.setService(this.owner, this.owner.createService(this.context, true));
            if (MeasurementSdk.getService(this.owner) == null) {
                Log.w(MeasurementSdk.getLogTag(this.owner), "Failed to connect to measurement client.");
                return;
            }
            int a = DynamiteModule.a(this.context, "com.google.android.gms.measurement.dynamite");
            int b = DynamiteModule.b(this.context, "com.google.android.gms.measurement.dynamite");
            // The params carry the larger of the two module values, and a flag set when b is less
            // than a.
            InitializationParams params = new InitializationParams(79000L, Math.max(a, b), b < a, str, id, origin, this.bundle, ResourceHelper.getResourcePackage(this.context));
            ((MeasurementService) Preconditions3.checkNotNull(MeasurementSdk.getService(this.owner))).initialize(Wrappers.wrap(this.context), params, this.timestamp);
        } catch (Exception e) {
            MeasurementSdk.handleException(this.owner, e, true, false);
        }
    }
}
