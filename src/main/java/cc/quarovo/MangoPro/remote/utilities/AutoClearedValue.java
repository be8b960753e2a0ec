/*
 * Keeps one value for a fragment as a property delegate and resets it to null whenever one of that
 * fragment's view lifecycles is destroyed. The constructor gives the fragment's lifecycle a
 * listener. That listener's onCreate starts observing the view-lifecycle-owner LiveData with the
 * fragment as owner, and each non-null owner it receives gets a second listener whose onDestroy
 * clears the shared field. getValue and setValue only read and write that field.
 */
package cc.quarovo.MangoPro.remote.utilities;

import androidx.lifecycle.Lifecycle;

import unnamed.CancelHandler;
import unnamed.DelegatedProperty;
import unnamed.Fragment;
import unnamed.LifecycleHost;
import unnamed.LifecycleListener3;
import unnamed.LifecycleListenerDefaults;
import unnamed.PropertyDelegate;
import unnamed.Unit;

public final class AutoClearedValue<T> implements PropertyDelegate {
    private final Fragment fragment;
    /**
     * Null before the first setValue and after each view destruction, so getValue can return null.
     */
    T _value;

    public AutoClearedValue(Fragment fragment)
    {
        fragment.getClass();
        this.fragment = fragment;
        // Inside the anonymous listeners, this refers to the listener itself, so the delegate is
        // captured as value for the onDestroy below.
        final AutoClearedValue<T> value = this;
        fragment.getLifecycle().a(new LifecycleListener3() {
            @Override
            public void onCreate(LifecycleHost owner) {
                owner.getClass();
                // Clears the held value whenever a view lifecycle of the fragment is destroyed.
                getFragment().getViewLifecycleOwnerLiveData().observe(getFragment(), new AutoClearedValueObserver(
                        (CancelHandler) p -> {
                            // A null owner is skipped. Each non-null owner gets its own listener,
                            // so after several view re-creations there is one listener per view
                            // lifecycle.
                            if (p != null) {
                                Lifecycle v = ((LifecycleHost) p).getLifecycle();
                                if (v != null) {
                                    v.a(new LifecycleListener3() {
                                        @Override
                                        public void onCreate(LifecycleHost owner) {
                                            LifecycleListenerDefaults.onCreate(this, owner);
                                        }

                                        @Override
                                        public void onDestroy(LifecycleHost owner) {
                                            owner.getClass();
                                            // The only callback here that does work; the other
                                            // five defer to LifecycleListenerDefaults.
                                            value._value = null;
                                        }

                                        @Override
                                        public void onPause(LifecycleHost owner) {
                                            LifecycleListenerDefaults.onPause(this, owner);
                                        }

                                        @Override
                                        public void onResume(LifecycleHost owner) {
                                            LifecycleListenerDefaults.onResume(this, owner);
                                        }

                                        @Override
                                        public void onStart(LifecycleHost owner) {
                                            LifecycleListenerDefaults.onStart(this, owner);
                                        }

                                        @Override
                                        public void onStop(LifecycleHost owner) {
                                            LifecycleListenerDefaults.onStop(this, owner);
                                        }
                                    });
                                }
                            }
                            return Unit.INSTANCE;
                        }
                ));
            }

            @Override
            public void onDestroy(LifecycleHost owner) {
                LifecycleListenerDefaults.onDestroy(this, owner);
            }

            @Override
            public void onPause(LifecycleHost owner) {
                LifecycleListenerDefaults.onPause(this, owner);
            }

            @Override
            public void onResume(LifecycleHost owner) {
                LifecycleListenerDefaults.onResume(this, owner);
            }

            @Override
            public void onStart(LifecycleHost owner) {
                LifecycleListenerDefaults.onStart(this, owner);
            }

            @Override
            public void onStop(LifecycleHost owner) {
                LifecycleListenerDefaults.onStop(this, owner);
            }
        });
    }

    @Override
    public Object getValue(Object thisRef, DelegatedProperty property) {
        // Casts thisRef to Fragment, so a receiver that is not a Fragment throws
        // ClassCastException; the cast of value to T in setValue is unchecked.
        return this.getValue((Fragment)thisRef, property);
    }

    public void setValue(Object thisRef, DelegatedProperty property, Object value) {
        this.setValue((Fragment)thisRef, property, (T)value);
    }

    public final Fragment getFragment() {
        return fragment;
    }

    public T getValue(Fragment thisRef, DelegatedProperty property)
    {
        // Both arguments must be non-null, since getClass() throws NullPointerException on null,
        // although neither affects the result.
        thisRef.getClass();
        property.getClass();
        return _value;
    }

    public void setValue(Fragment thisRef, DelegatedProperty property, T value)
    {
        thisRef.getClass();
        property.getClass();
        // A value set after a view is gone stays until the next view lifecycle reaches onDestroy,
        // because only that event clears it.
        _value = value;
    }
}
