/*
 * Raw List extension adding list view, item adding, snapshot and indexed lookup.
 */
package unnamed;

import java.util.List;

public interface NodeList2 extends List {
    List asList();

    void addItem(Item2 item);

    NodeList2 snapshot();

    Object getItem(int index);
}
