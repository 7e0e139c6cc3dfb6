/*
 * An untyped two-argument callback that may throw RemoteException.
 */
package app.api.calls;

import android.os.RemoteException;

public interface RemoteOperation {

    void accept(Object t, Object v) throws RemoteException;

}
