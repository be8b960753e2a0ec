package unnamed;

import unnamed.SessionAuthenticator.SessionData;

/**
 * The answer of a logon as handed to an AuthListener. success tells whether the server answered;
 * statusCode is its status, "0" meaning accepted; url and linkText are the upgrade link and its
 * caption.
 */
public class AuthResponse {
	public boolean success;

	public String statusCode;
	public String errorTitle;
	public String errorMessage;
	public String url;
	public String linkText;

	/** An answer that never came: not replied, every text empty */
	public AuthResponse() {
		this(false, new SessionData("", "", "", "", ""));
	}

	public AuthResponse(boolean replied, SessionData data) {
		this.success = replied;
		if (data == null)
			data = new SessionData(null, null, null, null, null);
		this.statusCode = data.status;
		this.errorTitle = data.errorTitle;
		this.errorMessage = data.errorMessage;
		this.url = data.upgradeUrl;
		this.linkText = data.upgradeCaption;
	}
}
