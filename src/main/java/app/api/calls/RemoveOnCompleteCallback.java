/*
 * When a pending result completes with any status, removes that result from the owner's
 * pending-result collection, so the owner stops tracking it once it finishes.
 */
package app.api.calls;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import results.PendingApiResult;

final class RemoveOnCompleteCallback implements PendingApiResult.StatusCallback {

    final ResultManager owner;

    final BasePendingResult result;

    RemoveOnCompleteCallback(ResultManager owner, BasePendingResult result) {

        this.owner = owner;
        this.result = result;

    }

    @Override
    public final void onComplete(Status status) {

        ResultManager.getPendingResults(this.owner).remove(this.result);

    }

}
