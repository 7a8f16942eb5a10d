package callback;

import android.os.Handler;
import android.os.Message;

import database.ProductDao;

/**
 * The main-thread handler's callback for ProductDao's handler role (kind 0, the only one used):
 * runs the Runnable a message carries, holding the owner's lock (its database field).
 */
public final class MainCallback implements Handler.Callback {
    public final ProductDao owner;

    public MainCallback(int kind, ProductDao owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (!(message.obj instanceof Runnable)) {
            return false;
        }
        synchronized (this.owner.database) {
            ((Runnable) message.obj).run();
        }
        return true;
    }
}
