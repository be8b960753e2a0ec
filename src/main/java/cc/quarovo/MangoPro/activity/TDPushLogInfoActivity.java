/*
 * Shows the current user name and formatted account id, blank for demo users, above a scrolling
 * log that other code fills through appendLog. The static view fields are set in onCreate and
 * cleared in onDestroy, and appendLog does nothing while they are null.
 */
package cc.quarovo.MangoPro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;

import unnamed.SystemInfo;

public class TDPushLogInfoActivity extends BaseActivity {
	/**
	 * Static so appendLog can reach the open screen without a reference to it; only one screen's
	 * views are held at a time.
	 */
	public static TextView logView = null;
	public static ScrollView logScrollView = null;

	public static void appendLog(final String strLogMessage) {
		if(logView == null) {
			return;
		}

		// Posted to the screen's thread, as the caller may be the push connection's. The task checks
		// the static field again, since it runs later than the outer check.
		logView.post(() -> {
			if(logView == null) {
				return;
			}

			String strText = logView.getText().toString();
			// Each message goes on a new line after the existing text, then the view scrolls to
			// the bottom so the newest line shows.
			logView.setText(strText + "\n" + strLogMessage);

			logScrollView.fullScroll(ScrollView.FOCUS_DOWN);
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_push_log_info);

		logView = findViewById(R.id.log_message_textView);

		TextView tvTDPusUserName = findViewById(R.id.td_push_username_textView);
		TextView tvTDPusAccount = findViewById(R.id.td_push_account_textView);

		String strUserName = appState.getUserName();
		String strAccount = SystemInfo.formatAccountId(getApplicationContext());
		if (appState.isDemoUser())
		{
			strAccount = "";
		}

		tvTDPusUserName.setText(strUserName);
		tvTDPusAccount.setText(strAccount);

		View viewBack = findViewById(R.id.back_imageView);
		viewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		logScrollView = findViewById(R.id.log_scroll_view);
		logScrollView.setScrollbarFadingEnabled(true);

	}

	@Override
	public void onDestroy() {
		// Cleared before super.onDestroy so appends queued later see null and skip.
		logView = null;
		logScrollView = null;
		super.onDestroy();
	}
}
