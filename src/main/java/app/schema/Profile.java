/*
 * Reads and writes a thirteen-slot FlatBuffers table. getRootAsProfile or initProfile locates the
 * root table in a buffer, and wrapBuffer binds this object to it. After that, each getter looks up
 * its slot and returns null, 0 or 0L when the field is absent. To write, build the strings first,
 * then call createProfile, which opens the table, adds every field through the add methods and
 * closes it with endProfile.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Profile extends Table {
    /**
     * Allocates a new Profile on each call; to reuse an instance, pass it to initProfile instead.
     */
    public static Profile getRootAsProfile(ByteBuffer buffer) {
        Profile profile = new Profile();
        initProfile(buffer, profile);
        return profile;
    }

    /**
     * Offset 6 reads slot 1, the slot addOwner writes. __string decodes the UTF-8 bytes into a new
     * String on each call.
     */
    public String getOwner() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }

    public int getRevision() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

    public byte getLevel() { int o = __offset(10); return o != 0 ? bb.get(o + bb_pos) : 0; }

    public String getCategory() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }

    public String getDescription() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }

    public int getPriority() { int o = __offset(16); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

    /**
     * Offsets 20 and 22 read slots 8 and 9, matching addCreatedAt and addUpdatedAt.
     */
    public long getCreatedAt() { int o = __offset(20); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

    public long getUpdatedAt() { int o = __offset(22); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

    public String getRegion() { int o = __offset(26); return o != 0 ? __string(o + bb_pos) : null; }

    public long getExpiry() { int o = __offset(24); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

    public static Profile initProfile(ByteBuffer buffer, Profile profile) {
        // Sets the caller's buffer to little-endian, the byte order of the format. The change
        // stays on the buffer after this returns.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The four bytes at the current position hold the root table's offset relative to that
        // position; with position 0 and a stored value of 12, the table starts at byte 12.
        profile.wrapBuffer(buffer.getInt(buffer.position()) + buffer.position(), buffer);
        return profile;
    }

    public static void addOwner(FlatBufferBuilder builder, int owner) {
        builder.addOffset(1, owner, 0);
    }

    public static void addRevisionValue(FlatBufferBuilder builder, int revision) {
        builder.addInt(2, revision, 0);
    }

    public static void addCategory(FlatBufferBuilder builder, int category) {
        builder.addOffset(4, category, 0);
    }

    public static void addDescription(FlatBufferBuilder builder, int description) {
        builder.addOffset(5, description, 0);
    }

    public static void addPriority(FlatBufferBuilder builder, int priority) {
        builder.addInt(6, priority, 0);
    }

    public static void addRegion(FlatBufferBuilder builder, int region) {
        builder.addOffset(11, region, 0);
    }

    public static void addCreatedAt(FlatBufferBuilder builder, long createdAt) {
        builder.addLong(8, createdAt, 0L);
    }

    public static void addUpdatedAt(FlatBufferBuilder builder, long updatedAt) {
        builder.addLong(9, updatedAt, 0L);
    }

    public static void addExpiry(FlatBufferBuilder builder, long expiry) {
        builder.addLong(10, expiry, 0L);
    }

    public static void addTimeout(FlatBufferBuilder builder, long timeout) {
        builder.addLong(12, timeout, 0L);
    }

    public Profile wrapBuffer(int tablePosition, ByteBuffer buffer) {
        // Only records the position and buffer; nothing is copied, so the getters see any later
        // writes to the buffer.
        __reset(tablePosition, buffer);
        return this;
    }

    public String getName() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }

    public static int createProfile(FlatBufferBuilder builder, int name, int owner, int revision, byte level, int category, int description, int priority, long serial, long createdAt, long updatedAt, long expiry, int region, long timeout) {
        // Fields go in by size: the five longs first, then the seven 4-byte ints and offsets, then
        // the level byte, which keeps alignment padding small. name, owner, category, description
        // and region must be built before this call opens the table.
        builder.startTable(13);
        addTimeout(builder, timeout);
        addExpiry(builder, expiry);
        addUpdatedAt(builder, updatedAt);
        addCreatedAt(builder, createdAt);
        addSerial(builder, serial);
        addRegion(builder, region);
        addPriority(builder, priority);
        addDescription(builder, description);
        addCategory(builder, category);
        addRevisionValue(builder, revision);
        addOwner(builder, owner);
        addName(builder, name);
        addLevel(builder, level);
        return endProfile(builder);
    }

    public static void addName(FlatBufferBuilder builder, int name) {
        builder.addOffset(0, name, 0);
    }

    public static void addLevel(FlatBufferBuilder builder, byte level) {
        builder.addByte(3, level, 0);
    }

    public static void addSerial(FlatBufferBuilder builder, long serial) {
        builder.addLong(7, serial, 0L);
    }

    public static int endProfile(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
