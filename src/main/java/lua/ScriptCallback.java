/*
 * Script-load callback whose three handlers ignore their arguments; both boolean handlers return
 * false, and the held activity is never used.
 */
package lua;

import org.luaj.vm2.LuaValue;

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

    public final boolean a(LuaValue first, LuaValue second, LuaValue third) {
        return false;
    }
}
