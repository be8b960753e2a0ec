package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

/**
 * Receive-content listener that inserts the text of the received clip into a TextView.
 */
public final class TextReceiveContentListener implements ReceiveContentListener {
    @Override
    public ContentPayload onReceiveContent(View view, ContentPayload payload) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }
        int source = payload.getSource();
        if (source == 2) {
            return payload;  // Not consumed here.
        }
        ClipData clip = payload.getClip();
        int flags = payload.getFlags();
        TextView tv = (TextView) view;
        Editable editable = (Editable) tv.getText();
        Context context = tv.getContext();
        boolean didFirst = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            CharSequence itemText = coerceItemText(context, clip.getItemAt(i), flags);
            if (itemText != null) {
                if (!didFirst) {
                    replaceSelection(editable, itemText);
                    didFirst = true;
                } else {
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), itemText);
                }
            }
        }
        return null;  // Consume the content.
    }

    /**
     * Converts the data from the given item to text. If no
     * compatible data type is available, it returns null.
     */
    public static CharSequence coerceItemText(Context context, ClipData.Item item, int flags) {
        // Accept text content only; flag bit 1 asks for plain text.
        if ((flags & 1) != 0) {
            CharSequence text = item.coerceToText(context);
            return text instanceof Spanned ? text.toString() : text;
        } else {
            return item.coerceToStyledText(context);
        }
    }

    /**
     * Replaces the current selection in the given editable with the given
     * text. If there is no selection, effectively inserts the new text at
     * the cursor position.
     */
    public static void replaceSelection(Editable editable, CharSequence text) {
        int selStart = Selection.getSelectionStart(editable);
        int selEnd = Selection.getSelectionEnd(editable);
        int start = Math.max(0, Math.min(selStart, selEnd));
        int end = Math.max(0, Math.max(selStart, selEnd));
        Selection.setSelection(editable, end);
        editable.replace(start, end, text);
    }
}
