/*
 * A bottom dialog that edits one horse's bookmark: a colour label, a notification flag and a
 * free-text note. The constructor sets the layout, stretches the window to screen width and binds
 * every view once, so setBookmark can fill the controls straight after and record a key of the
 * loaded values. Save rebuilds that key from the controls and sends the set-bookmark request only
 * when it differs, then reloads the bookmark list into the application cache and closes. Remove
 * asks for confirmation, requests the label-and-notice URL, then reloads the list and clears the
 * form. A custom key panel and the system keyboard take turns through the static keyboardPending
 * flag.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.Http.bean.HorseBookmarkBean;
import cc.quarovo.MangoPro.Http.bean.HorseLabelAndNoticeBean;
import cc.quarovo.MangoPro.Http.bean.SetHorseBookmarkBean;
import cc.quarovo.MangoPro.Http.bean.dto.HorseBookmark;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.horserace.view.LineEditText;
import cc.quarovo.MangoPro.horserace.view.LineFeedLayout;

/**
 * A single onClick serves the close, save, remove and keyboard buttons and the key-panel controls,
 * branching on the view id.
 */
public class HorseBookmarkDialog extends Dialog implements View.OnClickListener {

    private HorseBookmarkDialog.BookmarkListener listener;
    private Context context;
    /**
     * Null when no bookmark is loaded; remove then only clears the form instead of asking the
     * server.
     */
    private BookmarkForm bookmarkItem;
    private String horseCode;
    private TextView titleView;
    private TextView subtitleView;
    // Set when the system keyboard should be reopened on the next touch of the input field
    private static boolean keyboardPending = false;
    private SpinnerProgressDialog loadingDialog;

    private LineEditText inputEdit;
    private Button saveButton;
    private Button removeButton;
    private LinearLayout panel;

    /**
     * Empty means no colour is chosen, and save then asks for one; otherwise it holds one of RE,
     * OR, YE, GR or GY.
     */
    private String labelCode = "";

    /**
     * Unselected buttons use normalParams and the checked one uses selectedParams; both share the
     * same left margin.
     */
    private LinearLayout.LayoutParams normalParams;
    private LinearLayout.LayoutParams selectedParams;
    private int normalSize = 0;
    private int selectedSize = 0;
    private int marginPx = 0;

    private RadioGroup colorGroup;
    private RadioButton[] colorButtons;
    /**
     * The index order here fixes the colour order used everywhere: index 0 is RE, then OR, YE, GR
     * and GY.
     */
    private int[] colorIds = new int[]{
            R.id.round_button1,
            R.id.round_button2,
            R.id.round_button3,
            R.id.round_button4,
            R.id.round_button5
    };

    private CheckBox stateCheck;
    // "color_state_note" of the loaded bookmark, used to skip saving when nothing changed
    private String originalKey = "";

