package unnamed;

/**
 * Creates a Component for the given id and type.
 */
public interface ComponentFactory {

     Component create(String id, Class type, PlatformAttributes platformAttributes, RuntimeBridge runtimeBridge);

}
