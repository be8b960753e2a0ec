/*
 * Shows a modal message dialog with three buttons: enroll opens a web page, call opens the dialer
 * and close only dismisses. Each click dismisses the dialog first and then starts any activity
 * through the context the dialog was built with.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import cc.quarovo.MangoPro.R;

public class LimitedPopupDialog extends Dialog implements View.OnClickListener {
    public final String logTag = "LimitedPopupMsg";

    public Context mContext;
    public Button btnEnroll;
    public Button btnCall;
    public Button btnClose;

    public LimitedPopupDialog(Context context) {
        super(context, 2132017514);

        setContentView(2131493205);
        // Touches outside the dialog are ignored, so only the buttons or the back key close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        mContext = context;

        btnEnroll = findViewById(R.id.btnMsgDialogEnroll);
        btnEnroll.setOnClickListener(this);
        btnCall = findViewById(R.id.btnMsgDialogCall);
        btnCall.setOnClickListener(this);
        btnClose = findViewById(R.id.btnMsgDialogClose);
        btnClose.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Because the dialog is not cancelable, the base handler does nothing, and the explicit
        // dismiss is what lets the back key close it.
        super.onBackPressed();
        dismiss();
    }

    @Override
    public void onClick(View v) {
        dismiss();

        if (v == btnEnroll) {
            String strMpEnrollURL = "https://www.enroll.example/mpenroll";
            Uri uriUrl = Uri.parse(strMpEnrollURL);
            Intent mpEnrollIntent = new Intent(Intent.ACTION_VIEW, uriUrl);
            mpEnrollIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            mContext.startActivity(mpEnrollIntent);
        } else if (v == btnCall) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            // The dial number comes from a string resource and is parsed as the URI handed to the
            // dialer.
            intent.setData(Uri.parse(mContext.getString(2131952456)));
            mContext.startActivity(intent);
        }
    }
}
