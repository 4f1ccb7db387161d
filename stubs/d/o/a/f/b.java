package d.o.a.f;

/** Stand-in for the Lua view engine's script bundle: the script a view loads. */
public final class b {
    public final String uri;

    public b(String uri) {
        this.uri = uri;
    }
}
