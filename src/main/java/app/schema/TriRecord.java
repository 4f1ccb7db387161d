package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class TriRecord extends Table {
  /**
   * The ints for slots 1 and 0 go in before the byte in slot 2. startTable gets 3, one more than the
   * highest slot.
   */
  public static int create(FlatBufferBuilder builder, int intSlot0, int intSlot1, byte byteSlot2) {
        builder.startTable(3);
        addIntSlot1(builder, intSlot1);
        addIntSlot0(builder, intSlot0);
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

  public static int endTable(FlatBufferBuilder builder) {
        return builder.endTable();
    }

}
