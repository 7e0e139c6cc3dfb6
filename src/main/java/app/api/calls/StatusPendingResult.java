/*
 * A pending result bound to a looper or an API client; when it fails, the failure Status itself is
 * returned as the result rather than being wrapped in another type.
 */
package app.api.calls;

import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import results.ApiResult;

public class StatusPendingResult extends BasePendingResult {

    @Deprecated
    public StatusPendingResult(Looper looper) {

        super(looper);
    }

    @Override
    protected final ApiResult createFailedResult(Status status) {
        return status;
    }

    public StatusPendingResult(com.google.android.gms.common.api.c_2 googleApiClient) {

        super(googleApiClient);
    }

}
