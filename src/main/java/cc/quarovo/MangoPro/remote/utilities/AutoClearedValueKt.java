/*
 * Builds an AutoClearedValue bound to the given fragment; getClass() rejects a null fragment with
 * NullPointerException.
 */
package cc.quarovo.MangoPro.remote.utilities;

import unnamed.Fragment;

public final class AutoClearedValueKt {
    public static final <T> AutoClearedValue<T> autoCleared(Fragment fragment) {
        fragment.getClass();
        return new AutoClearedValue<T>(fragment);
    }
}
