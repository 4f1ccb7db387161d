package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class IndexRecord extends Table {
  /**
   * All four int slots here go through addInt rather than addOffset, unlike most int slots in these tables.
   * Adds run from slot 3 down to 0, and startTable gets 4.
   */
  public static int create(FlatBufferBuilder builder, int intSlot0, int intSlot1, int intSlot2, int intSlot3) {
        builder.startTable(4);
        addIntSlot3(builder, intSlot3);
        addIntSlot2(builder, intSlot2);
        addIntSlot1(builder, intSlot1);
        addIntSlot0(builder, intSlot0);
        return endTable(builder);
    }

  public static void addIntSlot0(FlatBufferBuilder builder, int intSlot0) {
        builder.addInt(0, intSlot0, 0);
    }

  public static void addIntSlot1(FlatBufferBuilder builder, int intSlot1) {
        builder.addInt(1, intSlot1, 0);
    }

  public static void addIntSlot2(FlatBufferBuilder builder, int intSlot2) {
        builder.addInt(2, intSlot2, 0);
    }

  public static void addIntSlot3(FlatBufferBuilder builder, int intSlot3) {
        builder.addInt(3, intSlot3, 0);
    }

  public static int endTable(FlatBufferBuilder builder) {
        return builder.endTable();
    }

}
