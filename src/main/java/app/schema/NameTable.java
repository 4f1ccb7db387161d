package app.schema;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Slot map (offset = 4 + 2 × slot): 1 names, 2 to 4 flags, 5 tags, 6 title, 7 subtitle, 8 stamp, 9
 * owner. Slot 0 is written by create but has no reader in this class.
 */
@SuppressWarnings("unused")
public final class NameTable extends d.h.b.c {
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

  /**
   * Offset 14 is slot 5, the same vector that getTagAt reads.
   */
  public int getTagsCount() {
        int offset = __offset(14);
        return offset != 0 ? __vector_len(offset) : 0;
    }

  public String getTitle() {
        int offset = __offset(16);
        return offset != 0 ? __string(offset + super.bb_pos) : null;
    }

  public String getSubtitle() {
        int offset = __offset(18);
        return offset != 0 ? __string(offset + super.bb_pos) : null;
    }

  public long getStamp() {
        int offset = __offset(20);
        return offset != 0 ? super.bb.getLong(offset + super.bb_pos) : 0L;
    }

  public String getOwner() {
        int offset = __offset(22);
        return offset != 0 ? __string(offset + super.bb_pos) : null;
    }

  public static NameTable initRoot(ByteBuffer buffer, NameTable object) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        object.attach(buffer.getInt(buffer.position()) + buffer.position(), buffer);
        return object;
    }

  public NameTable attach(int bb_pos, ByteBuffer bb) {
        super.bb_pos = bb_pos;
        super.bb = bb;
        return this;
    }

  /**
   * The long slot 8 goes in first, then the int slots from 9 down to 0, then the bytes 4, 3, 2. h
   * gets 10, one more than slot 9.
   */
  public static int create(d.h.b.a builder, int intSlot0, int intSlot1, byte byteSlot2, byte byteSlot3, byte byteSlot4, int intSlot5, int intSlot6, int intSlot7, long longSlot8, int intSlot9) {
        builder.h(10);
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

  public static void addIntSlot0(d.h.b.a builder, int intSlot0) {
        builder.b(0, intSlot0, 0);
    }

  public static void addIntSlot1(d.h.b.a builder, int intSlot1) {
        builder.b(1, intSlot1, 0);
    }

  public static void addByteSlot2(d.h.b.a builder, byte byteSlot2) {
        builder.a(2, byteSlot2, 0);
    }

  public static void addByteSlot3(d.h.b.a builder, byte byteSlot3) {
        builder.a(3, byteSlot3, 0);
    }

  public static void addByteSlot4(d.h.b.a builder, byte byteSlot4) {
        builder.a(4, byteSlot4, 0);
    }

  public static void addIntSlot5(d.h.b.a builder, int intSlot5) {
        builder.b(5, intSlot5, 0);
    }

  public static void addIntSlot6(d.h.b.a builder, int intSlot6) {
        builder.b(6, intSlot6, 0);
    }

  public static void addIntSlot7(d.h.b.a builder, int intSlot7) {
        builder.b(7, intSlot7, 0);
    }

  public static void addLongSlot8(d.h.b.a builder, long longSlot8) {
        builder.a(8, longSlot8, 0L);
    }

  public static void addIntSlot9(d.h.b.a builder, int intSlot9) {
        builder.b(9, intSlot9, 0);
    }

  public static int endTable(d.h.b.a builder) {
        return builder.b();
    }

  /**
   * vector_index must lie between 0 and getNamesCount() - 1; nothing here checks it. Each entry
   * takes 4 bytes, so index 3 reads from the vector start plus 12.
   */
  public String getNameAt(int vector_index) {
        int offset = __offset(6);
        return offset != 0 ? __string(__vector(offset) + vector_index * 4) : null;
    }

  public int getNamesCount() {
        int offset = __offset(6);
        return offset != 0 ? __vector_len(offset) : 0;
    }

  /**
   * The result is meant for intSlot1 in create, which fills slot 1, the slot getNameAt reads. An
   * empty array gives a zero-length vector.
   */
  public static int createNamesVector(d.h.b.a builder, int[] data) {
        builder.c(4, data.length, 4);
        for (int index = data.length - 1; index >= 0; index--) {
            builder.b(data[index]);
        }
        return builder.c();
    }

  /**
   * Same rules as getNameAt, bounded by getTagsCount() instead.
   */
  public String getTagAt(int vector_index) {
        int offset = __offset(14);
        return offset != 0 ? __string(__vector(offset) + vector_index * 4) : null;
    }

  /**
   * The result is meant for intSlot5 in create, which fills slot 5, the slot getTagAt reads.
   */
  public static int createTagsVector(d.h.b.a builder, int[] data) {
        builder.c(4, data.length, 4);
        for (int index = data.length - 1; index >= 0; index--) {
            builder.b(data[index]);
        }
        return builder.c();
    }

  public static int createOffsetVector(d.h.b.a builder, int[] data) {
        builder.c(4, data.length, 4);
        for (int index = data.length - 1; index >= 0; index--) {
            builder.b(data[index]);
        }
        return builder.c();
    }

}
