/*
 * Service client that sends telemetry data as a single task call. The static block builds one
 * ServiceApi named ClientTelemetry.API from a TelemetryClientBuilder and the shared CLIENT_KEY,
 * and every instance is constructed against that API. sendTelemetry wraps the data in a
 * TelemetryCall, marks it with the TELEMETRY feature, and executes it.
 */
package unnamed;

import android.content.Context;

public final class TelemetryClient extends ApiClient implements ServiceClient {
   public static final ServiceApi.ClientKey CLIENT_KEY = new ServiceApi.ClientKey();
   public static final ServiceApi.ClientBuilder BUILDER;
   public static final ServiceApi API;

   public TelemetryClient(Context context, ClientOptions options) {
      super(context, API, options, ApiClient.Settings.DEFAULT);
   }

   @Override
   public final TaskResult sendTelemetry(TelemetryData data) {
      TaskCall.Builder builder = TaskCall.builder();
      builder.setFeatures(ApiFeatures.TELEMETRY);
      builder.setAutoResolveMissingFeatures(false);
      builder.run(new TelemetryCall(data));
      TaskResult result = this.execute(builder.build());
      return result;
   }

   static {
      ServiceApi.ClientKey clientKey = CLIENT_KEY;
      ServiceApi.ClientBuilder clientBuilder = new TelemetryClientBuilder();
      BUILDER = clientBuilder;
      API = new ServiceApi("ClientTelemetry.API", clientBuilder, clientKey);
   }
}
