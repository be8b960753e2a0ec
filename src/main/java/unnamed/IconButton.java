/*
 * Abstract ImageButton subclass whose protected constructor passes null as the Context.
 */
package unnamed;

import android.widget.ImageButton;

public abstract class IconButton extends ImageButton {

    protected IconButton()
    {
        super(null);
    }
}//IconButton
