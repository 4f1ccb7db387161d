package app.schema;

@SuppressWarnings("unused")
public final class FlagRecord extends d.h.b.c {
  /**
   * The ints in slots 4 and 2 go in before the bytes in slots 3, 1 and 0, so insertion order
   * follows value width rather than slot number. h gets 5, one more than slot 4.
   */
  public static int create(d.h.b.a builder, byte byteSlot0, byte byteSlot1, int intSlot2, byte byteSlot3, int intSlot4) {
        builder.h(5);
        addIntSlot4(builder, intSlot4);
        addIntSlot2(builder, intSlot2);
        addByteSlot3(builder, byteSlot3);
        addByteSlot1(builder, byteSlot1);
        addByteSlot0(builder, byteSlot0);
        return endTable(builder);
    }

  public static void addByteSlot0(d.h.b.a builder, byte byteSlot0) {
        builder.a(0, byteSlot0, 0);
    }

  public static void addByteSlot1(d.h.b.a builder, byte byteSlot1) {
        builder.a(1, byteSlot1, 0);
    }

  public static void addIntSlot2(d.h.b.a builder, int intSlot2) {
        builder.b(2, intSlot2, 0);
    }

  public static void addByteSlot3(d.h.b.a builder, byte byteSlot3) {
        builder.a(3, byteSlot3, 0);
    }

  public static void addIntSlot4(d.h.b.a builder, int intSlot4) {
        builder.b(4, intSlot4, 0);
    }

  public static int endTable(d.h.b.a builder) {
        return builder.b();
    }

}
