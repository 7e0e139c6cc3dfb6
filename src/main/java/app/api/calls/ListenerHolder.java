/*
 * Pairs a listener key, fixed at construction, with an abstract call that a subclass runs against
 * a client and a task source.
 */
package app.api.calls;

import android.os.RemoteException;

import tasks.TaskSource;

public abstract class ListenerHolder {

    private final ListenerRegistry.ListenerKey listenerKey;

    protected ListenerHolder(ListenerRegistry.ListenerKey listenerKey) {

        this.listenerKey = listenerKey;

    }

    public ListenerRegistry.ListenerKey getListenerKey() {

        return this.listenerKey;

    }

    protected abstract void execute(com.google.android.gms.common.api.a_2.b_2 client, TaskSource taskSource) throws RemoteException;

}
