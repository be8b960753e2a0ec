package unnamed;

import unnamed.SessionAuthenticator.SessionData;

/**
 * The logon answer built by LightstreamClientManager from the session request.
 */
public class AuthResult extends AuthResponse {
	public AuthResult(boolean replied, SessionData data) {
		super(replied, data);
	}
}
