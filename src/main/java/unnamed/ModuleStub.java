/*
 * Implements ModuleComponent with no state; the constructor ignores its container.
 */
package unnamed;

public final class ModuleStub
	implements ModuleComponent {

	public ModuleStub(ModuleContainer p_container) {
	}
}
