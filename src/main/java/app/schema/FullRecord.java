/*
 * Writes one 28-slot table and two kinds of 4-byte vectors into a FlatBufferBuilder, with no
 * readers. create must not run while another table or vector is open in the same builder, since
 * the builder forbids nesting. It calls startTable, adds every slot, then calls endTable, whose
 * result a parent table or the root can use. Int slots go through addOffset, so each int argument
 * must be 0 or the offset of something already finished in that builder, such as a vector returned
 * by createOffsetVector.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class FullRecord extends Table {
  public static int create(FlatBufferBuilder builder, int intSlot0, int intSlot1, int intSlot2, int intSlot3, int intSlot4, int intSlot5, int intSlot6, int intSlot7, int intSlot8, int intSlot9, int intSlot10, int intSlot11, int intSlot12, int intSlot13, byte byteSlot14, byte byteSlot15, byte byteSlot16, byte byteSlot17, int intSlot18, int intSlot19, int intSlot20, int intSlot21, int intSlot22, byte byteSlot23, int intSlot24, int intSlot25, int intSlot26, int intSlot27) {
        // This is 28, one more than the highest slot used (27), the same rule as startTable(3) for slots 0
        // to 2 elsewhere. A new slot 28 would need it raised to 29.
        builder.startTable(28);
        // All 23 int slots go in first, from 27 down to 0, skipping the byte slots 23 and 17 to
        // 14. Keeping the 4-byte values together avoids the alignment padding that bytes placed
        // between them would need.
        addIntSlot27(builder, intSlot27);
        addIntSlot26(builder, intSlot26);
        addIntSlot25(builder, intSlot25);
        addIntSlot24(builder, intSlot24);
        addIntSlot22(builder, intSlot22);
        addIntSlot21(builder, intSlot21);
        addIntSlot20(builder, intSlot20);
        addIntSlot19(builder, intSlot19);
        addIntSlot18(builder, intSlot18);
        addIntSlot13(builder, intSlot13);
        addIntSlot12(builder, intSlot12);
        addIntSlot11(builder, intSlot11);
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
        // A byte equal to the default 0 is not stored at all.
        addByteSlot23(builder, byteSlot23);
        addByteSlot17(builder, byteSlot17);
        addByteSlot16(builder, byteSlot16);
        addByteSlot15(builder, byteSlot15);
        addByteSlot14(builder, byteSlot14);
        return endTable(builder);
    }

  public static void addIntSlot0(FlatBufferBuilder builder, int intSlot0) {
        // A zero argument is skipped. Any other value is taken as a builder offset and stored as a
        // distance: if offset() is 100 after alignment and the argument is 40, the stored int is
        // 100 - 40 + 4 = 64.
        builder.addOffset(0, intSlot0, 0);
    }

  public static void addIntSlot1(FlatBufferBuilder builder, int intSlot1) {
        builder.addOffset(1, intSlot1, 0);
    }

  public static void addIntSlot2(FlatBufferBuilder builder, int intSlot2) {
        builder.addOffset(2, intSlot2, 0);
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

  public static void addIntSlot11(FlatBufferBuilder builder, int intSlot11) {
        builder.addOffset(11, intSlot11, 0);
    }

  public static void addIntSlot12(FlatBufferBuilder builder, int intSlot12) {
        builder.addOffset(12, intSlot12, 0);
    }

  public static void addIntSlot13(FlatBufferBuilder builder, int intSlot13) {
        builder.addOffset(13, intSlot13, 0);
    }

  /**
   * The byte slots use addByte, where the int slots use addOffset.
   */
  public static void addByteSlot14(FlatBufferBuilder builder, byte byteSlot14) {
        builder.addByte(14, byteSlot14, 0);
    }

  public static void addByteSlot15(FlatBufferBuilder builder, byte byteSlot15) {
        builder.addByte(15, byteSlot15, 0);
    }

  public static void addByteSlot16(FlatBufferBuilder builder, byte byteSlot16) {
        builder.addByte(16, byteSlot16, 0);
    }

  public static void addByteSlot17(FlatBufferBuilder builder, byte byteSlot17) {
        builder.addByte(17, byteSlot17, 0);
    }

  public static void addIntSlot18(FlatBufferBuilder builder, int intSlot18) {
        builder.addOffset(18, intSlot18, 0);
    }

  public static void addIntSlot19(FlatBufferBuilder builder, int intSlot19) {
        builder.addOffset(19, intSlot19, 0);
    }

  public static void addIntSlot20(FlatBufferBuilder builder, int intSlot20) {
        builder.addOffset(20, intSlot20, 0);
    }

  public static void addIntSlot21(FlatBufferBuilder builder, int intSlot21) {
        builder.addOffset(21, intSlot21, 0);
    }

  public static void addIntSlot22(FlatBufferBuilder builder, int intSlot22) {
        builder.addOffset(22, intSlot22, 0);
    }

  public static void addByteSlot23(FlatBufferBuilder builder, byte byteSlot23) {
        builder.addByte(23, byteSlot23, 0);
    }

  public static void addIntSlot24(FlatBufferBuilder builder, int intSlot24) {
        builder.addOffset(24, intSlot24, 0);
    }

  public static void addIntSlot25(FlatBufferBuilder builder, int intSlot25) {
        builder.addOffset(25, intSlot25, 0);
    }

  public static void addIntSlot26(FlatBufferBuilder builder, int intSlot26) {
        builder.addOffset(26, intSlot26, 0);
    }

  public static void addIntSlot27(FlatBufferBuilder builder, int intSlot27) {
        builder.addOffset(27, intSlot27, 0);
    }

  public static int createIntVector(FlatBufferBuilder builder, int[] data) {
        // The arguments are element size 4, data.length elements and alignment 4. An empty array
        // still yields a valid zero-length vector.
        builder.startVector(4, data.length, 4);
        // elements are prepended, so the array is walked from the end
        for (int index = data.length - 1; index >= 0; index--) {
            // Each element goes through addInt here; createOffsetVector is identical except that it
            // uses addOffset per element.
            builder.addInt(data[index]);
        }
        // endVector writes the element count ahead of the data and returns the vector's offset.
        return builder.endVector();
    }

  public static int createOffsetVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int index = data.length - 1; index >= 0; index--) {
            // Each element must be a finished object's offset, because addOffset stores it
            // relative to the element's own position. The same array therefore produces different
            // bytes here than in createIntVector.
            builder.addOffset(data[index]);
        }
        return builder.endVector();
    }

  public static int endTable(FlatBufferBuilder builder) {
        // Must follow startTable on the same builder; writes the vtable, which the builder may
        // share with an identical earlier one.
        return builder.endTable();
    }

}
