/*
 * Base for queued API calls tagged with a request code; subclasses report failure either as a
 * Status or as an exception, and run against a client connection.
 */
package app.api.calls;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ApiResultAdapter {

    public final int requestCode;

    public ApiResultAdapter(int requestCode) {
        this.requestCode = requestCode;
    }

    static Status toStatus(RemoteException exception) {

        int statusCode = 19;

        // The message is the exception's simple class name and localized message, e.g.
        // "DeadObjectException: null" when the exception has no message.
        String contents = exception.getClass().getSimpleName() + ": " + exception.getLocalizedMessage();

        return new Status(statusCode, contents);

    }

    public abstract void setFailedStatus(Status status);

    public abstract void setFailedException(Exception exception);

    public abstract void doExecute(ClientConnection clientConnection) throws DeadObjectException;

    public abstract void onRemoved(ResultManager resultManager, boolean flag);


}
