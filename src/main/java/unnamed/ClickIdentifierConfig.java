/*
 * Defines one boolean flag, off by default, in the measurement package's flag namespace, and
 * reports it through isClickIdentifierEnabled by reading the flag's current value.
 */
package unnamed;

public final class ClickIdentifierConfig implements ClickIdentifier {
    public static final ConfigFlag clickIdentifierControl =
            new ConfigBuilder(FlagFactory.forPackage("com.google.android.gms.measurement"))
                    .withDefaults()
                    .createFlag("measurement.service.click_identifier_control", false);

    @Override
    public final boolean isClickIdentifierEnabled() {
        return (Boolean) clickIdentifierControl.get();
    }
}
