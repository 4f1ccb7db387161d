package app.schema;

@SuppressWarnings("unused")
public final class IndexRecord extends d.h.b.c {
  /**
   * All four int slots here go through a rather than b, unlike most int slots in these tables.
   * Adds run from slot 3 down to 0, and h gets 4.
   */
  public static int create(d.h.b.a builder, int intSlot0, int intSlot1, int intSlot2, int intSlot3) {
        builder.h(4);
        addIntSlot3(builder, intSlot3);
        addIntSlot2(builder, intSlot2);
        addIntSlot1(builder, intSlot1);
        addIntSlot0(builder, intSlot0);
        return endTable(builder);
    }

  public static void addIntSlot0(d.h.b.a builder, int intSlot0) {
        builder.a(0, intSlot0, 0);
    }

  public static void addIntSlot1(d.h.b.a builder, int intSlot1) {
        builder.a(1, intSlot1, 0);
    }

  public static void addIntSlot2(d.h.b.a builder, int intSlot2) {
        builder.a(2, intSlot2, 0);
    }

  public static void addIntSlot3(d.h.b.a builder, int intSlot3) {
        builder.a(3, intSlot3, 0);
    }

  public static int endTable(d.h.b.a builder) {
        return builder.b();
    }

}
