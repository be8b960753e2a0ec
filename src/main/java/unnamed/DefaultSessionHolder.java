package unnamed;

/**
 * Message builder seeded with DefaultSession's default instance; the token is ignored.
 */
public final class DefaultSessionHolder extends AbstractMessageBuilder
        implements ListComponent {
    public DefaultSessionHolder(BuilderToken token) {
        super(DefaultSession.getDefaultInstance());
    }
}
