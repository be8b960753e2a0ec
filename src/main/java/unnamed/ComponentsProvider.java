package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

/**
 * Maps a registrar to its component list.
 */
public interface ComponentsProvider {
  /** Returns the registrar's own components unchanged. */
  ComponentsProvider registrarGetter = ComponentRegistrar::getComponents;

  List getComponents(ComponentRegistrar component);
}
