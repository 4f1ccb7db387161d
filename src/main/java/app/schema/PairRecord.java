package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class PairRecord extends Table {
  /**
   * Adds run from the higher slot down, as in the other int-only tables. startTable gets 2 for slots 0 and
   * 1.
   */
  public static int create(FlatBufferBuilder builder, int intSlot0, int intSlot1) {
        builder.startTable(2);
        addIntSlot1(builder, intSlot1);
        addIntSlot0(builder, intSlot0);
        return endTable(builder);
    }

  public static void addIntSlot0(FlatBufferBuilder builder, int intSlot0) {
        builder.addOffset(0, intSlot0, 0);
    }

  public static void addIntSlot1(FlatBufferBuilder builder, int intSlot1) {
        builder.addOffset(1, intSlot1, 0);
    }

  public static int endTable(FlatBufferBuilder builder) {
        return builder.endTable();
    }

}
