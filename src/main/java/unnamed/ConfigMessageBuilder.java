/*
 * Builder for HeaderProto messages that starts from its default instance; the options argument is
 * ignored.
 */
package unnamed;

public final class ConfigMessageBuilder extends AbstractMessageBuilder implements MessageOrBuilder {
    public ConfigMessageBuilder(ConfigOptions options) {
        super(HeaderProto.getDefaultInstance());
    }
}
