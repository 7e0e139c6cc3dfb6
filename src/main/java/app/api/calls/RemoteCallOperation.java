/*
 * A task API call that hands the client and task source to the operation held by the executor.
 */
package app.api.calls;

import com.google.android.gms.common.Feature;

import tasks.TaskSource;

final class RemoteCallOperation extends TaskApiCall {

    final ApiCallExecutor holder;

    RemoteCallOperation(TaskApiCall.ApiCallExecutor holder, Feature[] features, boolean autoResolveMissingFeatures, int request) {

        super(features, autoResolveMissingFeatures, request);

        this.holder = holder;

    }

    @Override
    protected final void execute(com.google.android.gms.common.api.a_2.b_2 client, TaskSource taskSource) {
        try {
            ApiCallExecutor.getOperation(this.holder).accept(client, taskSource);
        } catch (Throwable thrown) {
            // Exceptions leave here unwrapped, RemoteException included; the return value only
            // lets this line read as a throw, since rethrow always throws.
            throw rethrow(thrown);
        }
    }

    // Passes checked exceptions through unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
