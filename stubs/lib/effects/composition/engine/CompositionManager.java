package lib.effects.composition.engine;

/** Stand-in for the effects library's shared composition cache, which holds nothing here. */
public final class CompositionManager {
    private static final CompositionManager INSTANCE = new CompositionManager();

    private CompositionManager() {
    }

    public static CompositionManager getInstance() {
        return INSTANCE;
    }

    public void release() {
    }
}
