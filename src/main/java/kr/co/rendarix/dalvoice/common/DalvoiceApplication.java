package kr.co.rendarix.dalvoice.common;

import android.app.Application;

import kr.co.rendarix.dalvoice.player.LiveBroadcastInterface;
import kr.co.rendarix.dalvoice.player.PlayerServiceInterface;

/**
 * The app's Application. It keeps itself where every screen can reach it and, when the process
 * starts, binds the story player service and the live broadcast service through their interfaces.
 * Java reaches it as DalvoiceApplication.Companion.getGlobalApplicationContext(), Kotlin as
 * DalvoiceApplication.globalApplicationContext or DalvoiceApplication.getGlobalApplicationContext().
 */
public class DalvoiceApplication extends Application {
    /**
     * The single instance Java callers reach as DalvoiceApplication.Companion.
     */
    public static final DalvoiceCompanion Companion = new DalvoiceCompanion();

    /** Set in onCreate; null before the application is created. */
    public static DalvoiceApplication globalApplicationContext;

    private PlayerServiceInterface serviceInterface;
    private LiveBroadcastInterface serviceInterfaceLiveBroadcast;

    public static DalvoiceApplication getGlobalApplicationContext() {
        return globalApplicationContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the interfaces are built, so code they run can already read it.
        globalApplicationContext = this;
        serviceInterface = new PlayerServiceInterface(this);
        serviceInterfaceLiveBroadcast = new LiveBroadcastInterface(this);
    }

    /**
     * Null before onCreate.
     */
    public final PlayerServiceInterface getServiceInterface() {
        return serviceInterface;
    }

    public final LiveBroadcastInterface getServiceInterfaceLiveBroadcast() {
        return serviceInterfaceLiveBroadcast;
    }

    public static final class DalvoiceCompanion {
        /**
         * Private, so Companion stays the only instance.
         */
        private DalvoiceCompanion() {}

        public DalvoiceApplication getGlobalApplicationContext() {
            return globalApplicationContext;
        }
    }
}
