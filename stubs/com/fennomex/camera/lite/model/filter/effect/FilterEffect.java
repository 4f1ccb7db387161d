package com.fennomex.camera.lite.model.filter.effect;

/** Stand-in for a GPU filter effect: it holds no GL state, so ending its use frees nothing. */
public class FilterEffect {
    public void end() {
    }
}
