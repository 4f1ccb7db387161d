package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class ShortHeader extends Table {
  /**
   * One int and two bytes: the int goes in before the bytes, and the bytes are added in reverse
   * slot order. startTable gets 3, one more than the highest slot number.
   */
  public static int create(FlatBufferBuilder builder, int intSlot0, byte byteSlot1, byte byteSlot2) {
        builder.startTable(3);
        addIntSlot0(builder, intSlot0);
        addByteSlot2(builder, byteSlot2);
        addByteSlot1(builder, byteSlot1);
        return endTable(builder);
    }

  public static void addIntSlot0(FlatBufferBuilder builder, int intSlot0) {
        builder.addOffset(0, intSlot0, 0);
    }

  public static void addByteSlot1(FlatBufferBuilder builder, byte byteSlot1) {
        builder.addByte(1, byteSlot1, 0);
    }

  public static void addByteSlot2(FlatBufferBuilder builder, byte byteSlot2) {
        builder.addByte(2, byteSlot2, 0);
    }

  public static int endTable(FlatBufferBuilder builder) {
        return builder.endTable();
    }

}
