/*
 * Immutable value describing one notification channel: its id, display name, sound Uri, source and
 * type names and optional group. The channel key is the id with the sequence number appended when
 * one is present. nextSeqNo moves that number forward, saves it in NotificationPrefs under the
 * channel id and switches the NotificationSounds flag off. equals and hashCode compare all seven
 * fields.
 */
package unnamed;

import android.net.Uri;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelItem {

    /**
     * Optional suffix for the channel key; when null, getChannelKey and nextSeqNo both return the
     * bare channelId.
     */
    public final Integer seqNo;

    public final String channelId;

    public final String channelName;

    public final Uri uri;

    public final String sourceName;

    public final String msgTypeName;

    public final String groupId;

    public ChannelItem(Integer seqNo, String channelId, String channelName, Uri uri, String sourceName, String msgTypeName, String groupId) {
        this.seqNo = seqNo;
        this.channelId = channelId;
        this.channelName = channelName;
        this.uri = uri;
        this.sourceName = sourceName;
        this.msgTypeName = msgTypeName;
        this.groupId = groupId;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final String getGroupId() {
        return this.groupId;
    }

    /**
     * Example: with seqNo 3 and channelId "ch", stores 4 under "ch" and returns "ch4". With no
     * seqNo it returns "ch", stores nothing and leaves the sound flag as it was. The field itself
     * is not updated, so getChannelKey on this object still returns "ch3".
     */
    public final String nextSeqNo() {
        Integer num = this.seqNo;
        if (num == null) {
            return this.channelId;
        }
        int next = num.intValue() + 1;
        // A failing preferences write is only printed, so the new key is returned even when it was
        // not saved.
        try {
            NotificationPrefs.getInstance().prefs.edit().putInt(this.channelId, next).apply();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        NotificationSounds.setSoundEnabled(false);
        return this.channelId + next;
    }

    public final String getChannelKey() {
        Number number = this.seqNo;
        if (number != null) {
            return this.channelId + number.intValue();
        }
        return this.channelId;
    }

    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChannelItem)) {
            return false;
        }
        ChannelItem channelItem = (ChannelItem) other;
        if (!Intrinsics.areEqual(this.seqNo, channelItem.seqNo) || !Intrinsics.areEqual(this.channelId, channelItem.channelId) || !Intrinsics.areEqual(this.channelName, channelItem.channelName) || !Intrinsics.areEqual(this.uri, channelItem.uri) || !Intrinsics.areEqual(this.sourceName, channelItem.sourceName) || !Intrinsics.areEqual(this.msgTypeName, channelItem.msgTypeName) || !Intrinsics.areEqual(this.groupId, channelItem.groupId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i4;
        Integer num = this.seqNo;
        int i5 = 0;
        if (num == null) {
            i4 = 0;
        } else {
            i4 = num.hashCode();
        }
        // channelId, channelName, uri and sourceName are dereferenced here without checks, so
        // hashCode needs them non-null. A null msgTypeName hashes like the empty string, which
        // gives 0, the same value a null groupId contributes.
        int hashCode = ((((((((i4 * 31) + this.channelId.hashCode()) * 31) + this.channelName.hashCode()) * 31) + this.uri.hashCode()) * 31) + this.sourceName.hashCode()) * 31;
        String str = this.msgTypeName;
        if (str == null) {
            str = "";
        }
        int hashCode2 = (hashCode + str.hashCode()) * 31;
        String str2 = this.groupId;
        if (str2 != null) {
            i5 = str2.hashCode();
        }
        return hashCode2 + i5;
    }

    @Override
    public String toString() {
        Integer num = this.seqNo;
        String str = this.channelId;
        String str2 = this.channelName;
        Uri uri = this.uri;
        String str3 = this.sourceName;
        String str4 = this.msgTypeName;
        return "ChannelItem(seqNo=" + num + ", channelId=" + str + ", channelName=" + str2 + ", uri=" + uri + ", sourceName=" + str3 + ", msgTypeName=" + str4 + ", groupId=" + this.groupId + ")";
    }

    /**
     * Kotlin default-argument constructor: when bit 0 of the mask is set, seqNo becomes null
     * whatever was passed in; the marker argument is ignored.
     */
    public ChannelItem(Integer num, String str, String str2, Uri uri, String str3, String str4, String str5, int i4, DefaultConstructorMarker defaultConstructorMarker) {
        this((i4 & 1) != 0 ? null : num, str, str2, uri, str3, str4, str5);
    }
}
