package unnamed;

/**
 * Accepts the ids that map to a known flag code.
 */
public final class FeatureFlagChecker implements FeatureCheck {
    public static final FeatureCheck INSTANCE = new FeatureFlagChecker();

    @Override
    public final boolean isEnabled(int flagId) {
        // An id is enabled only when the lookup maps it to a nonzero code.
        return FeatureFlagCodes.lookup(flagId) != 0;
    }
}
