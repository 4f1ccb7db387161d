/*
 * Writes one 15-slot table of ints, two longs and a byte into a FlatBufferBuilder, with no
 * readers. create must run while no other table or vector is open in the builder, and it returns
 * the offset from endTable. Every int argument except slot 2 goes through addOffset, so each must
 * be 0 or the offset of an object already finished in the same builder.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class MetricsRecord extends Table {
  /**
   * The longs (slots 12 and 11) go in first, then the ints in slot order 13 and 10 down to 0, and
   * byte slot 14 last. startTable gets 15, one more than slot 14.
   */
  public static int create(FlatBufferBuilder builder, int intSlot0, int intSlot1, int intSlot2, int intSlot3, int intSlot4, int intSlot5, int intSlot6, int intSlot7, int intSlot8, int intSlot9, int intSlot10, long longSlot11, long longSlot12, int intSlot13, byte byteSlot14) {
        builder.startTable(15);
        // Putting the 8-byte values first lets them share one alignment step, rather than possibly
        // padding before each long if they came after the ints.
        addLongSlot12(builder, longSlot12);
        addLongSlot11(builder, longSlot11);
        addIntSlot13(builder, intSlot13);
        addIntSlot10(builder, intSlot10);
        addIntSlot9(builder, intSlot9);
        addIntSlot8(builder, intSlot8);
        addIntSlot7(builder, intSlot7);
        addIntSlot6(builder, intSlot6);
        addIntSlot5(builder, intSlot5);
        addIntSlot4(builder, intSlot4);
        addIntSlot3(builder, intSlot3);
        addIntSlot2(builder, intSlot2);
        addIntSlot1(builder, intSlot1);
        addIntSlot0(builder, intSlot0);
        // The byte follows all the 4-byte values, so no padding is needed ahead of it; a 0 is not
        // stored.
        addByteSlot14(builder, byteSlot14);
        return endTable(builder);
    }

  public static void addIntSlot0(FlatBufferBuilder builder, int intSlot0) {
        builder.addOffset(0, intSlot0, 0);
    }

  public static void addIntSlot1(FlatBufferBuilder builder, int intSlot1) {
        builder.addOffset(1, intSlot1, 0);
    }

  /**
   * Slot 2 is written through addInt, while every other int slot in this table goes through addOffset. Copying
   * this adder for a new slot carries that choice with it.
   */
  public static void addIntSlot2(FlatBufferBuilder builder, int intSlot2) {
        // addInt stores the number itself, so 40 stays 40 in the buffer instead of becoming a
        // distance; 0 is still omitted as the default.
        builder.addInt(2, intSlot2, 0);
    }

  public static void addIntSlot3(FlatBufferBuilder builder, int intSlot3) {
        builder.addOffset(3, intSlot3, 0);
    }

  public static void addIntSlot4(FlatBufferBuilder builder, int intSlot4) {
        builder.addOffset(4, intSlot4, 0);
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

  public static void addIntSlot8(FlatBufferBuilder builder, int intSlot8) {
        builder.addOffset(8, intSlot8, 0);
    }

  public static void addIntSlot9(FlatBufferBuilder builder, int intSlot9) {
        builder.addOffset(9, intSlot9, 0);
    }

  public static void addIntSlot10(FlatBufferBuilder builder, int intSlot10) {
        builder.addOffset(10, intSlot10, 0);
    }

  public static void addByteSlot14(FlatBufferBuilder builder, byte byteSlot14) {
        builder.addByte(14, byteSlot14, 0);
    }

  public static void addIntSlot13(FlatBufferBuilder builder, int intSlot13) {
        builder.addOffset(13, intSlot13, 0);
    }

  public static void addLongSlot11(FlatBufferBuilder builder, long longSlot11) {
        // A long equal to 0L is not written; any other value takes 8 aligned bytes.
        builder.addLong(11, longSlot11, 0L);
    }

  public static void addLongSlot12(FlatBufferBuilder builder, long longSlot12) {
        builder.addLong(12, longSlot12, 0L);
    }

  public static int endTable(FlatBufferBuilder builder) {
        return builder.endTable();
    }

}
