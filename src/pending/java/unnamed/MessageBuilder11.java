/*
 * Builds one message by changing a held instance field by field. Every setter, adder and clear
 * method first calls copyOnWrite and then passes the instance to a matching static ProtoMessage
 * method. The three getters read the instance directly and skip copyOnWrite. A new mutator must
 * keep the same two steps, in the same order, to follow this pattern. Methods that take nested
 * builders call build on them and cast the result to the element type that ProtoMessage expects.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageBuilder11 extends GeneratedMessageBuilder {
    public MessageBuilder11(GeneratedMessage defaultInstance) {
        super(defaultInstance);
    }

    /**
     * Wraps the instance's current list as read-only, so callers cannot change the message through
     * the returned list.
     */
    public final List getValuesList() {
        return Collections.unmodifiableList(((ProtoMessage) this.instance).getValuesList());
    }

    public final void setEnabled(boolean enabled) {
        // copyOnWrite always runs before the ProtoMessage call; calling ProtoMessage on the
        // instance without it breaks the pattern that every mutator here follows.
        this.copyOnWrite();
        ProtoMessage.setEnabled((ProtoMessage) this.instance, enabled);
    }

    /**
     * Builds the item builder at call time and casts the result to Message2; the index goes to
     * ProtoMessage.setItem unchecked.
     */
    public final void setItem(int index, BuilderRef item) {
        this.copyOnWrite();
        ProtoMessage.setItem((ProtoMessage) this.instance, index, (Message2) item.build());
    }

    /**
     * The clear methods follow the same copy-then-delegate steps but take no value.
     */
    public final void clearItems() {
        this.copyOnWrite();
        ProtoMessage.clearItems((ProtoMessage) this.instance);
    }

    public final void setTitle(String value) {
        this.copyOnWrite();
        ProtoMessage.setTitle((ProtoMessage) this.instance, value);
    }

    public final void setSubtitle(String value) {
        this.copyOnWrite();
        ProtoMessage.setSubtitle((ProtoMessage) this.instance, value);
    }

    /**
     * Long values such as the timestamp, duration, offset, size, expiry and timeout pass through
     * with no range check in this class.
     */
    public final void setTimestamp(long value) {
        this.copyOnWrite();
        ProtoMessage.setTimestamp((ProtoMessage) this.instance, value);
    }

    public final void setLabel(String value) {
        this.copyOnWrite();
        ProtoMessage.setLabel((ProtoMessage) this.instance, value);
    }

    public final void setActive(boolean active) {
        this.copyOnWrite();
        ProtoMessage.setActive((ProtoMessage) this.instance, active);
    }

    public final void clearCount() {
        this.copyOnWrite();
        ProtoMessage.clearCount((ProtoMessage) this.instance);
    }

    public final void setDuration(long value) {
        this.copyOnWrite();
        ProtoMessage.setDuration((ProtoMessage) this.instance, value);
    }

    public final void setOffset(long value) {
        this.copyOnWrite();
        ProtoMessage.setOffset((ProtoMessage) this.instance, value);
    }

    public final void clearEndTime() {
        this.copyOnWrite();
        ProtoMessage.clearEndTime((ProtoMessage) this.instance);
    }

    public final void setAddress(String value) {
        this.copyOnWrite();
        ProtoMessage.setAddress((ProtoMessage) this.instance, value);
    }

    public final void setDescription(String value) {
        this.copyOnWrite();
        ProtoMessage.setDescription((ProtoMessage) this.instance, value);
    }

    public final void setSize(long value) {
        this.copyOnWrite();
        ProtoMessage.setSize((ProtoMessage) this.instance, value);
    }

    public final void setType(int value) {
        this.copyOnWrite();
        ProtoMessage.setType((ProtoMessage) this.instance, value);
    }

    /**
     * Reads the count without copyOnWrite, because reading never changes the instance.
     */
    public final int getCount() {
        return ((ProtoMessage) this.instance).getCount();
    }

    /**
     * Takes an ArrayList rather than any collection, and passes its elements to ProtoMessage as
     * given.
     */
    public final void addAllValues(ArrayList values) {
        this.copyOnWrite();
        ProtoMessage.addAllValues((ProtoMessage) this.instance, values);
    }

    public final void addAllItems(ArrayList items) {
        this.copyOnWrite();
        ProtoMessage.addAllItems((ProtoMessage) this.instance, items);
    }

    /**
     * Like setItem, builds the item and casts it to Message2, then appends it instead of replacing
     * one.
     */
    public final void addItem(BuilderRef item) {
        this.copyOnWrite();
        ProtoMessage.addItem((ProtoMessage) this.instance, (Message2) item.build());
    }

    /**
     * Builds the entry builder and casts the result to EntryMessage before adding it.
     */
    public final void addEntry(MapEntryBuilder entry) {
        this.copyOnWrite();
        ProtoMessage.addEntry((ProtoMessage) this.instance, (EntryMessage) entry.build());
    }

    public final void clearEntries() {
        this.copyOnWrite();
        ProtoMessage.clearEntries((ProtoMessage) this.instance);
    }

    public final void clearTags() {
        this.copyOnWrite();
        ProtoMessage.clearTags((ProtoMessage) this.instance);
    }

    public final void clearPayloads() {
        this.copyOnWrite();
        ProtoMessage.clearPayloads((ProtoMessage) this.instance);
    }

    public final void clearFlags() {
        this.copyOnWrite();
        ProtoMessage.clearFlags((ProtoMessage) this.instance);
    }

    public final void setVersion(int value) {
        this.copyOnWrite();
        ProtoMessage.setVersion((ProtoMessage) this.instance, value);
    }

    public final void setMode(int value) {
        this.copyOnWrite();
        ProtoMessage.setMode((ProtoMessage) this.instance, value);
    }

    public final void setKey(String value) {
        this.copyOnWrite();
        ProtoMessage.setKey((ProtoMessage) this.instance, value);
    }

    public final void setToken(String value) {
        this.copyOnWrite();
        ProtoMessage.setToken((ProtoMessage) this.instance, value);
    }

    public final void setHost(String value) {
        this.copyOnWrite();
        ProtoMessage.setHost((ProtoMessage) this.instance, value);
    }

    public final void addTag(String value) {
        this.copyOnWrite();
        ProtoMessage.addTag((ProtoMessage) this.instance, value);
    }

    public final void addLabel(String value) {
        this.copyOnWrite();
        ProtoMessage.addLabel((ProtoMessage) this.instance, value);
    }

    public final void setCode(int value) {
        this.copyOnWrite();
        ProtoMessage.setCode((ProtoMessage) this.instance, value);
    }

    /**
     * Takes a Struct directly rather than a builder, so no build step happens here.
     */
    public final void setExtras(Struct extras) {
        this.copyOnWrite();
        ProtoMessage.setExtras((ProtoMessage) this.instance, extras);
    }

    public final void setLevel(int value) {
        this.copyOnWrite();
        ProtoMessage.setLevel((ProtoMessage) this.instance, value);
    }

    public final void setSource(String value) {
        this.copyOnWrite();
        ProtoMessage.setSource((ProtoMessage) this.instance, value);
    }

    public final void setExpiry(long value) {
        this.copyOnWrite();
        ProtoMessage.setExpiry((ProtoMessage) this.instance, value);
    }

    /**
     * Takes no argument; ProtoMessage.setDeviceModel receives only the instance.
     */
    public final void setDeviceModel() {
        String str = Build.MODEL;
        this.copyOnWrite();
        ProtoMessage.setDeviceModel((ProtoMessage) this.instance);
    }

    public final void setTimeout(long value) {
        this.copyOnWrite();
        ProtoMessage.setTimeout((ProtoMessage) this.instance, value);
    }

    public final void setPath(String value) {
        this.copyOnWrite();
        ProtoMessage.setPath((ProtoMessage) this.instance, value);
    }

    /**
     * Reads the label from the current instance without copying.
     */
    public final String getLabel() {
        return ((ProtoMessage) this.instance).getLabel();
    }
}
