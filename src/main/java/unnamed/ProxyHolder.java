/*
 * A ProxyBase subclass that only forwards its ProxySource to the superclass.
 */
package unnamed;

public class ProxyHolder extends ProxyBase {
   public ProxyHolder(ProxySource source) {
      super(source);
   }
}
