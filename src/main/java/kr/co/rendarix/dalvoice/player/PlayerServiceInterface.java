package kr.co.rendarix.dalvoice.player;

import app.model.StoryInfo;

import kotlin.jvm.internal.Intrinsics;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashMap;
import java.util.List;

public final class PlayerServiceInterface { 
    /**
     * Set asynchronously by onServiceConnected and cleared by onServiceDisconnected, so callers
     * cannot count on it right after construction.
     */
    private DalvoicePlayerService service;
    private ServiceConnection connection;
    
    public PlayerServiceInterface(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.connection = new ServiceConnection() {
            @Override // android.content.ServiceConnection
            public void onServiceConnected(ComponentName name, IBinder binder) {
                Intrinsics.checkNotNullParameter(name, "name");
                Intrinsics.checkNotNullParameter(binder, "service");
                // Expects the service to return a DalvoicePlayerService.ServiceBinder; a different
                // binder class would throw ClassCastException.
                PlayerServiceInterface.this.service = ((DalvoicePlayerService.ServiceBinder)binder).getService();
            }
            
            @Override // android.content.ServiceConnection
            public void onServiceDisconnected(ComponentName name) {
                Intrinsics.checkNotNullParameter(name, "name");
                // After this, no rebind happens in the shown code, so the interface stays inert.
                PlayerServiceInterface.this.connection = null;
                PlayerServiceInterface.this.service = null;
            }
        };
        Intent intent = new Intent(context, DalvoicePlayerService.class).setPackage("kr.co.rendarix.dalvoice");
        ServiceConnection conn = this.connection;
        Intrinsics.checkNotNull(conn);
        // Binding is asynchronous. The constructor returns before the service is available, and
        // the bind result is ignored.
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }
    
    /**
     * Ignored while unbound, so items added before the connection completes are lost rather than
     * queued.
     */
    public final void addPlayList(List<? extends StoryInfo> newList) {
        DalvoicePlayerService service = this.service;
        if (service != null) {
            service.addPlayList(newList);
        }
    }
    
    public final void clearPlayList() {
        DalvoicePlayerService service = this.service;
        if (service != null) {
            service.clearPlayList();
        }
    }
    
    public final void forward(int duration) {
        DalvoicePlayerService service = this.service;
        if (service != null) {
            service.forward(duration);
        }
    }
    
    /**
     * Returns 0 while unbound, which callers cannot tell apart from a real loop value of 0.
     */
    public final int getLoop() {
        int retVal = 0;
        DalvoicePlayerService service = this.service;
        if (service != null) {
            retVal = service.getLoop();
        }
        return retVal;
    }
    
    /**
     * Also defaults to 0 when unbound.
     */
    public final int getStoryChannelNum() {
        int retVal = 0;
        DalvoicePlayerService service = this.service;
        if (service != null) {
            retVal = service.getStoryChannelNum();
        }
        return retVal;
    }
    
    public final int getStoryNum() {
        int retVal = 0;
        DalvoicePlayerService service = this.service;
        if (service != null) {
            retVal = service.getStoryNum();
        }
        return retVal;
    }
    
    public final int getTargetNum() {
        int retVal = 0;
        DalvoicePlayerService service = this.service;
        if (service != null) {
            retVal = service.getTargetNum();
        }
        return retVal;
    }
    
    /**
     * Null here can mean either unbound or a null type from the service.
     */
    public final String getType() {
        String retVal = null;
        DalvoicePlayerService service = this.service;
        if (service != null) {
            retVal = service.getType();
        }
        return retVal;
    }
    
    public final boolean isPlaying() {
        boolean retVal = false;
        DalvoicePlayerService service = this.service;
        if (service != null) {
            Intrinsics.checkNotNull(service);
            retVal = service.isPlaying();
        }
        return retVal;
    }
    
    public final boolean isSetVoice() {
        boolean retVal = false;
        DalvoicePlayerService service = this.service;
        if (service != null) {
            Intrinsics.checkNotNull(service);
            retVal = service.isSetVoice();
        }
        return retVal;
    }
    
    public final void next() {
        DalvoicePlayerService service = this.service;
        if (service != null) {
            service.next();
        }
    }
    
    /**
     * Routing depends only on the "record_data" key. For example, {"record_data": x} goes to
     * recordPlay, while {} or null goes to play. A null map reaches service.play(null), so that
     * method must accept null.
     */
    public final void play(HashMap<String, String> data) {
        DalvoicePlayerService service = this.service;
        if (service != null) {
            if (data != null && data.containsKey("record_data")) {
                // Re-reads the field before each branch call, with a fresh null check.
                service = this.service;
                if (service != null) {
                    service.recordPlay(data);
                }
            } else {
                service = this.service;
                if (service != null) {
                    service.play(data);
                }
            }
        }
    }
    
    public final void playAndPause() {
        DalvoicePlayerService service = this.service;
        if (service != null) {
            service.playAndPause();
        }
    }
    
    public final void prev() {
        DalvoicePlayerService service = this.service;
        if (service != null) {
            service.prev();
        }
    }
    
    public final void rewind(int duration) {
        DalvoicePlayerService service = this.service;
        if (service != null) {
            service.rewind(duration);
        }
    }
    
    /**
     * The position unit is whatever the service's seekTo expects; it is passed through unchanged.
     */
    public final void seekTo(int position) {
        DalvoicePlayerService service = this.service;
        if (service != null) {
            service.seekTo(position);
        }
    }
    
    public final void sendVoiceData() {
        DalvoicePlayerService service = this.service;
        if (service == null) {
            return;
        }
        service.sendVoiceData();
    }
    
    /**
     * Dropped silently if the service has not connected yet.
     */
    public final void setLoop(int checkNum) {
        DalvoicePlayerService service = this.service;
        if (service != null) {
            service.setLoop(checkNum);
        }
    }
}
