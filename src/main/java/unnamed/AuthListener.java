package unnamed;

/**
 * Receives the answer of a logon to the streaming service.
 */
public interface AuthListener {
	void LS_UserClient_Authentication_Response(AuthResponse response);
}
