// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, Google Maven only).
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
