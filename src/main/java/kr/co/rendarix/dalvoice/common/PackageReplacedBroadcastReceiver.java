/*
 * Launches SplashActivity from the receiver's context on any broadcast it receives, whatever the
 * action, using the fixed flag value set below.
 */
package kr.co.rendarix.dalvoice.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kr.co.rendarix.dalvoice.SplashActivity;

public final class PackageReplacedBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent launchIntent = new Intent(context, SplashActivity.class);
        launchIntent.setFlags(1946189824);
        context.startActivity(launchIntent);
    }
}
