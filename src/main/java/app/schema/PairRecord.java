package app.schema;

@SuppressWarnings("unused")
public final class PairRecord extends d.h.b.c {
  /**
   * Adds run from the higher slot down, as in the other int-only tables. h gets 2 for slots 0 and
   * 1.
   */
  public static int create(d.h.b.a builder, int intSlot0, int intSlot1) {
        builder.h(2);
        addIntSlot1(builder, intSlot1);
        addIntSlot0(builder, intSlot0);
        return endTable(builder);
    }

  public static void addIntSlot0(d.h.b.a builder, int intSlot0) {
        builder.b(0, intSlot0, 0);
    }

  public static void addIntSlot1(d.h.b.a builder, int intSlot1) {
        builder.b(1, intSlot1, 0);
    }

  public static int endTable(d.h.b.a builder) {
        return builder.b();
    }

}
