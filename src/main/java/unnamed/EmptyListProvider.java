/*
 * Singleton Provider whose provide call returns the list made by ListHelper.createList().
 */
package unnamed;

import java.util.List;

public final class EmptyListProvider implements Provider {
    public static final EmptyListProvider INSTANCE = new EmptyListProvider();

    @Override
    public final Object provide() {
        List defaults = Defaults.list;
        return ListHelper.createList();
    }
}