    /**
     * Inserts the tapped panel button's label at the cursor, so the note can be built from the
     * panel without the system keyboard.
     */
    private View.OnClickListener insertClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View element) {
            Button btn = (Button) element;
            int cursorPosition = inputEdit.getSelectionStart();
            String insertText = btn.getText().toString();
            Editable editText = inputEdit.getEditableText();

            // A missing cursor (-1) or one at the end appends; with "ab" and the cursor at 1, "X"
            // gives "aXb".
            if ((cursorPosition < 0) || (cursorPosition >= editText.length())) {
                editText.append(insertText);
            } else {
                editText.insert(cursorPosition, insertText);
            }
        }
    };

    public void setHorseCode(String code) {
        horseCode = code;
    }

    /**
     * Views already exist because the constructor binds them, so this can be called right after
     * construction.
     */
    public void setBookmark(BookmarkForm item, final BookmarkListener listener) {
        this.bookmarkItem = item;
        this.listener = listener;
        setHorseCode(item.getHorseCode());
        bindBookmark();
    }

    /**
     * Fills the controls from bookmarkItem and stores originalKey, which save later compares
     * against.
     */
    private void bindBookmark() {
        if (bookmarkItem == null) {
            return;
        }

        titleView.setText(bookmarkItem.getHorseCname());
        String colorCode = bookmarkItem.getLabelCode();
        setSubtitle(bookmarkItem.getHorseCname());

        // Codes longer than two characters carry a one-character prefix
        if (colorCode.length() > 2) {
            colorCode = colorCode.substring(1);
        }

        // Checking a button fires the group listener, which enlarges it and sets labelCode; a code
        // that matches none checks nothing, leaving labelCode empty.
        if ("RE".equals(colorCode)) {
            colorButtons[0].setChecked(true);
        } else if ("OR".equals(colorCode)) {
            colorButtons[1].setChecked(true);
        } else if ("YE".equals(colorCode)) {
            colorButtons[2].setChecked(true);
        } else if ("GR".equals(colorCode)) {
            colorButtons[3].setChecked(true);
        } else if ("GY".equals(colorCode)) {
            colorButtons[4].setChecked(true);
        }

        // Every flag value except "0", null included, shows as checked.
        stateCheck.setChecked(!"0".equals(bookmarkItem.getEnableNotification()));
        inputEdit.setText(bookmarkItem.getNotes());
        // With code "GR", flag "1" and note "fast", the key is "GR_1_fast"; save builds the same
        // shape from the trimmed note and a "0"/"1" flag.
        originalKey = colorCode + "_" + bookmarkItem.getEnableNotification() + "_" + bookmarkItem.getNotes();
    }

    public void setTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    private void setSubtitle(String text) {
        if (subtitleView != null) {
            subtitleView.setText(text);
        }
    }

    /**
     * Each lookup is guarded by a null check, so a repeat call reuses views; the close and
     * keyboard listeners and the group listener are set again on every call.
     */
    private void bindViews() {
        if (titleView == null) {
            titleView = findViewById(R.id.H_003);
        }

        findViewById(R.id.close_btn).setOnClickListener(this);
        // The flag is static, so every instance of this dialog shares it; binding clears it.
        keyboardPending = false;

        // Zero marks the dimensions as not yet read, so they are loaded from resources once.
        if (normalSize == 0) {
            Resources res = context.getResources();
            normalSize = (int) res.getDimension(R.dimen.round_button_size);
            selectedSize = (int) res.getDimension(R.dimen.round_exact_size);
            marginPx = (int) res.getDimension(R.dimen.small_margin_1);
        }

        if (colorGroup == null) {
            colorGroup = findViewById(R.id.round_button_group);
        }

        if (normalParams == null) {
            normalParams = new LinearLayout.LayoutParams(normalSize, normalSize);
            normalParams.leftMargin = marginPx;
        }

        if (selectedParams == null) {
            selectedParams = new LinearLayout.LayoutParams(selectedSize, selectedSize);
            selectedParams.leftMargin = marginPx;
        }

        // Each tag holds a Boolean telling whether the button is enlarged; starting at false keeps
        // the casts in the listeners from meeting null.
        if (colorButtons == null) {
            colorButtons = new RadioButton[colorIds.length];

            for (int i = 0; i < colorIds.length; i++) {
                colorButtons[i] = colorGroup.findViewById(colorIds[i]);
                colorButtons[i].setLayoutParams(normalParams);
                colorButtons[i].setTag(false);
            }
        }

        // Shrinks whichever button was enlarged, then enlarges the one named by buttonId and
        // records its colour code; an id matching no case leaves every button at normal size and
        // labelCode unchanged.
        colorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radio, int buttonId) {
                for (RadioButton btn : colorButtons) {
                    if ((Boolean) btn.getTag()) {
                        btn.setLayoutParams(normalParams);
                    }
                    btn.setTag(false);
                }

                switch (buttonId) {
                    case R.id.round_button1:
                        colorButtons[0].setLayoutParams(selectedParams);
                        colorButtons[0].setTag(true);
                        labelCode = "RE";
                        break;
                    case R.id.round_button2:
                        colorButtons[1].setLayoutParams(selectedParams);
                        colorButtons[1].setTag(true);
                        labelCode = "OR";
                        break;
                    case R.id.round_button3:
                        colorButtons[2].setLayoutParams(selectedParams);
                        colorButtons[2].setTag(true);
                        labelCode = "YE";
                        break;
                    case R.id.round_button4:
                        colorButtons[3].setLayoutParams(selectedParams);
                        colorButtons[3].setTag(true);
                        labelCode = "GR";
                        break;
                    case R.id.round_button5:
                        colorButtons[4].setLayoutParams(selectedParams);
                        colorButtons[4].setTag(true);
                        labelCode = "GY";
                        break;
                }
            }
        });

        if (stateCheck == null) {
            stateCheck = findViewById(R.id.round_check);
        }

        if (inputEdit == null) {
            inputEdit = findViewById(R.id.edit_text);
            inputEdit.setSingleLineEdit(false);
            inputEdit.setTextColor(Color.BLACK);

            // When keyboardPending is set, the first touch focuses the field and toggles the soft
            // input; any touch also hides the key panel. Returning false lets the field still
            // handle the touch.
            inputEdit.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent event) {
                    if (keyboardPending) {
                        inputEdit.requestFocus();
                        InputMethodManager imm = (InputMethodManager) inputEdit.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        keyboardPending = false;
                    }

                    if (panel.getVisibility() == View.VISIBLE) {
                        panel.setVisibility(View.INVISIBLE);
                    }
                    return false;
                }
            });

            inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    // Consumes IME_NULL, IME_ACTION_NEXT and any Enter key event; every other
                    // editor action is passed on.
                    if (((actionId != EditorInfo.IME_NULL) && (actionId != EditorInfo.IME_ACTION_NEXT))
                            && ((event == null) || (event.getKeyCode() != KeyEvent.KEYCODE_ENTER))) {
                        return false;
                    }
                    return true;
                }
            });

            inputEdit.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    // Every Enter key event is consumed, and the soft keyboard is hidden while an
                    // input method is active.
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        InputMethodManager imm = (InputMethodManager) view.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            IBinder windowToken = view.getApplicationWindowToken();
                            imm.hideSoftInputFromWindow(windowToken, 0);
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }

        if (saveButton == null) {
            saveButton = findViewById(R.id.save_btn);
            saveButton.setOnClickListener(this);
        }

        if (removeButton == null) {
            removeButton = findViewById(R.id.remove_btn);
            removeButton.setOnClickListener(this);
        }

        findViewById(R.id.keyboard_btn).setOnClickListener(this);

        // Child 0 holds the control keys (delete, return_btn, del, complete) and child 2 is a
        // ScrollView whose LineFeedLayout holds the insertable buttons.
        if (panel == null) {
            panel = findViewById(R.id.keyboard_panel);
            LinearLayout keyPanel = (LinearLayout) panel.getChildAt(0);

            if (keyPanel != null) {
                keyPanel.findViewById(R.id.delete).setOnClickListener(this);
                keyPanel.findViewById(R.id.return_btn).setOnClickListener(this);
                keyPanel.findViewById(R.id.del).setOnClickListener(this);
                keyPanel.findViewById(R.id.complete).setOnClickListener(this);
            }

            ScrollView lineScroll = (ScrollView) panel.getChildAt(2);
            if (lineScroll != null) {
                LineFeedLayout lineFeed = (LineFeedLayout) lineScroll.getChildAt(0);
                lineFeed.setBtnClickListener(insertClickListener);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.close_btn) {
            if (panel.getVisibility() == View.VISIBLE) {
                panel.setVisibility(View.INVISIBLE);
            }
            dismiss();
        } else if (viewId == R.id.keyboard_btn) {
            // Only INVISIBLE opens the panel; any other state, GONE included, hides it.
            int panelVisibility = panel.getVisibility();

            if (panelVisibility == View.INVISIBLE) {
                panel.setVisibility(View.VISIBLE);
            } else {
                panel.setVisibility(View.INVISIBLE);
            }

            // The system keyboard is hidden in both cases so it never sits over the key panel.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        } else if (viewId == R.id.save_btn) {
            if (labelCode.equals("")) {
                showAlert(context.getString(R.string.tips_round_please_setting_color));
                return;
            }

            // The spinner is shown before the no-change check, which dismisses it again.
            showLoading("");

            String noteText = inputEdit.getText().toString().trim();
            String stateValue = "0";
            if (stateCheck.isChecked()) {
                stateValue = "1";
            }
            // Built in the same shape as originalKey: colour "RE", box checked and note "  hi "
            // give "RE_1_hi".
            String currentKey = labelCode + "_" + stateValue + "_" + noteText;

            // Unchanged values close the dialog without any request.
            if (originalKey.equals(currentKey)) {
                dismissLoading();
                dismiss();
                return;
            }

            String requestUrl = HorseApi.getInstance().getSetBookmarkUrl(horseCode, labelCode, stateValue, noteText);
            HttpXmlInfoLoader loader = new HttpXmlInfoLoader(null);
            loader.requestWithDialog(requestUrl, true, new ApiClient.ResponseCallback<SetHorseBookmarkBean>() {
                @Override
                public void onResult(ApiClient.ApiResponse response, SetHorseBookmarkBean result) {
                    Logger2.debug("TAG", "onResponse: " + response + ", " + result);
                    dismissLoading();

                    // The request counts as successful only when the response code and the result
                    // status are both "0"; any exception, such as a null result, shows the generic
                    // failure alert.
                    try {
                        if (!"0".equals(response.getCode())) {
                            if (response.getMessage() != null) {
                                showAlert(response.getMessage());
                            }
                            return;
                        }

                        if (!"0".equals(result.getStatus())) {
                            showAlert(context.getString(R.string.ajax_failed));
                            return;
                        }

                        // false makes the reload close the dialog instead of clearing the form.
                        loadBookmarks(false);
                    } catch (Exception e) {
                        showAlert(context.getString(R.string.ajax_failed));
                    }
                }
            });
        } else if (viewId == R.id.remove_btn) {
            // Nothing is stored for a form with no loaded bookmark, so this only clears the
            // controls.
            if (bookmarkItem == null) {
                resetSelection();
                return;
            }

            final MessageDialog deleteDialog = new MessageDialog(context);
            deleteDialog.setCanceledOnTouchOutside(true);
            deleteDialog.setTitle(context.getString(R.string.dialog_title_alert));
            deleteDialog.setMessage(context.getString(R.string.tips_double_check_to_delete));
            deleteDialog.setNegativeButton(context.getString(R.string.button_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                        }
                    });
            deleteDialog.setPositiveButton(context.getString(R.string.button_ok),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                            // fetchLabels runs after the confirmation closes; on success it
                            // reloads the list with isDelete set.
                            fetchLabels();
                        }
                    });

            deleteDialog.show();
            deleteDialog.getPositiveButton().setTextColor(context.getResources().getColor(R.color.gray));
            deleteDialog.getNegativeButton().setTextColor(context.getResources().getColor(R.color.gray));
        } else if (viewId == R.id.delete) {
            // Inserts the view's tag text, not its label, by the same append-or-insert rule as
            // insertClickListener; the tag must not be null.
            int pos = inputEdit.getSelectionStart();
            String btnText = view.getTag().toString();
            Editable editText = inputEdit.getEditableText();

            if ((pos < 0) || (pos >= editText.length())) {
                editText.append(btnText);
            } else {
                editText.insert(pos, btnText);
            }
        } else if (viewId == R.id.return_btn) {
            String content;
            if (inputEdit.getText() == null) {
                content = "";
            } else {
                content = inputEdit.getText().toString();
            }

            // Remove the character before the cursor
            if (!"".equals(content)) {
                // Only the selection start is used, so a selected range loses just one character.
                int cursorPos = inputEdit.getSelectionStart();
                if (cursorPos > 0) {
                    // With "abc" and the cursor at 2, before is "a" and after is "c", giving "ac"
                    // with the cursor at 1; at position 0 nothing changes.
                    String before = content.substring(0, cursorPos - 1);
                    String after = content.substring(cursorPos, content.length());
                    inputEdit.setText(before.concat(after));
                    inputEdit.setSelection(cursorPos - 1);
                }
            }
        } else if (viewId == R.id.del) {
            // Swaps the key panel for the system keyboard; keyboardPending makes the next touch on
            // the field focus it and toggle the soft input once more.
            panel.setVisibility(View.INVISIBLE);
            inputEdit.requestFocus();
            keyboardPending = true;

            InputMethodManager imm = (InputMethodManager) inputEdit.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (viewId == R.id.complete) {
            panel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Creates the spinner lazily; any exception from creating or showing it is only logged, so
     * saving continues.
     */
    private void showLoading(String msg) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new SpinnerProgressDialog(context, ProgressDialog.STYLE_SPINNER);
            }
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        } catch (Exception e) {
            Logger2.debug("TAG", "dialog error: " + e.getMessage());
        }
    }

    /**
     * The field is cleared only after a visible spinner is dismissed; one that is not showing is
     * kept and reused.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    /**
     * Downloads the bookmark list and rebuilds the shared cache; on a response code other than "0"
     * it returns before touching the cache, the form or the listener.
     */
    private void loadBookmarks(final boolean isDelete) {
        String url = HorseApi.getInstance().getBookmarkListUrl();
        HttpXmlInfoLoader loader = new HttpXmlInfoLoader(null);
        loader.requestWithDialog(url, true, new ApiClient.ResponseCallback<HorseBookmarkBean>() {
            @Override
            public void onResult(ApiClient.ApiResponse response, HorseBookmarkBean result) {
                Logger2.debug("TAG", "onResponse: " + response + ", " + result);
                dismissLoading();

                if (!"0".equals(response.getCode())) {
                    if (response.getMessage() != null) {
                        showAlert(response.getMessage());
                    }
                    return;
                }

                try {
                    // The cache is emptied first, so a failure while filling it leaves it empty or
                    // partly filled; that failure is ignored and the steps below still run.
                    MangoPROApplication.dataCache.horseBookmarks.clear();
                    List<HorseBookmark> items = result.getHorseBookmark();

                    for (HorseBookmark item : items) {
                        // Keyed by horse code, so a later entry with the same code replaces an
                        // earlier one.
                        MangoPROApplication.dataCache.horseBookmarks.put(item.getHorseCode(), item);
                    }
                } catch (Exception e) {
                }

                // After a delete the dialog stays open with a cleared form; after a save it hides
                // the panel and closes.
                if (isDelete) {
                    resetSelection();
                } else {
                    if (panel.getVisibility() == View.VISIBLE) {
                        panel.setVisibility(View.INVISIBLE);
                    }
                    dismiss();
                }

                // The listener hears of every reload that succeeded, whether after a save or a
                // delete.
                if (listener != null) {
                    listener.onChanged();
                }
            }
        });
    }

    /**
     * Shows the message in a dialog with a fixed title and a single OK button that closes it.
     */
    private void showAlert(String message) {
        final MessageDialog dialog = new MessageDialog(context);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("\u63d0\u793a");
        dialog.setMessage(message);
        dialog.setPositiveButton(context.getString(R.string.button_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Requests the label-and-notice URL for horseCode; only a response code and result status of
     * "0" move on to the reload, and any other outcome alerts.
     */
    private void fetchLabels() {
        showLoading("");
        String url = HorseApi.getInstance().getLabelAndNoticeUrl(horseCode);
        HttpXmlInfoLoader loader = new HttpXmlInfoLoader(null);
        loader.requestWithDialog(url, true, new ApiClient.ResponseCallback<HorseLabelAndNoticeBean>() {
            @Override
            public void onResult(ApiClient.ApiResponse response, HorseLabelAndNoticeBean result) {
                Logger2.debug("TAG", "onResponse: " + response + ", " + result);
                dismissLoading();

                try {
                    if (!"0".equals(response.getCode())) {
                        if (response.getMessage() != null) {
                            showAlert(response.getMessage());
                        }
                        return;
                    }

                    if (!"0".equals(result.getStatus())) {
                        showAlert(context.getString(R.string.ajax_failed));
                        return;
                    }

                    loadBookmarks(true);
                } catch (Exception e) {
                    showAlert(context.getString(R.string.ajax_failed));
                }
            }
        });
    }

    /**
     * Only the button tagged as enlarged is unchecked and shrunk; the other steps clear the flag,
     * the note and the loaded bookmark.
     */
    private void resetSelection() {
        for (RadioButton btn : colorButtons) {
            if ((Boolean) btn.getTag()) {
                btn.setChecked(false);
                btn.setLayoutParams(normalParams);
                btn.setTag(false);
            }
        }
        // Cleared after the buttons: unchecking one refires the group listener with its colour.
        labelCode = "";

        if (stateCheck != null && stateCheck.isChecked()) {
            stateCheck.setChecked(false);
        }

        if (inputEdit != null) {
            inputEdit.setText("");
        }

        bookmarkItem = null;
    }

    /**
     * The layout must be set before bindViews runs, because every findViewById call depends on it.
     */
    private void initWindow() {
        setContentView(R.layout.dialog_horse_bookmark);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth;

        // API 30 and up reads the width from the current window metrics; older versions read the
        // default display's metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect bounds = wm.getCurrentWindowMetrics().getBounds();
            screenWidth = bounds.width();
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
        }

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copying the current attributes keeps every other window setting while only the width
        // changes.
        params.copyFrom(getWindow().getAttributes());
        params.width = screenWidth;
        getWindow().setAttributes(params);
        // Written straight into the live attributes object after setAttributes, rather than into
        // params.
        getWindow().getAttributes().windowAnimations = R.style.BottomDialog_Animation;
        bindViews();
    }

    /**
     * ctx supplies the theme, resources, system services and child dialogs; initWindow binds all
     * views before this returns.
     */
    public HorseBookmarkDialog(Activity activity, Context ctx) {
        super(ctx, R.style.BottomDialog);
        context = ctx;
        initWindow();
    }

    /**
     * Replaces any listener passed to setBookmark.
     */
    public void setListener(BookmarkListener callback) {
        listener = callback;
    }

    /**
     * Called after the bookmark list has been reloaded following a save or delete that succeeded.
     */
    public interface BookmarkListener {
        void onChanged();
    }

}
