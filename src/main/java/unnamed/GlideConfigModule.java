package unnamed;

import android.content.Context;

/**
 * Base type whose only hook is configure, which subclasses may override.
 */
public abstract class GlideConfigModule {
   // Does nothing by default; subclasses override it
   public void configure(Context context, com.bumptech.glide.a glide, ComponentRegistry registry) {
   }
}
