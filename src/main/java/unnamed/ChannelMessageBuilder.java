/*
 * Builder for ChannelMessage. Each getter reads the wrapped instance directly. Each mutator first
 * calls copyOnWrite from AbstractMessageBuilder, then delegates to the matching static method on
 * ChannelMessage and returns this so calls can be chained.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ChannelMessageBuilder extends AbstractMessageBuilder implements MessageOrBuilder {
    /**
     * The marker argument is not used; the builder always starts from ChannelMessage's default
     * instance.
     */
    public ChannelMessageBuilder(ChannelMessageMarker marker) {
        super(ChannelMessage.getDefaultInstance());
    }

    public final ChannelMessageItem getItem(int index) {
        return ((ChannelMessage) this.instance).getItem(index);
    }

    public final String getName() {
        return ((ChannelMessage) this.instance).getName();
    }

    public final List<ChannelMessageItem> getItemList() {
        // Returns a read-only view, so the item list can only be changed through the mutators
        // below, each of which calls copyOnWrite first.
        return Collections.unmodifiableList(((ChannelMessage) this.instance).getItemList());
    }

    public final boolean isEnabled() {
        return ((ChannelMessage) this.instance).isEnabled();
    }

    public final ChannelMessageBuilder setName(String value) {
        // copyOnWrite runs before every static mutator in this class; a new mutator needs the same
        // order so that its change lands on the builder's own instance.
        copyOnWrite();
        ChannelMessage.setName((ChannelMessage) this.instance, value);
        return this;
    }

    /**
     * Calls build on builderForValue right away and stores the resulting item at index, replacing
     * the item that was there.
     */
    public final ChannelMessageBuilder setItemFromBuilder(int index, ChannelItemBuilder builderForValue) {
        copyOnWrite();
        ChannelMessage.setItem((ChannelMessage) this.instance, index, (ChannelMessageItem) builderForValue.build());
        return this;
    }

    public final ChannelMessageBuilder setItem(int index, ChannelMessageItem value) {
        copyOnWrite();
        ChannelMessage.setItem((ChannelMessage) this.instance, index, value);
        return this;
    }

    public final ChannelMessageBuilder setStartTime(long value) {
        copyOnWrite();
        ChannelMessage.setStartTime((ChannelMessage) this.instance, value);
        return this;
    }

    public final ChannelMessageBuilder setEndTime(long value) {
        copyOnWrite();
        ChannelMessage.setEndTime((ChannelMessage) this.instance, value);
        return this;
    }

    public final long getStartTime() {
        return ((ChannelMessage) this.instance).getStartTime();
    }

    public final long getEndTime() {
        return ((ChannelMessage) this.instance).getEndTime();
    }

    public final int getItemCount() {
        return ((ChannelMessage) this.instance).getItemCount();
    }

    /**
     * Appends every element of values in iteration order, after the same copyOnWrite step as the
     * single-item adds.
     */
    public final ChannelMessageBuilder addAllItems(Iterable<? extends ChannelMessageItem> values) {
        copyOnWrite();
        ChannelMessage.addAllItems((ChannelMessage) this.instance, values);
        return this;
    }

    /**
     * Calls build on builderForValue right away and appends the result to the end of the item
     * list.
     */
    public final ChannelMessageBuilder addItemFromBuilder(ChannelItemBuilder builderForValue) {
        copyOnWrite();
        ChannelMessage.addItem((ChannelMessage) this.instance, (ChannelMessageItem) builderForValue.build());
        return this;
    }

    public final ChannelMessageBuilder addItemValue(ChannelMessageItem value) {
        copyOnWrite();
        ChannelMessage.addItem((ChannelMessage) this.instance, value);
        return this;
    }

    /**
     * Empties the item list of the builder's instance; name, start time and end time are left
     * unchanged.
     */
    public final ChannelMessageBuilder clearItems() {
        copyOnWrite();
        ChannelMessage.clearItems((ChannelMessage) this.instance);
        return this;
    }

    public final ChannelMessageBuilder removeItem(int index) {
        copyOnWrite();
        ChannelMessage.removeItem((ChannelMessage) this.instance, index);
        return this;
    }
}
