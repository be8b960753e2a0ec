/*
 * Builds a message box entirely in code: a white vertical panel holding the title, the message and
 * a right-aligned row for two buttons. The window is sized to five sixths of the screen width.
 * Both button setters go through setButton, which sets the text, makes the button visible and
 * wraps the click listener. The int overloads look up the string resource and then call the String
 * versions. The getters expose the two buttons so that callers can style them further.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Message box of the app: a title, a message and up to two buttons. The setters return the
 * dialog so that calls can be chained; a button stays hidden until its text is set.
 */
public class MessageDialog extends Dialog {

    public TextView titleView;
    public TextView messageView;
    public Button positiveButton;
    public Button negativeButton;

    public MessageDialog(Context context) {
        super(context);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = dp(16);
        // Less padding at the bottom, since the button row closes the panel.
        root.setPadding(pad, pad, pad, dp(8));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setPadding(0, dp(12), 0, dp(12));
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        negativeButton = new Button(context);
        negativeButton.setVisibility(View.GONE);
        positiveButton = new Button(context);
        positiveButton.setVisibility(View.GONE);
        // The negative button is added first, so with end gravity the positive button sits at the
        // far end.
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        // Guarded because getWindow can return null.
        if (getWindow() != null) {
            // A transparent window background leaves only the white panel visible, with no default
            // dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Multiplying before dividing keeps integer precision; for example, 1080 px becomes
            // 900 px, whereas 5 / 6 computed first would be 0.
            getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels * 5 / 6,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private int dp(int value) {
        // The float result is truncated; for example, 16 dp at density 2.625 gives 42 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * This overloads Dialog.setTitle(CharSequence); a String argument selects this method, while
     * an int or other CharSequence argument goes to the inherited method, which does not touch
     * titleView.
     */
    public MessageDialog setTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the view, and any other text shows it.
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public MessageDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public MessageDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(positiveButton, text, listener);
        return this;
    }

    public MessageDialog setPositiveButton(int textId, View.OnClickListener listener) {
        // getString throws Resources.NotFoundException when the id has no string.
        return setPositiveButton(getContext().getString(textId), listener);
    }

    public MessageDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(negativeButton, text, listener);
        return this;
    }

    public MessageDialog setNegativeButton(int textId, View.OnClickListener listener) {
        return setNegativeButton(getContext().getString(textId), listener);
    }

    public Button getPositiveButton() {
        return positiveButton;
    }

    public Button getNegativeButton() {
        return negativeButton;
    }

    /**
     * A button without a listener just closes the dialog.
     */
    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // Each call replaces the previous listener. When a listener is given, the dialog is not
        // dismissed automatically, so it stays open unless the listener closes it.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }
}
