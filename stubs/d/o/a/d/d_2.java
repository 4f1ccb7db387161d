package d.o.a.d;

import org.luaj.vm2.LuaValue;

/** Stand-in for the Lua view engine's script loader: only its callback type is used. */
public final class d_2 {

    public interface c {
        /** After the script ran: whether it ran. */
        void a(String uri, boolean executed);

        /** The script is found; true when the caller runs it itself. */
        boolean a(d.o.a.f.b bundle);

        /** The script is compiled; true when the caller runs it itself. */
        boolean a(LuaValue chunk, LuaValue globals, LuaValue view);
    }
}
