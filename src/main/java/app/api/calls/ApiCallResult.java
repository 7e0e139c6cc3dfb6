/*
 * Bridges a remote call to a task: subclasses implement performCall, doExecute runs it on a client
 * connection, and failures complete the shared taskSource instead of propagating. A
 * RemoteException becomes a Status wrapped in an ApiException, while a runtime exception is set
 * unchanged; trySetException leaves a task that is already complete as it is.
 */
package app.api.calls;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import tasks.TaskSource;

abstract class ApiCallResult extends ApiCallBase {

    protected final TaskSource taskSource;

    public ApiCallResult(int requestCode, TaskSource taskSource) {

        super(requestCode);

        this.taskSource = taskSource;

    }

    @Override
    public final void setFailedStatus(Status status) {

        ApiException exception = new ApiException(status);

        this.taskSource.trySetException(exception);

    }

    @Override
    public final void setFailedException(Exception exception) {

        this.taskSource.trySetException(exception);

    }

    @Override
    public final void doExecute(ClientConnection clientConnection) throws DeadObjectException {

        try {

            performCall(clientConnection);

        } catch (DeadObjectException exception) {

            // A dead binder fails the task first and is then rethrown, so it also reaches the
            // caller of doExecute.
            setFailedStatus(ApiResultAdapter.toStatus(exception));

            throw exception;

        } catch (RemoteException exception) {

            setFailedStatus(ApiResultAdapter.toStatus(exception));

        } catch (RuntimeException exception) {

            this.taskSource.trySetException(exception);

        }

    }

    @Override
    public void onRemoved(ResultManager resultManager, boolean flag) {



    }

    protected abstract void performCall(ClientConnection clientConnection) throws RemoteException;


}
