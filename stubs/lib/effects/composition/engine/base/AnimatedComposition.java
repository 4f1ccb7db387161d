package lib.effects.composition.engine.base;

/** Stand-in for the effects library's animated composition: runs between start and stop. */
public abstract class AnimatedComposition extends Composition {
    protected boolean running;

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }
}
