package unnamed;

/**
 * What starting a request returned: NONE (nothing sent), OK (sent), SYSTEM_BUSY (the same
 * request is still running). Each carries the message shown when a start is refused.
 */
public enum ResultCode {
	NONE(""), OK(""), SYSTEM_BUSY("\u7cfb\u7d71\u7e41\u5fd9\uff0c\u8acb\u7a0d\u5f8c\u518d\u8a66\u3002");

	private final String message;

	ResultCode(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
