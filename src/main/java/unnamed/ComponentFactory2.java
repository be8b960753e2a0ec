/*
 * Contract for building an object from a Context and listing its dependencies.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface ComponentFactory2 {
    Object create(Context context);
    List dependencies();
}
