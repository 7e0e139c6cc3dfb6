/*
 * Receives an auth result with its capable features, a connection error, or a suspension cause.
 */
package app.api.calls;

import com.google.android.gms.common.ConnectionResult;

import java.util.Set;

public interface ClientCallbacks {

    void onAuthResult(com.google.android.gms.common.internal.e_2 response, Set capableFeatures);

    void onResultError(ConnectionResult result);

    void onSuspended(int cause);

}
