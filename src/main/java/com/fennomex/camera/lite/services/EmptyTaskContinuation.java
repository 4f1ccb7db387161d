/*
 * Bolts continuation that ignores the finished task and its result or error, always returning
 * null; it only carries a WaterMarkHandler reference.
 */
package com.fennomex.camera.lite.services;

import bolts.Continuation;
import bolts.Task;

class EmptyTaskContinuation
        implements Continuation<Void, Object> {

    final WaterMarkHandler handler;


    EmptyTaskContinuation(WaterMarkHandler handler) {
        this.handler = handler;
    }


    @Override
    public Object then(Task<Void> complete) throws Exception {

        return null;
    }

}
