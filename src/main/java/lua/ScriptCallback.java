package lua;

import org.e.a.s;

final class ScriptCallback implements d.o.a.d.d_2.c {
    final LuaActivity activity;

    ScriptCallback(LuaActivity activity) {
        this.activity = activity;
    }

    public final void a(String text, boolean flag) {
    }

    public final boolean a(d.o.a.f.b script) {
        return false;
    }

    public final boolean a(s first, s second, s third) {
        return false;
    }
}
