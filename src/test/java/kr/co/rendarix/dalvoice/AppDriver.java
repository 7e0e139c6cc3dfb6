package kr.co.rendarix.dalvoice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.server.StubServer;

/**
 * Runs the app as its host would under Robolectric: the server stand-in on loopback, the
 * manifest's launcher activity, and every activity the app starts after it, with the main looper
 * and the network given time to answer.
 */
public final class AppDriver {
    private static StubServer server;

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private final List<Intent> startIntents = new ArrayList<>();

    /** When set, each screen that opens is saved as a PNG under target/screens/ (the start command). */
    public boolean screenshots;
    private int shots;

    /** A new run of the app: chat rooms an earlier run left connected stop listening, their app is gone. */
    public AppDriver() {
        // connectedRooms() spans the JVM, so rooms from earlier tests would otherwise still call
        // listeners of destroyed screens.
        for (com.amazonaws.ivs.chat.messaging.ChatRoom room : com.amazonaws.ivs.chat.messaging.ChatRoom.connectedRooms()) {
            room.setListener(null);
            room.disconnect();
        }
    }

    /** The server stand-in for this JVM, started once; the app's base URL points at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            // Port 0 takes any free port unless start.port is given.
            server = StubServer.start(Integer.getInteger("start.port", 0));
            // The base URL is set before any activity starts, so the app's first request already
            // goes to this server.
            System.setProperty("dalvoice.api.base", server.baseUrl());
        }
        return server;
    }

    /** Starts the launcher activity, as the home screen would. */
    public Activity launch() {
        server();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /**
     * Launches the app and signs in on its login screen as a user does; returns the screen the
     * app goes on to (the main screen when the server accepts the account).
     */
    public Activity signIn(String email, String password) {
        Activity login = launch();
        ((android.widget.EditText) login.findViewById(R.id.et_email)).setText(email);
        ((android.widget.EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_Login).performClick();
        settle();
        return current();
    }

    /** Starts one activity from its intent, then follows what it starts. */
    public Activity start(Intent intent) {
        server();
        open(intent);
        settle();
        return current();
    }

    private void open(Intent intent) {
        if (!started.isEmpty()) {
            ActivityController<? extends Activity> below = started.get(started.size() - 1);
            // The screen below is paused and stopped, as when a new activity covers it. One
            // already finishing is left for closeFinished.
            if (!below.get().isFinishing()) below.pause().stop();
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup() drives create, start, postCreate, resume and visible, so the screen is
            // showing when this returns.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            // startIntents runs parallel to started: the same index is the same screen.
            // closeFinished removes from both together.
            startIntents.add(intent);
            System.out.println("screen: " + type.getSimpleName());
            if (screenshots) screenshot(controller.get(), ++shots + "-" + type.getSimpleName());
        } catch (ClassNotFoundException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until nothing is left to do for a while: network answers arrive on
     * OkHttp's threads and are posted to it. Each activity the app starts meanwhile is opened.
     */
    public void settle() {
        Application app = RuntimeEnvironment.getApplication();
        int quiet = 0;
        // At most 400 rounds of about 25 ms each, so roughly 10 s plus work. The loop ends after 8
        // quiet rounds in a row, about 200 ms.
        for (int round = 0; round < 400 && quiet < 8; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
                quiet = 0;
                // A new screen or a closed one resets the quiet count and loops again without
                // sleeping.
                continue;
            }
            if (closeFinished()) {
                quiet = 0;
                continue;
            }
            // A round counts as quiet only when the looper has nothing due and OkHttp has no call
            // running or queued.
            quiet = shadowOf(Looper.getMainLooper()).isIdle() && callsInFlight() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and settling stops early.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The app's REST calls that OkHttp is still running or has queued. */
    private static int callsInFlight() {
        try {
            // This reads the private static field ApiClient.httpClient by name. Renaming it makes
            // settle throw.
            java.lang.reflect.Field field = Class.forName("app.util2.ApiClient").getDeclaredField("httpClient");
            field.setAccessible(true);
            okhttp3.Dispatcher dispatcher = ((okhttp3.OkHttpClient) field.get(null)).dispatcher();
            return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Destroys the screen on top once it has finished and resumes the one below, as the system's
     * back stack does. Returns whether it did.
     */
    private boolean closeFinished() {
        if (started.isEmpty()) return false;
        ActivityController<? extends Activity> top = started.get(started.size() - 1);
        if (!top.get().isFinishing()) return false;
        started.remove(started.size() - 1);
        Intent request = startIntents.remove(startIntents.size() - 1);
        top.pause().stop().destroy();
        if (!started.isEmpty()) {
            ActivityController<? extends Activity> below = started.get(started.size() - 1);
            if (!below.get().isFinishing()) {
                // The result is handed over before restart and resume, as onActivityResult
                // precedes onResume on a device.
                deliverResult(top.get(), request, below.get());
                below.restart().resume();
                System.out.println("screen: " + below.get().getClass().getSimpleName());
            }
        }
        return true;
    }

    /** Hands a finished screen's result to the one below when that one started it for a result. */
    private static void deliverResult(Activity finished, Intent request, Activity below) {
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(finished);
        try {
            // Robolectric throws when no startActivityForResult matches this request. That case is
            // ignored below.
            shadowOf(below).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        } catch (RuntimeException notForResult) {
            // started with startActivity: no result goes back
        }
    }

    /** The screen on top: the newest activity that has not finished. */
    public Activity current() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).get();
            // A finished screen that has not been closed yet is skipped.
            if (!activity.isFinishing() && !activity.isDestroyed()) return activity;
        }
        return null;
    }

    /** The screen on top of the main screen's showing tab (the newest fragment pushed on that tab). */
    public static androidx.fragment.app.Fragment tabTop(kr.co.rendarix.dalvoice.main.MainActivity main) {
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof kr.co.rendarix.dalvoice.main.MainTabFragment && !tab.isHidden()) {
                List<androidx.fragment.app.Fragment> stack = tab.getChildFragmentManager().getFragments();
                return stack.isEmpty() ? null : stack.get(stack.size() - 1);
            }
        }
        return null;
    }

    /** Saves a PNG of the activity's window under target/screens/. */
    public File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A window not yet laid out has size 0. 480x800 is drawn instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: " + file.getPath());
        return file;
    }
}
