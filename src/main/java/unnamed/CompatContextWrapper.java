/*
 * Wraps a Context so that its resources and theme come from a VectorWrapperResources when that is
 * supported, and from a TintWrapperResources otherwise. wrap keeps a static, lock-guarded list of
 * weak references, so repeated calls for the same base context return the same wrapper while
 * unused wrappers can still be collected. needsWrapping skips contexts that are already wrapped,
 * either directly or through their resources. getAssets, getResources, getTheme and setTheme all
 * route through the replacement resources and theme.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * A {@link ContextWrapper} that returns a {@link TintWrapperResources} or {@link VectorWrapperResources}
 * in place of the base context's resources.
 */
public class CompatContextWrapper extends ContextWrapper {

    /**
     * Created lazily inside wrap while holding lock. It holds only weak references, so a wrapper
     * survives only while something else references it.
     */
    public static ArrayList<WeakReference<CompatContextWrapper>> wrappers;
    public static final Object lock = new Object();
    public final Resources.Theme theme;
    public final Resources resources;

    public static Context wrap(Context context) {
        if (needsWrapping(context)) {
            synchronized (lock) {
                if (wrappers == null) {
                    wrappers = new ArrayList<>();
                } else {
                    // Drop cleared references, then reuse an existing wrapper of this context.
                    for (int i = wrappers.size() - 1; i >= 0; i--) {
                        WeakReference<CompatContextWrapper> ref = wrappers.get(i);
                        if (ref == null || ref.get() == null) {
                            wrappers.remove(i);
                        }
                    }
                    // Matches by identity on the base context, so two distinct contexts with equal
                    // contents still get separate wrappers.
                    for (int i = wrappers.size() - 1; i >= 0; i--) {
                        WeakReference<CompatContextWrapper> ref = wrappers.get(i);
                        CompatContextWrapper wrapper = ref != null ? ref.get() : null;
                        if (wrapper != null && wrapper.getBaseContext() == context) {
                            return wrapper;
                        }
                    }
                }
                // Reached on the first call, when the list was just created, or when no live
                // wrapper matched this context.
                CompatContextWrapper wrapper = new CompatContextWrapper(context);
                wrappers.add(new WeakReference<>(wrapper));
                return wrapper;
            }
        }
        return context;
    }

    public static boolean needsWrapping(Context context) {
        // First check if the context already is a CompatContextWrapper
        if (context instanceof CompatContextWrapper) {
            return false;
        }

        // We then check if the context's resources are already wrapped
        Resources resources = context.getResources();
        if (resources instanceof TintWrapperResources
                || resources instanceof VectorWrapperResources) {
            return false;
        }

        // When neither earlier check applies, wrapping depends only on vector support. So wrap
        // never builds a wrapper whose resources are a TintWrapperResources; that branch of the
        // constructor is reached only by direct construction.
        return VectorWrapperResources.isSupported();
    }

    public CompatContextWrapper(Context baseContext) {
        super(baseContext);

        if (VectorWrapperResources.isSupported()) {
            VectorWrapperResources wrapperResources = new VectorWrapperResources(this, baseContext.getResources());
            this.resources = wrapperResources;

            // The theme is created from the wrapper resources and seeded by setTo with the base
            // theme's attributes. Later setTheme calls then layer styles onto this copy.
            Resources.Theme wrapperTheme = wrapperResources.newTheme();
            wrapperTheme.setTo(baseContext.getTheme());
            this.theme = wrapperTheme;
        } else {
            this.resources = new TintWrapperResources(this, baseContext.getResources());
            // A null theme makes getTheme and setTheme defer to the base context's own theme.
            this.theme = null;
        }
    }

    @Override
    public AssetManager getAssets() {
        return resources.getAssets();
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public Resources.Theme getTheme() {
        return theme == null ? super.getTheme() : theme;
    }

    @Override
    public void setTheme(int resId) {
        if (theme == null) {
            super.setTheme(resId);
        } else {
            // applyStyle with force true overrides attributes already present in this theme
            // instead of replacing the whole theme.
            theme.applyStyle(resId, true);
        }
    }
}
