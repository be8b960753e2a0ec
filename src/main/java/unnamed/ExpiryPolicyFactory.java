package unnamed;

import org.json.JSONObject;

/**
 * Every policy from this provider is identical except for its expiry instant, which is taken from
 * the clock.
 */
public class ExpiryPolicyFactory implements ExpiryPolicyProvider {

  @Override
  public ExpiryPolicy create(Clock clock,
                                                JSONObject json) {
    return buildExpiryPolicy(clock);
  }

  // Builds a fixed policy that expires one hour from now; the JSON is not read
  public static ExpiryPolicy buildExpiryPolicy(
      Clock clock) {
    return new ExpiryPolicy(clock.now() + 3600000L,
                    new ExpiryPolicy.Limits(8, 4),
                    new ExpiryPolicy.Flags(true, false, false),
                    0,
                    3600,
                    10.0,
                    1.2,
                    60);
  }
}
