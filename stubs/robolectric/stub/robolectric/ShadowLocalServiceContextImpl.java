package stub.robolectric;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Stand-in for Android's binding to the app's own services, which Robolectric does not do (it
 * hands every connection a null name and binder). Binding an explicit intent to one of this app's
 * services creates that service once (onCreate) per application, as the system would, and connects
 * with its component name and the binder its onBind returns; other intents bind as Robolectric does.
 * (The @Resetter below does not run for a shadow named in robolectric.properties, so a service kept
 * from an earlier test's application is made again.)
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowLocalServiceContextImpl extends ShadowContextImpl {
    private static final Map<ComponentName, Service> services = new HashMap<>();

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        Application application = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (application != null && component != null && component.getPackageName().equals(application.getPackageName())) {
            Class<?> serviceClass;
            try {
                serviceClass = Class.forName(component.getClassName());
            } catch (ClassNotFoundException e) {
                serviceClass = null;
            }
            if (serviceClass != null && Service.class.isAssignableFrom(serviceClass)) {
                Service service = services.get(component);
                if (service == null || service.getApplication() != application) {
                    service = Robolectric.buildService(serviceClass.asSubclass(Service.class), intent).create().get();
                    services.put(component, service);
                }
                // onBind runs on every bind here; Android calls it once per intent and gives later
                // binds the same binder.
                IBinder binder = service.onBind(intent);
                shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent, component, binder);
            }
        }
        return super.bindService(intent, connection, flags);
    }

    @Resetter
    public static void reset() {
        services.clear();
    }
}
