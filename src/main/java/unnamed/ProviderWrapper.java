/*
 * A TaskComponent whose constructor takes a ServiceProvider but stores no state.
 */
package unnamed;

public final class ProviderWrapper implements TaskComponent {
   public ProviderWrapper(final ServiceProvider provider) {
   }
}
