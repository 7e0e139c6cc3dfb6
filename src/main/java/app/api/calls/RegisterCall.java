/*
 * Registers a listener as request code 3: readiness and required features come from the
 * registration's register method, and after that method runs, the registration is stored in the
 * connection's map under its listener key so an unregister call can later find it.
 */
package app.api.calls;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

import tasks.TaskSource;

public final class RegisterCall extends ApiCallResult {

    public final Registration registration;

    public RegisterCall(Registration registration, TaskSource holder){

        super(3, holder);

        this.registration = registration;
    }

    @Override
    public final boolean canRun(ClientConnection clientConnection) {

        return this.registration.registerMethod.canRun();

    }

    @Override
    public final Feature[] getFeatures(ClientConnection clientConnection) {

        return this.registration.registerMethod.getRequiredFeatures();

    }

    @Override
    public final void performCall(ClientConnection clientConnection) throws RemoteException {

        this.registration.registerMethod.execute(clientConnection.getClient(), this.taskSource);

        ListenerRegistry.ListenerKey key = this.registration.registerMethod.getListenerKey();

        // With a null key nothing is stored, so no later unregister can find this registration.
        if (key != null) {

            clientConnection.getRegistrations().put(key, this.registration);

        }

    }

    @Override
    public final void onRemoved(ResultManager resultManager, boolean flag) {



    }

}
