/*
 * Static factory for ServiceClient: create uses ClientOptions.DEFAULT, and both methods build a
 * new TelemetryClient on each call.
 */
package unnamed;

import android.content.Context;

public abstract class ServiceClientFactory {
    public static ServiceClient create(Context context) {
        return createWithConfig(context, ClientOptions.DEFAULT);
    }

    public static ServiceClient createWithConfig(Context context, ClientOptions clientOptions) {
        return new TelemetryClient(context, clientOptions);
    }
}
