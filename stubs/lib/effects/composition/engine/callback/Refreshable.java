package lib.effects.composition.engine.callback;

/** Stand-in for the effects library's redraw callback. */
public interface Refreshable {
    void refresh();
}
