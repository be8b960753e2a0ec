/*
 * Checks an email the user typed and, when it passes, sends a request to delete the matching
 * account. onClick sends the submit button to submitDeletion after hiding the keyboard, and the
 * back button to onBackPressed. submitDeletion trims the input and rejects an empty or badly
 * formed address with a message or a toast. Otherwise it encodes the address and sends it through
 * a loader that shows a dialog while it waits. The reply callback hides the submit button on
 * status "0" and toasts the server message.
 */
package cc.quarovo.MangoPro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.Http.bean.DeleteMangoProAccountBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.ApiClient;
import unnamed.HorseApi;
import unnamed.HttpXmlInfoLoader;
import unnamed.Logger2;

/**
 * 刪除帳戶
 * */
public final class DeleteAccountActivity extends BaseActivity implements View.OnClickListener {
    public static final Companion Companion = new Companion();

    private static final String TAG = "DeleteAccountActivity";

    public final void submitDeletion() {
        // When the session reports a locked screen, nothing is checked or sent.
        if (session.lockedScreen) {
            return;
        }
        // Trimming first means input of only spaces counts as empty and gets the empty-address
        // message, not the invalid-format toast.
        String email = StringsKt.trim((CharSequence) ((EditText) this.findViewById(R.id.DeleteAccount_Email)).getText().toString()).toString();
        if (TextUtils.isEmpty(email)) {
            showMessage(getString(R.string.MangoPro_DeleteAccountMsgThree));
        } else if (!isValidEmail(email)) {
            Toast.makeText(this, this.getString(R.string.MangoPro_DeleteAccountMsgFour), Toast.LENGTH_SHORT).show();
        } else {
            // The address is encoded before it is sent; the raw text is never handed to the
            // loader.
            final String contentStr = HorseApi.getInstance().encode(email);
            HttpXmlInfoLoader loader = new HttpXmlInfoLoader(this);
            loader.requestWithDialog(contentStr, true, new ApiClient.ResponseCallback<DeleteMangoProAccountBean>() {
                @Override
                public void onResult(ApiClient.ApiResponse response, DeleteMangoProAccountBean deleteMangoProAccountBean) {
                    Logger2.error(TAG, "response---" + response + ", instance---" + deleteMangoProAccountBean);
                    if (deleteMangoProAccountBean != null) {
                        // Status "0" hides the submit button so the request can't
                        // be sent again. The server message is toasted whatever the status.
                        if ("0".equals(deleteMangoProAccountBean.getStatus())) {
                            ((Button) DeleteAccountActivity.this.findViewById(R.id.DeleteSubmit)).setVisibility(View.GONE);
                        }
                        Toast.makeText(DeleteAccountActivity.this, deleteMangoProAccountBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    public final boolean isValidEmail(String str) {
        if (str == null || Intrinsics.areEqual("", str)) {
            return false;
        }
        Pattern regEmailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher emailer = regEmailPattern.matcher(str);
        return emailer.matches();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.member_delete_account_activity);
        ((Button) findViewById(R.id.BACK_BUTTON)).setOnClickListener(this);
        ((Button) findViewById(R.id.DeleteSubmit)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Boxed so that a null view leaves the id null and neither branch runs.
        Integer v;
        if (view != null) {
            v = view.getId();
        } else {
            v = null;
        }
        if (v != null && v == R.id.DeleteSubmit) {
            hideKeyboard();
            submitDeletion();
        } else if (v != null && v == R.id.BACK_BUTTON) {
            onBackPressed();
        }
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
