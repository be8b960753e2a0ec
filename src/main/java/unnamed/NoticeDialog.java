package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.quarovo.MangoPro.Http.bean.NoticeBean;
import cc.quarovo.MangoPro.Http.bean.dto.ActionButton;
import cc.quarovo.MangoPro.Http.bean.dto.DismissButton;
import cc.quarovo.MangoPro.Http.bean.dto.NotshowButton;

/**
 * The update notice of the home screen: a title, the notice page and the buttons described by the
 * NoticeBean (a close cross and/or button, an action button opening a link, a "don't show again"
 * check box). Built in code like MessageDialog.
 */
public class NoticeDialog extends Dialog implements View.OnClickListener {

    /**
     * Cleared when the user leaves the home screen, so later resumes do not ask for the notice
     * again. Static, so it is shared across the process.
     */
    public static boolean showNotice = true;

    /**
     * True when the notice url is an HTML page, which is loaded as it is; false when it is an
     * image, which is shown fitted to the width.
     */
    public final boolean forClose;
    public NoticeBean notice;

    public TextView titleView;
    public TextView closeIcon;
    public WebView webView;
    public CheckBox notShowCheckBox;
    public LinearLayout buttonBar;
    public Button dismissButton;
    public Button actionButton;

    public NoticeDialog(Context context, boolean forClose) {
        super(context);
        this.forClose = forClose;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = dp(12);
        root.setPadding(pad, pad, pad, dp(8));

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        closeIcon = new TextView(context);
        closeIcon.setText("\u2715");
        closeIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        closeIcon.setTextColor(Color.DKGRAY);
        closeIcon.setPadding(dp(8), 0, dp(4), 0);
        closeIcon.setVisibility(View.GONE);
        closeIcon.setOnClickListener(this);
        header.addView(closeIcon);
        root.addView(header);

        webView = new WebView(context);
        root.addView(webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().heightPixels / 2));

        notShowCheckBox = new CheckBox(context);
        notShowCheckBox.setTextColor(Color.DKGRAY);
        notShowCheckBox.setVisibility(View.GONE);
        notShowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking stores an empty id instead of keeping the previous one.
                AppLifecycle.getInstance().setHiddenNoticeId(isChecked && notice != null ? notice.getId() : "");
            }
        });
        root.addView(notShowCheckBox);

        buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setGravity(Gravity.END);
        buttonBar.setVisibility(View.GONE);
        dismissButton = new Button(context);
        dismissButton.setVisibility(View.GONE);
        dismissButton.setOnClickListener(this);
        actionButton = new Button(context);
        actionButton.setVisibility(View.GONE);
        actionButton.setOnClickListener(this);
        buttonBar.addView(dismissButton);
        buttonBar.addView(actionButton);
        root.addView(buttonBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels * 9 / 10,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * Compares two dotted version strings part by part as numbers ("4.10" is above "4.9"); a
     * missing or non-numeric part counts as 0. Returns a negative number, 0 or a positive number
     * as v1 is below, equal to or above v2.
     */
    public static int compareVersions(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            int x = i < a.length ? parsePart(a[i]) : 0;
            int y = i < b.length ? parsePart(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parsePart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Fills the dialog from the notice: title, page and the buttons its dismiss, action and
     * notshow entries describe. The button bar shows only when one of its buttons does.
     */
    public void setNotice(NoticeBean notice) {
        this.notice = notice;
        if (notice == null) {
            return;
        }
        titleView.setText(notice.getTitle());
        if (forClose) {
            webView.loadUrl(notice.getUrl());
        } else {
            webView.loadDataWithBaseURL(null, "<html><body style=\"margin:0\"><img src=\"" + notice.getUrl()
                    + "\" style=\"width:100%\"/></body></html>", "text/html", "utf-8", null);
        }

        NotshowButton notshow = notice.getNotshow();
        if (notshow != null && "checkbox".equals(notshow.getType())) {
            notShowCheckBox.setText(notshow.getText());
            notShowCheckBox.setVisibility(View.VISIBLE);
        } else {
            notShowCheckBox.setVisibility(View.GONE);
        }

        buttonBar.setVisibility(View.GONE);
        DismissButton dismiss = notice.getDismiss();
        closeIcon.setVisibility(dismiss != null && "cross".equals(dismiss.getType()) ? View.VISIBLE : View.GONE);
        if (dismiss != null && "button".equals(dismiss.getType())
                && dismiss.getText() != null && dismiss.getText().trim().length() > 0) {
            dismissButton.setText(dismiss.getText());
            dismissButton.setVisibility(View.VISIBLE);
            buttonBar.setVisibility(View.VISIBLE);
        } else {
            dismissButton.setVisibility(View.GONE);
        }

        ActionButton action = notice.getAction();
        if (action != null && "button".equals(action.getType())
                && action.getText() != null && action.getText().trim().length() > 0) {
            actionButton.setText(action.getText());
            // The URL is stored on the button's tag and read back in onClick.
            actionButton.setTag(action.getUrl());
            actionButton.setVisibility(View.VISIBLE);
            buttonBar.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        showNotice = false;
        if (view == closeIcon || view == dismissButton) {
            dismiss();
        } else if (view == actionButton && actionButton.getTag() != null) {
            String link = actionButton.getTag().toString();
            // An empty URL makes the action click do nothing.
            if (link.length() != 0) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        }
    }
}
