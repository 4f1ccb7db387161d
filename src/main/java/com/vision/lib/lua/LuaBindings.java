/*
 * A holder with no members; its private constructor stops anyone from making an instance.
 */
package com.vision.lib.lua;

/** The binder class handed to the Lua view engine; scripts reach the app through {@code bridge}. */
public final class LuaBindings {

    private LuaBindings() {
    }
}
