/*
 * Fluent builder over TokenMessage that starts from its default instance. Each setter calls
 * copyOnWrite, changes the held instance through a TokenMessage static setter, and returns this
 * for chaining.
 */
package unnamed;

/** Builder for {@link TokenMessage}. */
public final class TokenMessageBuilder
	extends AbstractMessageBuilder
	implements ListComponent {

	public TokenMessageBuilder(RequestHolder p_requestHolder) {
		super(TokenMessage.getDefaultInstance());
	}

	public final TokenMessageBuilder setNumber(int p_value) {
		copyOnWrite();
		TokenMessage.setNumber((TokenMessage) instance, p_value);
		return this;
	}

	public final TokenMessageBuilder setMessage(PayloadMessageBuilder p_builder) {
		copyOnWrite();
		// The nested builder is built at the time of this call, and its result is cast to
		// PayloadMessage, so it must yield one or a ClassCastException follows.
		TokenMessage.setMessage((TokenMessage) instance, (PayloadMessage) (p_builder.build()));
		return this;
	}

	public final TokenMessageBuilder setFlag(boolean p_value) {
		copyOnWrite();
		TokenMessage.setFlag((TokenMessage) instance, p_value);
		return this;
	}

	public final TokenMessageBuilder setPayload(PayloadMessage value) {
		copyOnWrite();
		TokenMessage.setPayload((TokenMessage) instance, value);
		return this;
	}
}
