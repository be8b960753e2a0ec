/*
 * Builds a tip bubble with white text on translucent black, shows it in a non-focusable popup
 * below the anchor, and returns the popup. Tapping the text closes it. Touches outside also close
 * it, because the popup is outside-touchable and has a background drawable. Any dismissal, however
 * caused, records the tip flag as "1" through AppLifecycle.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;

/**
 * One-time tip bubble shown under a menu button. A tap anywhere closes it, and closing it sets the
 * tip flag, so the tip is not offered again.
 */
public final class TipPopup {

    private TipPopup() {
    }

    public static PopupWindow show(Context context, View anchor) {
        TextView text = new TextView(context);
        text.setText(R.string.more_tip_text);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(0xCC000000);
        // Converts 8dp to pixels for the screen density; for example, at density 2 this gives 16
        // px on every side.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        text.setPadding(pad, pad, pad, pad);

        final PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppLifecycle.getInstance().setTipFlag("1");
            }
        });
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        // A failure to show is only logged, and the popup is returned either way.
        try {
            popup.showAsDropDown(anchor);
        } catch (Exception e) {
            Logger2.info("TipPopup", "show error: " + e.getMessage());
        }
        return popup;
    }
}
