package app.schema;

@SuppressWarnings("unused")
public final class MetricsRecord extends d.h.b.c {
  /**
   * The longs (slots 12 and 11) go in first, then the ints in slot order 13 and 10 down to 0, and
   * byte slot 14 last. h gets 15, one more than slot 14.
   */
  public static int create(d.h.b.a builder, int intSlot0, int intSlot1, int intSlot2, int intSlot3, int intSlot4, int intSlot5, int intSlot6, int intSlot7, int intSlot8, int intSlot9, int intSlot10, long longSlot11, long longSlot12, int intSlot13, byte byteSlot14) {
        builder.h(15);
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
        addByteSlot14(builder, byteSlot14);
        return endTable(builder);
    }

  public static void addIntSlot0(d.h.b.a builder, int intSlot0) {
        builder.b(0, intSlot0, 0);
    }

  public static void addIntSlot1(d.h.b.a builder, int intSlot1) {
        builder.b(1, intSlot1, 0);
    }

  /**
   * Slot 2 is written through a, while every other int slot in this table goes through b. Copying
   * this adder for a new slot carries that choice with it.
   */
  public static void addIntSlot2(d.h.b.a builder, int intSlot2) {
        builder.a(2, intSlot2, 0);
    }

  public static void addIntSlot3(d.h.b.a builder, int intSlot3) {
        builder.b(3, intSlot3, 0);
    }

  public static void addIntSlot4(d.h.b.a builder, int intSlot4) {
        builder.b(4, intSlot4, 0);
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

  public static void addIntSlot8(d.h.b.a builder, int intSlot8) {
        builder.b(8, intSlot8, 0);
    }

  public static void addIntSlot9(d.h.b.a builder, int intSlot9) {
        builder.b(9, intSlot9, 0);
    }

  public static void addIntSlot10(d.h.b.a builder, int intSlot10) {
        builder.b(10, intSlot10, 0);
    }

  public static void addByteSlot14(d.h.b.a builder, byte byteSlot14) {
        builder.a(14, byteSlot14, 0);
    }

  public static void addIntSlot13(d.h.b.a builder, int intSlot13) {
        builder.b(13, intSlot13, 0);
    }

  /**
   * The long slots pass 0L as the third argument, so the long overload is chosen rather than the
   * int one.
   */
  public static void addLongSlot11(d.h.b.a builder, long longSlot11) {
        builder.a(11, longSlot11, 0L);
    }

  public static void addLongSlot12(d.h.b.a builder, long longSlot12) {
        builder.a(12, longSlot12, 0L);
    }

  public static int endTable(d.h.b.a builder) {
        return builder.b();
    }

}
