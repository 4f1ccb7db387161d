/*
 * Background task started by NoxActionReceiver in adr mode. It loads the stored info for a package
 * from InfoStore and passes it to a CacheHandler's prepare step. It returns null so that a
 * RefreshContinuation can run afterwards. The Long in the loaded pair is ignored.
 */
package nox.popup;

import android.content.Context;
import android.util.Pair;

import com.nox.InfoHandler;
import com.nox.core.cache.CacheHandler;
import com.nox.data.InfoStore;
import com.nox.data.NoxInfo;

import java.util.concurrent.Callable;

class LoadInfoCallable implements Callable<Void> {
    final Context context;
    final String pkg;
    final NoxActionReceiver receiver;

    LoadInfoCallable(NoxActionReceiver receiver, Context context, String pkg) {
        this.receiver = receiver;
        this.context = context;
        this.pkg = pkg;
    }

    @Override
    public Void call() throws Exception {
        return loadInfo();
    }

    public Void loadInfo() throws Exception {
        Pair<NoxInfo, Long> tuple = InfoStore.load(context, pkg);
        InfoHandler impl = new CacheHandler(context);
        NoxInfo info = tuple.first;
        impl.prepare(info);
        return null;
    }
}
