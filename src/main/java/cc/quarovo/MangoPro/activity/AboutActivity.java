/*
 * Shows an about screen with a title, version text and account id, and closes with an OK result
 * through a single close button. onCreate chooses what to show from the session and application
 * state. The back key is routed through the same button, so both exits return the same result.
 */
package cc.quarovo.MangoPro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;

import unnamed.DeviceInfo2;
import unnamed.SystemInfo;

public class AboutActivity
        extends BaseActivity {
    public Button closeButton;

    @Override
    public void onBackPressed() {
        // Before onCreate has set closeButton, the back key does nothing, because
        // super.onBackPressed is never called.
        if (this.closeButton != null) {
            this.closeButton.performClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492892);
        TextView heading = this.findViewById(R.id.about_title);
        TextView version = this.findViewById(R.id.about_version);
        TextView uUID = this.findViewById(R.id.about_uuid);
        String appVersion = DeviceInfo2.getAppVersion();
        String accountId = SystemInfo.formatAccountId(this.getApplicationContext());
        // Demo users get a fixed version string and an empty account id, while trial builds keep
        // the account id and only swap the version text. The demo check runs first, so a demo user
        // on a trial build sees the demo text.
        if (this.session.isDemoUser()) {
            appVersion = this.getResources().getString(2131951616);
            accountId = "";
        } else if (((MangoPROApplication) this.getApplicationContext()).isTrialVersion()) {
            appVersion = this.getResources().getString(2131951637);
        }
        heading.setText((CharSequence) this.buildTitle());
        version.setText((CharSequence) appVersion);
        uUID.setText((CharSequence) accountId);
        this.closeButton = this.findViewById(R.id.btnClose);
        this.closeButton.setOnClickListener((View.OnClickListener) new View.OnClickListener() {

            public void onClick(View view) {
                // -1 is Activity.RESULT_OK, and the launching intent is handed back as the result
                // data.
                AboutActivity.this.setResult(-1, AboutActivity.this.getIntent());
                AboutActivity.this.finish();
            }
        });
        ScrollView scroller = this.findViewById(R.id.scroller);
        scroller.setScrollbarFadingEnabled(true);
    }
}
