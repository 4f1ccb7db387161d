package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class FlagRecord extends Table {
  /**
   * The ints in slots 4 and 2 go in before the bytes in slots 3, 1 and 0, so insertion order
   * follows value width rather than slot number. startTable gets 5, one more than slot 4.
   */
  public static int create(FlatBufferBuilder builder, byte byteSlot0, byte byteSlot1, int intSlot2, byte byteSlot3, int intSlot4) {
        builder.startTable(5);
        addIntSlot4(builder, intSlot4);
        addIntSlot2(builder, intSlot2);
        addByteSlot3(builder, byteSlot3);
        addByteSlot1(builder, byteSlot1);
        addByteSlot0(builder, byteSlot0);
        return endTable(builder);
    }

  public static void addByteSlot0(FlatBufferBuilder builder, byte byteSlot0) {
        builder.addByte(0, byteSlot0, 0);
    }

  public static void addByteSlot1(FlatBufferBuilder builder, byte byteSlot1) {
        builder.addByte(1, byteSlot1, 0);
    }

  public static void addIntSlot2(FlatBufferBuilder builder, int intSlot2) {
        builder.addOffset(2, intSlot2, 0);
    }

  public static void addByteSlot3(FlatBufferBuilder builder, byte byteSlot3) {
        builder.addByte(3, byteSlot3, 0);
    }

  public static void addIntSlot4(FlatBufferBuilder builder, int intSlot4) {
        builder.addOffset(4, intSlot4, 0);
    }

  public static int endTable(FlatBufferBuilder builder) {
        return builder.endTable();
    }

}
