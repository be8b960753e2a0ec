package unnamed;

import unnamed.SessionAuthenticator.SessionData;

/**
 * The answer of a logon as handed to an AuthListener. replied (also read as success, successful,
 * successfulSend, authenticated) tells whether the server answered; code (also status,
 * statusCode) is its status, "0" meaning accepted; message is errorMessage; url and linkText are
 * the upgrade link and its caption.
 */
public class AuthResponse {
	public boolean replied;
	public boolean success;
	public boolean successful;
	public boolean successfulSend;
	public boolean authenticated;

	public String code;
	public String status;
	public String statusCode;
	public String errorTitle;
	public String errorMessage;
	public String message;
	public String url;
	public String actionUrl;
	public String linkText;
	public String actionLabel;

	/** An answer that never came: not replied, every text empty */
	public AuthResponse() {
		this(false, new SessionData("", "", "", "", ""));
	}

	public AuthResponse(boolean replied, SessionData data) {
		this.replied = replied;
		this.success = replied;
		this.successful = replied;
		this.successfulSend = replied;
		this.authenticated = replied;
		if (data == null)
			data = new SessionData(null, null, null, null, null);
		this.code = data.status;
		this.status = data.status;
		this.statusCode = data.status;
		this.errorTitle = data.errorTitle;
		this.errorMessage = data.errorMessage;
		this.message = data.errorMessage;
		this.url = data.upgradeUrl;
		this.actionUrl = data.upgradeUrl;
		this.linkText = data.upgradeCaption;
		this.actionLabel = data.upgradeCaption;
	}
}
