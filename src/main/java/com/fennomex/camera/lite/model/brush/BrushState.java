package com.fennomex.camera.lite.model.brush;

/** A brush choice (pen, size and colour) as the brush model reports it. */
public class BrushState {
}
