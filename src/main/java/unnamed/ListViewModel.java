/*
 * Holds an ordered list of items and a set of pinned items in two observable states, each exposed
 * through a read-only view. Each change computes a new list or set from the current value and
 * stores it with setValue. Methods that write the list take the fair lock; pin, unpin and the
 * pinned-set updates inside the other methods do not. Subclasses supply createItem.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class ListViewModel {
  /**
   * Fair, so waiting threads acquire it in arrival order.
   */
  public final ReentrantLock lock = new ReentrantLock(true);
  public final Flow2 itemsState = FlowStates.create(ArrayUtils.emptyList());
  public final Flow2 pinnedState = FlowStates.create(SetUtils.emptySet());
  public final ReadableState items = FlowKt.asReadOnly(itemsState);
  public final ReadableState pinned = FlowKt.asReadOnly(pinnedState);
  public boolean active;

  public final ReadableState getItems() {
    return items;
  }

  public final ReadableState getPinned() {
    return pinned;
  }

  public final boolean isActive() {
    return active;
  }

    public abstract ListItem createItem(ItemSpec vm, Bundle bundle);

  public void pin(ListItem item) {
    Flow2 state = pinnedState;

    state.setValue(SetOperations.plus((Set) state.getValue(), item));
  }

  public void unpin(ListItem item) {
    Flow2 state = pinnedState;

    state.setValue(SetOperations.minus((Set) state.getValue(), item));
  }

  /**
   * Appends item to the end of the list while holding the lock.
   */
  public void removeFromList(ListItem item) {
    Lock lock = this.lock;
    lock.lock();

    try {
      Flow2 state = itemsState;

      state.setValue(ListUtils.plus((Collection) state.getValue(), item));
    } finally {
      lock.unlock();
    }
  }

  /**
   * Cuts the list at the first item equal to item, dropping it and every later one: [A,B,C,D] with
   * C gives [A,B]. With no match the whole list is kept.
   */
  public void removeItemFromList(ListItem item, boolean isSingleLegRace) {
    Lock lock = this.lock;
    lock.lock();

    try {
      Flow2 state = itemsState;
      ArrayList kept = new ArrayList<>();
      // Keep the items in front of the first match
      for (Object element : (Iterable) state.getValue()) {
        if (LeagueComparator.areEqual((ListItem) element, item)) {
          break;
        }
        kept.add(element);
      }

      state.setValue(kept);
    } finally {
      lock.unlock();
    }
  }

  /**
   * Scans from the end for the last item with an equal key and puts item in its place. With no key
   * match, index stays -1 and list.set throws IndexOutOfBoundsException.
   */
  public void replaceItem(ListItem item) {
      Lock lock = this.lock;
      lock.lock();

      try {
          List list = ListUtils.toMutableList((Collection) items.getValue());
          ListIterator iterator = list.listIterator(list.size());

          int index;
          do {
                if (!iterator.hasPrevious()) {
                   index = -1;
                   break;
                }

              ListItem it = (ListItem) iterator.previous();
              if (LeagueComparator.areEqual(it.getKey(), item.getKey())) {
                // After previous(), nextIndex is the index of the element just returned.
                index = iterator.nextIndex();
                break;
             }
          } while(true);

            list.set(index, item);

          itemsState.setValue(list);
      } finally {
          lock.unlock();
      }

  }

  /**
   * Reads the list without the lock, unpins both the old item with that key and the new one, then
   * lets replaceItem swap it in. With no key match it throws NoSuchElementException before
   * anything changes.
   */
  public void updateItem(ListItem item) {
      List list = (List) items.getValue();
      ListIterator iterator = list.listIterator(list.size());

      while (iterator.hasPrevious()) {
          ListItem previous = (ListItem) iterator.previous();
          if (LeagueComparator.areEqual(previous.getKey(), item.getKey())) {
              Flow2 state = pinnedState;
              state.setValue(SetOperations.minus(SetOperations.minus((Set) state.getValue(), previous), item));
              this.replaceItem(item);
              return;
          }
      }
      throw new NoSuchElementException("List contains no element matching the predicate.");
  }

  /**
   * Membership is tested by identity, not equals, and an empty pinned collection skips the test.
   * Otherwise the last listed item and item itself are unpinned, and item is appended through
   * removeFromList.
   */
  public void dismissItem(ListItem item) {
      Iterable pinnedItems = (Iterable) pinnedState.getValue();
      // Nothing to do when the item is both pinned and listed
      check: {
          if (!(pinnedItems instanceof Collection) || !((Collection) pinnedItems).isEmpty()) {
              Iterator iterator = pinnedItems.iterator();
              do {
                  if (!iterator.hasNext()) {
                      break check;
                  }
              } while (iterator.next() != item);
              Iterable listed = (Iterable) items.getValue();
              if (!(listed instanceof Collection) || !((Collection) listed).isEmpty()) {
                  for (Object element : listed) {
                      if (element == item) {
                          return;
                      }
                  }
              }
          }
      }

      ListItem last = (ListItem) ListUtils.lastOrNull((List) items.getValue());
      if (last != null) {
          Flow2 state = pinnedState;
          state.setValue(SetOperations.minus((Set) state.getValue(), last));
      }

      Flow2 state = pinnedState;
      state.setValue(SetOperations.minus((Set) state.getValue(), item));
      this.removeFromList(item);
  }

  /**
   * After unpinning item, walks back from the end to the first other element whose last position
   * is before item's last position, and unpins it. Example: [A,B,C,D] with C skips D and C and
   * picks B; the list is then cut at C, leaving [A,B]. An unlisted item has last index -1, so no
   * candidate is found.
   */
  public void removeAndPromote(ListItem item, boolean isSingleLegRace) {
      Iterable pinnedItems = (Iterable) pinnedState.getValue();
      // Stop when the item is pinned but no longer listed
      check: {
          if (!(pinnedItems instanceof Collection) || !((Collection) pinnedItems).isEmpty()) {
              Iterator iterator = pinnedItems.iterator();
              do {
                  if (!iterator.hasNext()) {
                      break check;
                  }
              } while (iterator.next() != item);
              Iterable listed = (Iterable) items.getValue();
              if (listed instanceof Collection && ((Collection) listed).isEmpty()) {
                  return;
              }
              Iterator listedIterator = listed.iterator();
              do {
                  if (!listedIterator.hasNext()) {
                      return;
                  }
              } while (listedIterator.next() != item);
          }
      }

      Flow2 state = pinnedState;
      state.setValue(SetOperations.minus((Set) state.getValue(), item));
      List current = (List) items.getValue();
      ListIterator iterator = current.listIterator(current.size());

      Object candidate = null;
      while (iterator.hasPrevious()) {
          Object previous = iterator.previous();
          if (!LeagueComparator.areEqual(previous, item)
                  && ((List) items.getValue()).lastIndexOf(previous) < ((List) items.getValue()).lastIndexOf(item)) {
              candidate = previous;
              break;
          }
      }

      ListItem promoteItem = (ListItem) candidate;
      if (promoteItem != null) {
          Flow2 promoteState = pinnedState;
          promoteState.setValue(SetOperations.minus((Set) promoteState.getValue(), promoteItem));
      }

      this.removeItemFromList(item, isSingleLegRace);
  }

  public final void setActive(boolean active) {
    this.active = active;
  }
}
