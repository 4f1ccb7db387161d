/*
 * Writes and reads a 13-slot table mixing ints, strings, doubles, floats, a byte and a long.
 * create uses one add call per slot: addInt for plain numbers and addOffset for slots holding
 * string offsets. Getters read each slot at vtable offset 4 + 2 × slot. Strings must be created in
 * the builder before create. The finished table is found again through getRootAs or initRoot.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class SensorReading extends Table {
  public static SensorReading getRootAs(ByteBuffer buffer) {
        SensorReading object = new SensorReading();
        initRoot(buffer, object);
        return object;
    }

  /**
   * Offset 6 is slot 1, read as a string, while slot 0 is read as a plain int. create writes slot
   * 1 with addOffset and slot 0 with addInt. Slots 10 and 12 (strings, addOffset) and slot 8 (int, addInt) follow the same
   * split.
   */
  public String getLabel() {
        int offset = __offset(6);
        return offset != 0 ? __string(offset + super.bb_pos) : null;
    }

  public double getX() {
        int offset = __offset(8);
        // Offsets 8, 10 and 12 are the double slots 2, 3 and 4; a 0.0 was not stored and comes
        // back as the 0.0 default.
        return offset != 0 ? super.bb.getDouble(offset + super.bb_pos) : 0.0d;
    }

  public double getY() {
        int offset = __offset(10);
        return offset != 0 ? super.bb.getDouble(offset + super.bb_pos) : 0.0d;
    }

  public double getZ() {
        int offset = __offset(12);
        return offset != 0 ? super.bb.getDouble(offset + super.bb_pos) : 0.0d;
    }

  public float getTemp() {
        int offset = __offset(14);
        // Slot 5. The float adders compare against 0.0d, which 0.0f and -0.0f both equal, so
        // either is omitted and reads back as 0.0f.
        return offset != 0 ? super.bb.getFloat(offset + super.bb_pos) : 0.0f;
    }

  public float getHumidity() {
        int offset = __offset(16);
        return offset != 0 ? super.bb.getFloat(offset + super.bb_pos) : 0.0f;
    }

  public byte getStatus() {
        int offset = __offset(18);
        return offset != 0 ? super.bb.get(offset + super.bb_pos) : 0;
    }

  /**
   * Offset 20 is slot 8, written by addIntSlot8 through addInt.
   */
  public int getCount() {
        int offset = __offset(20);
        return offset != 0 ? super.bb.getInt(offset + super.bb_pos) : 0;
    }

  public float getPressure() {
        int offset = __offset(22);
        return offset != 0 ? super.bb.getFloat(offset + super.bb_pos) : 0.0f;
    }

  public String getUnit() {
        int offset = __offset(24);
        // Slot 10, a string whose offset create stores through addIntSlot10; null when intSlot10
        // was 0.
        return offset != 0 ? __string(offset + super.bb_pos) : null;
    }

  public long getStamp() {
        int offset = __offset(26);
        // Slot 11, the long added first in create so it precedes the 4-byte values.
        return offset != 0 ? super.bb.getLong(offset + super.bb_pos) : 0L;
    }

  public String getNote() {
        int offset = __offset(28);
        return offset != 0 ? __string(offset + super.bb_pos) : null;
    }

  public static SensorReading initRoot(ByteBuffer buffer, SensorReading object) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Adds the root offset read at the current position to that position to find the table.
        object.attach(buffer.getInt(buffer.position()) + buffer.position(), buffer);
        return object;
    }

  public SensorReading attach(int bb_pos, ByteBuffer bb) {
        __reset(bb_pos, bb);
        return this;
    }

  public int getSerial() {
        int offset = __offset(4);
        // Offset 4 is slot 0, stored by addInt, so this returns the number passed as intSlot0, or
        // 0 when it was absent.
        return offset != 0 ? super.bb.getInt(offset + super.bb_pos) : 0;
    }

  /**
   * The long and the three doubles go in first, then the 4-byte slots, and byte slot 7 last. The
   * parameters follow slot order; the adds do not. startTable gets 13 for slots 0 to 12.
   */
  public static int create(FlatBufferBuilder builder, int intSlot0, int intSlot1, double doubleSlot2, double doubleSlot3, double doubleSlot4, float floatSlot5, float floatSlot6, byte byteSlot7, int intSlot8, float floatSlot9, int intSlot10, long longSlot11, int intSlot12) {
        builder.startTable(13);
        addLongSlot11(builder, longSlot11);
        addDoubleSlot4(builder, doubleSlot4);
        addDoubleSlot3(builder, doubleSlot3);
        addDoubleSlot2(builder, doubleSlot2);
        addIntSlot12(builder, intSlot12);
        addIntSlot10(builder, intSlot10);
        addFloatSlot9(builder, floatSlot9);
        addIntSlot8(builder, intSlot8);
        addFloatSlot6(builder, floatSlot6);
        addFloatSlot5(builder, floatSlot5);
        addIntSlot1(builder, intSlot1);
        addIntSlot0(builder, intSlot0);
        addByteSlot7(builder, byteSlot7);
        return endTable(builder);
    }

  public static void addIntSlot0(FlatBufferBuilder builder, int intSlot0) {
        // addInt writes the number as given, so any int, negatives included, round-trips
        // unchanged.
        builder.addInt(0, intSlot0, 0);
    }

  public static void addIntSlot1(FlatBufferBuilder builder, int intSlot1) {
        // Must be a finished string's offset, since getLabel follows it as one; 0 leaves the label
        // absent.
        builder.addOffset(1, intSlot1, 0);
    }

  public static void addDoubleSlot2(FlatBufferBuilder builder, double doubleSlot2) {
        builder.addDouble(2, doubleSlot2, 0.0);
    }

  public static void addDoubleSlot3(FlatBufferBuilder builder, double doubleSlot3) {
        builder.addDouble(3, doubleSlot3, 0.0);
    }

  public static void addDoubleSlot4(FlatBufferBuilder builder, double doubleSlot4) {
        builder.addDouble(4, doubleSlot4, 0.0);
    }

  public static void addFloatSlot5(FlatBufferBuilder builder, float floatSlot5) {
        builder.addFloat(5, floatSlot5, 0.0d);
    }

  public static void addFloatSlot6(FlatBufferBuilder builder, float floatSlot6) {
        builder.addFloat(6, floatSlot6, 0.0d);
    }

  public static void addByteSlot7(FlatBufferBuilder builder, byte byteSlot7) {
        builder.addByte(7, byteSlot7, 0);
    }

  public static void addIntSlot8(FlatBufferBuilder builder, int intSlot8) {
        builder.addInt(8, intSlot8, 0);
    }

  public static void addFloatSlot9(FlatBufferBuilder builder, float floatSlot9) {
        builder.addFloat(9, floatSlot9, 0.0d);
    }

  public static void addIntSlot10(FlatBufferBuilder builder, int intSlot10) {
        builder.addOffset(10, intSlot10, 0);
    }

  public static void addLongSlot11(FlatBufferBuilder builder, long longSlot11) {
        builder.addLong(11, longSlot11, 0L);
    }

  public static void addIntSlot12(FlatBufferBuilder builder, int intSlot12) {
        builder.addOffset(12, intSlot12, 0);
    }

  public static int endTable(FlatBufferBuilder builder) {
        return builder.endTable();
    }

}
