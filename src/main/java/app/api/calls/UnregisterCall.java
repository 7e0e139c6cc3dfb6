/*
 * Unregisters a listener as request code 4 by looking up its registration in the connection's map
 * under the listener key; readiness and features come from the stored registration's register
 * method, and the call runs its unregister method.
 */
package app.api.calls;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

import tasks.TaskSource;

public final class UnregisterCall extends ApiCallResult {

    public final ListenerRegistry.ListenerKey listenerKey;

    public UnregisterCall(ListenerRegistry.ListenerKey listenerKey, TaskSource holder){

        super(4, holder);

        this.listenerKey = listenerKey;

    }

    @Override
    public final boolean canRun(ClientConnection clientConnection) {

        Registration registration = (Registration) clientConnection.getRegistrations().get(this.listenerKey);

        // With no stored registration the call cannot run, e.g. when the key was never registered
        // or was already removed.
        return registration != null && registration.registerMethod.canRun();

    }

    @Override
    public final Feature[] getFeatures(ClientConnection clientConnection) {

        Registration registration = (Registration) clientConnection.getRegistrations().get(this.listenerKey);

        if (registration != null) {

            return registration.registerMethod.getRequiredFeatures();

        } else {

            return null;

        }

    }

    @Override
    public final void performCall(ClientConnection clientConnection) throws RemoteException {

        // Removing before executing means a repeated unregister for the same key finds nothing and
        // completes the task with false.
        Registration registration = (Registration) clientConnection.getRegistrations().remove(this.listenerKey);

        if (registration != null) {

            registration.unregisterMethod.execute(clientConnection.getClient(), this.taskSource);
            registration.registerMethod.clearListener();

        } else {

            this.taskSource.trySetResult(Boolean.FALSE);

        }

    }

    @Override
    public final void onRemoved(ResultManager resultManager, boolean flag) {



    }


}
