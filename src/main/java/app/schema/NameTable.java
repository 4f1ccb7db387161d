/*
 * Reads and writes a ten-slot table of two string vectors, three strings, three bytes, a long, and
 * slot 0, which no getter reads. Writers build the strings first, then the vectors, then call
 * create with those offsets. getRootAs then attaches a reader, and each getter maps vtable offset
 * 4 + 2 × slot, returning 0 or null for absent slots.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class NameTable extends Table {
  public static NameTable getRootAs(ByteBuffer buffer) {
        NameTable object = new NameTable();
        initRoot(buffer, object);
        return object;
    }

  public byte getFirstFlag() {
        int offset = __offset(8);
        return offset != 0 ? super.bb.get(offset + super.bb_pos) : 0;
    }

  public byte getSecondFlag() {
        int offset = __offset(10);
        return offset != 0 ? super.bb.get(offset + super.bb_pos) : 0;
    }

  public byte getThirdFlag() {
        int offset = __offset(12);
        return offset != 0 ? super.bb.get(offset + super.bb_pos) : 0;
    }

  public int getTagsCount() {
        int offset = __offset(14);
        // __vector_len follows slot 5's offset and reads the vector's length prefix.
        return offset != 0 ? __vector_len(offset) : 0;
    }

  public String getTitle() {
        int offset = __offset(16);
        // __string follows the stored relative offset and decodes a new String on each call; null
        // means create got 0 for intSlot6.
        return offset != 0 ? __string(offset + super.bb_pos) : null;
    }

  public String getSubtitle() {
        int offset = __offset(18);
        return offset != 0 ? __string(offset + super.bb_pos) : null;
    }

  public long getStamp() {
        int offset = __offset(20);
        // Slot 8; a longSlot8 of 0 was never stored, and the default gives back that same 0.
        return offset != 0 ? super.bb.getLong(offset + super.bb_pos) : 0L;
    }

  public String getOwner() {
        int offset = __offset(22);
        return offset != 0 ? __string(offset + super.bb_pos) : null;
    }

  public static NameTable initRoot(ByteBuffer buffer, NameTable object) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The root offset at the current position is added to that position: position 8 holding 12
        // puts the table at byte 20.
        object.attach(buffer.getInt(buffer.position()) + buffer.position(), buffer);
        return object;
    }

  public NameTable attach(int bb_pos, ByteBuffer bb) {
        __reset(bb_pos, bb);
        return this;
    }

  /**
   * The long slot 8 goes in first, then the int slots from 9 down to 0, then the bytes 4, 3, 2.
   * startTable gets 10, one more than slot 9.
   */
  public static int create(FlatBufferBuilder builder, int intSlot0, int intSlot1, byte byteSlot2, byte byteSlot3, byte byteSlot4, int intSlot5, int intSlot6, int intSlot7, long longSlot8, int intSlot9) {
        builder.startTable(10);
        // Int arguments must be 0 or finished offsets: slot 1 the names vector, slot 5 the tags
        // vector, and slots 6, 7 and 9 the title, subtitle and owner strings.
        addLongSlot8(builder, longSlot8);
        addIntSlot9(builder, intSlot9);
        addIntSlot7(builder, intSlot7);
        addIntSlot6(builder, intSlot6);
        addIntSlot5(builder, intSlot5);
        addIntSlot1(builder, intSlot1);
        addIntSlot0(builder, intSlot0);
        addByteSlot4(builder, byteSlot4);
        addByteSlot3(builder, byteSlot3);
        addByteSlot2(builder, byteSlot2);
        return endTable(builder);
    }

  public static void addIntSlot0(FlatBufferBuilder builder, int intSlot0) {
        builder.addOffset(0, intSlot0, 0);
    }

  public static void addIntSlot1(FlatBufferBuilder builder, int intSlot1) {
        builder.addOffset(1, intSlot1, 0);
    }

  public static void addByteSlot2(FlatBufferBuilder builder, byte byteSlot2) {
        builder.addByte(2, byteSlot2, 0);
    }

  public static void addByteSlot3(FlatBufferBuilder builder, byte byteSlot3) {
        builder.addByte(3, byteSlot3, 0);
    }

  public static void addByteSlot4(FlatBufferBuilder builder, byte byteSlot4) {
        builder.addByte(4, byteSlot4, 0);
    }

  public static void addIntSlot5(FlatBufferBuilder builder, int intSlot5) {
        builder.addOffset(5, intSlot5, 0);
    }

  public static void addIntSlot6(FlatBufferBuilder builder, int intSlot6) {
        builder.addOffset(6, intSlot6, 0);
    }

  public static void addIntSlot7(FlatBufferBuilder builder, int intSlot7) {
        builder.addOffset(7, intSlot7, 0);
    }

  public static void addLongSlot8(FlatBufferBuilder builder, long longSlot8) {
        builder.addLong(8, longSlot8, 0L);
    }

  public static void addIntSlot9(FlatBufferBuilder builder, int intSlot9) {
        builder.addOffset(9, intSlot9, 0);
    }

  public static int endTable(FlatBufferBuilder builder) {
        return builder.endTable();
    }

  public String getNameAt(int vector_index) {
        int offset = __offset(6);
        // Elements are 4-byte offsets, so entry i sits i × 4 bytes past the data start;
        // vector_index is expected to be below getNamesCount().
        return offset != 0 ? __string(__vector(offset) + vector_index * 4) : null;
    }

  public int getNamesCount() {
        int offset = __offset(6);
        return offset != 0 ? __vector_len(offset) : 0;
    }

  public static int createNamesVector(FlatBufferBuilder builder, int[] data) {
        // Walking backwards while prepending keeps data[0] first; every entry must already be a
        // finished string's offset.
        builder.startVector(4, data.length, 4);
        for (int index = data.length - 1; index >= 0; index--) {
            builder.addOffset(data[index]);
        }
        return builder.endVector();
    }

  public String getTagAt(int vector_index) {
        int offset = __offset(14);
        return offset != 0 ? __string(__vector(offset) + vector_index * 4) : null;
    }

  public static int createTagsVector(FlatBufferBuilder builder, int[] data) {
        // Must be built before create, since no vector can be open inside a table.
        builder.startVector(4, data.length, 4);
        for (int index = data.length - 1; index >= 0; index--) {
            builder.addOffset(data[index]);
        }
        return builder.endVector();
    }

  public static int createOffsetVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int index = data.length - 1; index >= 0; index--) {
            builder.addOffset(data[index]);
        }
        return builder.endVector();
    }

}
