/*
 * Builds a SyncRequest starting from its default instance and ignores the constructor argument.
 * addMessage appends each built MessageRecord through SyncRequest.addItems and returns this.
 */
package unnamed;

public final class RecordBuilder extends ot3 implements aw3 {

    public RecordBuilder(RequestHolder messageInfo) {
        super(SyncRequest.getDefaultInstance());
    }

    public final RecordBuilder addMessage(MessageRecordBuilder value) {
        o();
        Object instance = this.f;
        SyncRequest.addItems((SyncRequest) instance, (MessageRecord) value.l());
        return this;
    }
}
