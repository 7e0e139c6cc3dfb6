/*
 * Wraps a bound DalvoiceLiveBroadcastService so callers can drive live broadcast and player
 * actions through one object. The constructor starts binding, and the service reference arrives
 * later on onServiceConnected. Until then, and again after a disconnect, every action does nothing
 * and every query returns null or false. Each method reads the service field once into a local,
 * checks it, then forwards the call.
 */
package kr.co.rendarix.dalvoice.player;

import kotlin.jvm.internal.Intrinsics;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.amazonaws.ivs.player.Player;

import java.util.HashMap;

public final class LiveBroadcastInterface {
    /**
     * Null until the bind completes and again after onServiceDisconnected, so every forwarding
     * method must treat null as "not ready".
     */
    private DalvoiceLiveBroadcastService service;
    private Player player;
    private ServiceConnection connection;
    
    public LiveBroadcastInterface(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.connection = new ServiceConnection() {
            @Override // android.content.ServiceConnection
            public void onServiceConnected(ComponentName name, IBinder binder) {
                Intrinsics.checkNotNullParameter(name, "name");
                Intrinsics.checkNotNullParameter(binder, "service");
                // The cast assumes the binder is the service's LocalBinder; any other binder type
                // throws ClassCastException here.
                LiveBroadcastInterface.this.service = ((DalvoiceLiveBroadcastService.LocalBinder)binder).getService();
            }
            
            @Override // android.content.ServiceConnection
            public void onServiceDisconnected(ComponentName name) {
                Intrinsics.checkNotNullParameter(name, "name");
                // Dropping the connection and service means later calls are silent no-ops; nothing
                // in the shown code binds again.
                LiveBroadcastInterface.this.connection = null;
                LiveBroadcastInterface.this.service = null;
            }
        };
        // setPackage limits intent resolution to the app's own package.
        Intent intent = new Intent(context, DalvoiceLiveBroadcastService.class).setPackage("kr.co.rendarix.dalvoice");
        ServiceConnection conn = this.connection;
        Intrinsics.checkNotNull(conn);
        // BIND_AUTO_CREATE creates the service if it is not running. The result is not checked, so
        // a failed bind just leaves service null.
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }
    
    public final void broadcastSet() {
        // Copying the field once means the null check and the call below use the same reference
        // even if a disconnect clears the field in between.
        DalvoiceLiveBroadcastService service = this.service;
        if (service == null) {
            return;
        }
        service.broadcastSet();
    }
    
    public final void broadcastStart(HashMap<String, String> broadcastData) {
        DalvoiceLiveBroadcastService service = this.service;
        if (service == null) {
            return;
        }
        service.broadcastStart(broadcastData);
    }
    
    /**
     * Returns the player held by the bound service, or null while unbound.
     */
    public final Player getPlayer() {
        Player player1 = null;
        DalvoiceLiveBroadcastService service = this.service;
        if (service != null) {
            player1 = service.getPlayer();
        }
        return player1;
    }
    
    /**
     * Defaults to false, not muted, when no service is bound.
     */
    public final boolean isMuted() {
        boolean retVal = false;
        DalvoiceLiveBroadcastService service = this.service;
        if (service != null) {
            retVal = service.isMuted();
        }
        return retVal;
    }
    
    /**
     * Like isMuted, this reports false rather than failing when the service is not connected yet.
     */
    public final boolean isVolumeMuted() {
        boolean retVal = false;
        DalvoiceLiveBroadcastService service = this.service;
        if (service != null) {
            retVal = service.isVolumeMuted();
        }
        return retVal;
    }
    
    public final void playerPlay() {
        DalvoiceLiveBroadcastService service = this.service;
        if (service == null) {
            return;
        }
        service.playerPlay();
    }
    
    public final void playerRelease() {
        DalvoiceLiveBroadcastService service = this.service;
        if (service == null) {
            return;
        }
        service.playerRelease();
    }
    
    public final void playerSet(HashMap<String, String> channelList) {
        DalvoiceLiveBroadcastService service = this.service;
        if (service == null) {
            return;
        }
        service.playerSet(channelList);
    }
    
    public final void release() {
        DalvoiceLiveBroadcastService service = this.service;
        if (service == null) {
            return;
        }
        service.release();
    }
    
    public final void setMuted(boolean mute) {
        DalvoiceLiveBroadcastService service = this.service;
        if (service != null) {
            service.setMuted(mute);
        }
    }
    
    public final void setPlayer(Player player) {
        this.player = player;
    }
    
    public final void setVolumeMuted(boolean mute) {
        DalvoiceLiveBroadcastService service = this.service;
        if (service != null) {
            service.setVolumeMuted(mute);
        }
    }
    
    public final void stop() {
        DalvoiceLiveBroadcastService service = this.service;
        if (service == null) {
            return;
        }
        service.stop();
    }
}
