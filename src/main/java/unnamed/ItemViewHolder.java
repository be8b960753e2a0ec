/*
 * Holds references to the title, subtitle, price, image and divider views of a single row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public class ItemViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView priceView;
    public View imageView;
    public View divider;
}
