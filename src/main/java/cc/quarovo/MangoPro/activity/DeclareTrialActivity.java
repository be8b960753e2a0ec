/*
 * Collects a phone number and an area for a trial sign-up, sends them through the session, and on
 * success confirms the number before moving to the code-verification screen. The area picker sets
 * selectedArea, an index shared by four parallel arrays that give the picker label, the button
 * text, the dialing prefix and the area id sent to the server. A submit first checks the number's
 * length. registerAccount then shows a loading indicator and sends the request, and its callback
 * either stores the full number and calls confirmPhoneNumber or shows the error.
 */
package cc.quarovo.MangoPro.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cc.quarovo.MangoPro.R;

import unnamed.AppLifecycle;
import unnamed.Logger2;
import unnamed.MessageDialog;
import unnamed.RaceBaseActivity;
import unnamed.RegisterRequest;

public class DeclareTrialActivity extends BaseActivity implements View.OnClickListener {

    public static String logTag = "DeclareTrialActivity";

    public Button backButton;
    public Button submitButton;

    public EditText phoneEditText;
    public Button areaButton;

    /**
     * The four arrays are read by the same index, so they must keep equal length and matching
     * order; for example, index 1 gives button text '澳門 853', prefix '+853' and id 'macau'.
     */
    public String[] areaLabels = { "香港 - 852", "澳門 - 853", "中國國內 - 86" };
    public String[] areaDisplayNames = { "香港 852", "澳門 853", "中國 86" };
    public String[] areaCodes = { "+852", "+853", "+86" };
    public String[] areaIds = { "hk", "macau", "cn" };

    /**
     * Starts at 0, matching the button text that onCreate sets.
     */
    public int selectedArea = 0;


    @Override
    public void onBackPressed() {
        // With debug on, back returns to the guide page; otherwise it exits the app.
        if (BaseActivity.debugEnabled) {
            openGuidePage();
        } else {
            exitApp();
        }
    }

    /**
     * 處理註冊按鈕邏輯
     */
    public void onClick(View view) {
        if (view == this.backButton) {
            this.onBackPressed();
        } else if (view == this.submitButton) {
            // An invalid number stops here with a dialog, and nothing is sent.
            if (!this.isPhoneValid()) {
                // popup this
                final MessageDialog dialog = new MessageDialog(this);
                dialog.setTitle(getResources().getString(2131952187));
                dialog.setMessage("電話號碼錯誤，請重新輸入");
                dialog.setPositiveButton(getResources().getString(2131952425),
                        new View.OnClickListener() {
                            public void onClick(View clickedView) {
                                dialog.dismiss();
                            }
                        }).show();
            } else {
                // Sends the text as typed, without the dialing prefix; the prefix is only added to
                // the stored number after success.
                this.registerAccount(this.phoneEditText.getText().toString(), areaIds[selectedArea]);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131492908);

        this.backButton = (Button) findViewById(R.id.btnBack);
        this.submitButton = (Button) findViewById(R.id.submitButton);
        this.phoneEditText = (EditText) findViewById(R.id.phoneEditText);
        this.areaButton = (Button) findViewById(R.id.areaButton);
        this.areaButton.setText(areaDisplayNames[0]);
        this.areaButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(DeclareTrialActivity.this.getDialogContext());
                builder.setTitle((CharSequence) DeclareTrialActivity.this.getString(2131952459));
                builder.setItems(DeclareTrialActivity.this.areaLabels, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        DeclareTrialActivity.this.areaButton.setText(areaDisplayNames[which]);
                        selectedArea = which;
                    }
                });
                builder.create().show();
            }
        });

        this.backButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
    }


    /**
     * 處理發送登記電話邏輯
     */
    public final void registerAccount(String mobileNumber, String area) {
        // The loading indicator is dismissed only inside the callback, so it stays up until a
        // response arrives.
        showLoading(getString(2131951716));
        session.sendRegisterRequest(mobileNumber, area, new RegisterRequest.Callback() {
            public void onResponse(RegisterRequest.Response result) {
                dismissLoading();
                dismissKeyboard();
                // Only a status of '0' counts as success. The stored number is the prefix, a
                // space, then the typed digits, e.g. '+852 12345678', using selectedArea as it
                // stands when the response arrives.
                if (result.status.equals("0")) {
                    String activeCode = areaCodes[selectedArea] + " " + mobileNumber;
                    if (RaceBaseActivity.debugEnabled) {
                        Logger2.log(DeclareTrialActivity.logTag, "Reg success: " + activeCode);
                    }
                    AppLifecycle app = AppLifecycle.getInstance();
                    app.setMobileNumber(activeCode);
                    confirmPhoneNumber(activeCode);
                } else {
                    String message;
                    // Falls back to a fixed string when the server message is blank; for example,
                    // ' ' trims to length 0.
                    if (result.message.trim().length() >= 1) {
                        message = result.message;
                    } else {
                        message = getString(2131952465);
                    }
                    // popup this
                    final MessageDialog dialog = new MessageDialog(getDialogContext());
                    dialog.setTitle(getResources().getString(2131952187));
                    dialog.setMessage(message);
                    dialog.setPositiveButton(getResources().getString(2131952425), new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        });

    }

    /**
     * 在八码位以上才发送
     */
    public final boolean isPhoneValid() {
        String mobileNumberStr = this.phoneEditText.getText().toString();
        // Only the length is checked: '1234567' fails and '12345678' passes, and there is no check
        // that the characters are digits.
        return mobileNumberStr.length() >= 8;
    }


    @Override
    public void openVerifyActiveCode(String mobileNumber){
        Intent intent = new Intent(this.getApplicationContext(), VerifyActiveCodeActivity.class);
        intent.putExtra("MobileNumber", mobileNumber);
        // REORDER_TO_FRONT brings an already running verification screen forward instead of
        // stacking a new one. The intent is passed to navigateTo rather than started here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION |
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        navigateTo(VerifyActiveCodeActivity.class, intent);
    }

    public final void dismissKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard only when the phone field has focus; any exception is printed and
            // swallowed.
            if (this.phoneEditText.isFocused()) {
                inputMethodManager.hideSoftInputFromWindow(this.phoneEditText.getWindowToken(), 0);
            }
            Thread.yield();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * 显示确定的号码
     */
    public final void confirmPhoneNumber(String mobileNumber) {
        // dismiss previous dialog and replace it
        final String tmpMobileNumber = mobileNumber;

        // Dismissing any earlier dialog keeps a single confirmation on screen when several
        // responses arrive.
        if (trialDialog != null) {
            trialDialog.dismiss();
            trialDialog = null;
        }

        trialDialog = new MessageDialog(this.getDialogContext());
        trialDialog.setCancelable(true);
        trialDialog.setTitle(getString(2131952187));
        trialDialog.setMessage(String.format(getString(2131951714), mobileNumber));
        trialDialog.setPositiveButton(this.getString(2131952425), new View.OnClickListener() {

            public void onClick(View view) {
                // Closes the dialog and continues to verification with the number captured above.
                trialDialog.dismiss();
                openVerifyActiveCode(tmpMobileNumber);
            }
        }).setNegativeButton(getString(2131951707), new View.OnClickListener() {

            public void onClick(View view) {
                // Cancel only closes the dialog, leaving the user on this screen to change the
                // number.
                trialDialog.dismiss();
            }
        });
        trialDialog.show();
    }
}
