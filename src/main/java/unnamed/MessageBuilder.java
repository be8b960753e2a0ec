/*
 * Builder seeded with ProtoMessage's default instance and also typed as a ListComponent.
 */
package unnamed;

public final class MessageBuilder extends AbstractMessageBuilder implements ListComponent {
  public MessageBuilder(RequestHolder holder) {
    super(ProtoMessage.getDefaultInstance());
  }
}
