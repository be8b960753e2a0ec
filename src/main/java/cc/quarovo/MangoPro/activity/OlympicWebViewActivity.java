/*
 * Hosts a WebView that shows a server page opened with a per-request token. On resume or when the
 * network comes back, loadWebPage takes the session URL and passes it to prepareUrl. prepareUrl
 * puts the account and token placeholders into the URL and asks ApiRequests.requestWebViewToken
 * for a real address, with this activity as the listener. The answer arrives in onUrlResponse,
 * which loads the returned URL on the WebView's thread. Link clicks pass through
 * shouldOverrideUrlLoading, which either loads the link directly or sends it back through the
 * token request. onPause stops loading and onDestroy detaches and destroys the view.
 */
package cc.quarovo.MangoPro.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;

import unnamed.ApiRequests;
import unnamed.MessageDialog;
import unnamed.NetworkMonitor;
import unnamed.NetworkMonitor.NetworkType;
import unnamed.Logger2;
import unnamed.RaceBaseActivity;
import unnamed.ResultCode;
import unnamed.WebViewRequest.WebViewListener;
import unnamed.WebViewRequest.WebViewResponse;

public class OlympicWebViewActivity extends BaseActivity
		implements View.OnClickListener, NetworkMonitor.NetworkListener, WebViewListener {
	public final String logTag = OlympicWebViewActivity.class.getSimpleName();

	public TextView titleText;
	public WebView webView;
	public FrameLayout webContainer;
	/**
	 * URL from the last response that had code "0" and status OK; it is the page last handed to
	 * the WebView.
	 */
	public String loadedUrl;

	/**
	 * Wraps the first argument, or the string resource when none is given, in a bare HTML page. It
	 * loads the page with a null base URL, so the content has no origin of its own.
	 */
	private void setWebTextContent(String... param) {
		String content = param.length > 0 ? param[0] : getString(R.string.PLZINPUTCODE_pre);
		String strContentTemp = "<html><head></head><body>" + content + "</body></html>";

		webView.loadDataWithBaseURL(null, strContentTemp, "text/html", "utf-8", null);
		if (RaceBaseActivity.debugEnabled)
			Logger2.debug(logTag, "SetWebTextContent: " + strContentTemp);
	}

	/**
	 * Posting to the view's queue makes loadUrl run on the UI thread even when the token callback
	 * arrives on another thread. A null or empty URL shows the placeholder text instead of a page.
	 */
	private void setWebViewContent(final String url) {
		if (RaceBaseActivity.debugEnabled)
			Logger2.debug(logTag, "SetWebViewContent: " + url);

		if (webView != null) {
			try {
				webView.post(new Runnable() {
					@Override
					public void run() {
						if (url == null || "".equals(url)) {
							setWebTextContent();
						} else {
							webView.loadUrl(url);
						}
					}
				});
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The loading indicator is dismissed on every response. Nothing else happens while the
	 * activity is in the background. A non-"0" code shows its message unless the request was
	 * cancelled. Code "0" loads the page only when the status is ResultCode.OK.
	 */
	@Override
	public void onUrlResponse(WebViewResponse response) {
		dismissLoading();

		if (isForeground) {
			if (!"0".equals(response.code)) {
				if (!response.cancelled) {
					showErrorDialog(response.message);
				}
			} else {
				if (response.code.equals("0")) {
					if (response.status == ResultCode.OK) {
						loadedUrl = response.url;
						if (RaceBaseActivity.debugEnabled)
							Logger2.debug(logTag, "Callback Response URL Result: " + loadedUrl);

						setWebViewContent(loadedUrl);
					}
				}
			}
		}
	}

	public String getPageName() {
		return "Home_Olympic";
	}

	/**
	 * Calling with no argument uses session.getRequestLimit() as the page URL. A null or NONE
	 * result means no request is outstanding, so nothing is shown. OK and SYSTEM_BUSY show the
	 * spinner until onUrlResponse. Any other code shows that code's message.
	 */
	public final void loadWebPage(String... params) {
		if (session.lockedScreen) {
			return;
		}

		String url = (params.length < 1 ? session.getRequestLimit() : params[0]);
		ResultCode result = prepareUrl(url);
		if (result == null || result == ResultCode.NONE) {
			return;
		}

		if (result == ResultCode.OK || result == ResultCode.SYSTEM_BUSY) {
			showLoading();
		} else {
			showErrorDialog(result.getMessage());
		}
	}

	public final ResultCode prepareUrl(String initialUrl) {
		String finalUrl = initialUrl;

		final String tokenCond = "token=";
		if (!initialUrl.contains(tokenCond)) {
			String connectStr = "";
			if (!initialUrl.contains("?")) {
				connectStr = "?";
			} else {
				connectStr = "&";
			}

			finalUrl = finalUrl + connectStr + "account=#AccountNumber#&token=#TokenKey#&app_type=1";
		} else {
			if (!initialUrl.contains("#TokenKey#")) {
				String oldKey = "";
				int indexStart = initialUrl.indexOf(tokenCond);

				// indexOf returns -1 when no "&" follows the token, so the else branch takes the
				// rest of the string as the old value. Example: "...?token=abc&b=2" gives indexEnd
				// at the "&" and oldKey "abc".
				int indexEnd = initialUrl.indexOf("&", indexStart);
				if (indexEnd == 0) {
					oldKey = initialUrl.substring(indexStart + tokenCond.length());
				} else if (indexEnd > indexStart) {
					oldKey = initialUrl.substring(indexStart + tokenCond.length(), indexEnd);
				} else {
					oldKey = initialUrl.substring(indexStart + tokenCond.length());
				}

				String logInfo = "Old token replaced";
				Logger2.warning(logTag, logInfo);
				// Splices the placeholder over the old value and keeps what follows:
				// "?a=1&token=abc&b=2" becomes "?a=1&token=#TokenKey#&b=2".
				int valueStart = indexStart + tokenCond.length();
				finalUrl = initialUrl.substring(0, valueStart) + "#TokenKey#"
						+ initialUrl.substring(valueStart + oldKey.length());
			}
		}

		Logger2.debug(logTag, "FinalURL=" + finalUrl);
		// The returned code only says whether the request started; the real URL arrives later
		// through onUrlResponse.
		return ApiRequests.requestWebViewToken(context, finalUrl, this);
	}

	public final boolean isSameLocation(String url) {
		String lastUrl = session.getRequestLimit();
		if (lastUrl == null || url == null || lastUrl.isEmpty() || url.isEmpty())
			return false;

		Uri lastUri = Uri.parse(lastUrl);
		Uri currUri = Uri.parse(url);

		if (lastUri.getHost() == null || currUri.getHost() == null)
			return false;

		if (!lastUri.getHost().equalsIgnoreCase(currUri.getHost())) {
			return false;
		}

		String path1 = trimTrailingSlash(lastUri.getPath());
		String path2 = trimTrailingSlash(currUri.getPath());

		return path1.equals(path2);
	}

	/**
	 * Compares hosts only, ignoring case. If the clicked URL has no host, equalsIgnoreCase(null)
	 * returns false.
	 */
	private boolean isSameHost(String url) {
		String baseUrl = session.getRequestLimit();
		if (baseUrl == null || url == null)
			return false;

		String baseHost = Uri.parse(baseUrl).getHost();
		String host = Uri.parse(url).getHost();
		return baseHost != null && baseHost.equalsIgnoreCase(host);
	}

	public final String trimTrailingSlash(String path) {
		if (path == null || path.isEmpty())
			return "/";
		if (path.length() > 1 && path.endsWith("/")) {
			return path.substring(0, path.length() - 1);
		}
		return path;
	}

	@Override
	public void showErrorDialog(String error) {
		final MessageDialog dialog = new MessageDialog(this);
		dialog.setCancelable(true);
		dialog.setTitle(R.string.title);
		dialog.setMessage(error);
		dialog.setPositiveButton(R.string.OK, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * The about button reloads the current page instead of requesting a new token.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;

		case R.id.about:
			if (webView != null)
				webView.reload();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.olympic_webview_activity);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.about).setOnClickListener(this);
		titleText = findViewById(R.id.title);
		titleText.setText(session.getLightstreamerUrl());

		webView = new WebView(this);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings settings = webView.getSettings();

		settings.setJavaScriptEnabled(true);// 设置WebView是否支持JavaScript
		// 设置是否支持变焦，或用于变焦的工具
		settings.setBuiltInZoomControls(true);

		settings.setLoadsImagesAutomatically(true);

		settings.setSupportMultipleWindows(false);

		settings.setJavaScriptCanOpenWindowsAutomatically(false);

		settings.setAllowFileAccess(false);
		// No-cache mode together with clearCache makes every load fetch from the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.clearCache(true);
		webView.clearHistory();

		// The alert text goes to the app's own dialog. The JavaScript result is confirmed at once,
		// so the page continues without waiting for the user. Returning true suppresses the
		// WebView's default alert.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				Logger2.info(logTag, "onJsAlert: " + "Url: " + url + "\nMessage: " + message);
				showErrorDialog(message);
				result.confirm();
				return true;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Any progress below 100 shows the spinner again, so each page load shows and
				// hides it.
				if (newProgress == 100) {
					dismissLoading();
				} else {
					showLoading();
				}
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Logger2.info(logTag, "onReceivedError: " + "errorCode: " + errorCode + "\n" + "description: "
						+ description + "\n" + "failingUrl: " + failingUrl);
				showErrorDialog(description);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger2.warning(logTag, "shouldOverrideUrlLoading: " + url);

				if (url.contains("enroll")) {
					view.loadUrl(url);
					return true;
				}

				// 调用系统电话拨号
				if (url.startsWith("tel:")) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Logger2.warning(logTag, "No dialer for: " + url);
					}
					return true;
				}

				if (url.equals(webView.getUrl())) {
					return false;
				}

				if (isSameLocation(url)) {
					view.loadUrl(url);
					return true;
				}

				if (!isSameHost(url)) {
					view.loadUrl(url);
					return true;
				}

				// The page changes only when onUrlResponse later loads the tokenized URL.
				loadWebPage(url);
				return true;
			}
		});

		webView.clearCache(true);
		webView.requestFocus();
		webContainer = findViewById(R.id.webview);
		webContainer.addView(webView); // 动态地将webview控件添加到主界面中来显示
	}

	/**
	 * The view is removed from its container before destroy, so the layout holds no reference to a
	 * destroyed WebView.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		dismissLoading();

		if (webView == null) {
			return;
		}

		webView.stopLoading();
		webView.clearHistory();

		if (webContainer != null) {
			webContainer.removeAllViews();
		}

		webView.destroy();
	}

	/**
	 * History and SSL choices are cleared on every pause; onResume then loads the page again
	 * through a new token request.
	 */
	@Override
	public void onPause() {
		super.onPause();

		dismissLoading();

		if (webView == null) {
			return;
		}

		webView.stopLoading();
		webView.clearHistory();
		webView.clearSslPreferences();
	}

	@Override
	public void onResume() {
		super.onResume();

		// When the activity is not embedded in a parent activity, the main content padding is
		// removed.
		if (this.getParent() == null) {
			View parentView = findViewById(R.id.main_content);
			if (parentView != null)
				parentView.setPadding(0, 0, 0, 0);
		}

		loadWebPage();
	}

	/**
	 * Returns only when the network is neither available nor connected; networkInfo must not be
	 * null.
	 */
	@Override
	public void onNetworkChanged(NetworkType networkType, NetworkInfo networkInfo) {
		if (!networkInfo.isAvailable() && !networkInfo.isConnected())
			return;

		loadWebPage();
	}
}
