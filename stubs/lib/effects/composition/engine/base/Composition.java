package lib.effects.composition.engine.base;

import android.graphics.Canvas;

import lib.effects.composition.engine.callback.Refreshable;

/** Stand-in for the effects library's drawn composition: a subclass draws into the given box. */
public abstract class Composition {
    protected Refreshable refreshTarget;

    public abstract void draw(Canvas canvas, int left, int top, int right, int bottom);

    public void setRefreshTarget(Refreshable target) {
        refreshTarget = target;
    }

    public void release() {
        refreshTarget = null;
    }
}
