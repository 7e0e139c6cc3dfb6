/*
 * Notified with the ConnectionResult when a connection fails.
 */
package app.api.calls;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener {

    public void onConnectionFailed(ConnectionResult result);

}
