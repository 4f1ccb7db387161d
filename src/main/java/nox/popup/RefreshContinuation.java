/*
 * Continuation run after LoadInfoCallable on the UI thread. It calls refresh on the InfoManager
 * and returns null. The task result is never inspected, so refresh runs whether loading succeeded
 * or failed.
 */
package nox.popup;

import bolts.Continuation;
import bolts.Task;

import com.nox.InfoManager;

class RefreshContinuation implements Continuation<Void, Void> {
    final InfoManager manager;
    final NoxActionReceiver receiver;

    RefreshContinuation(NoxActionReceiver receiver, InfoManager manager) {
        this.receiver = receiver;
        this.manager = manager;
    }

    @Override
    public Void then(Task<Void> task) throws Exception {
        return refresh(task);
    }

    public Void refresh(Task<Void> task) throws Exception {
        manager.refresh();
        return null;
    }
}
