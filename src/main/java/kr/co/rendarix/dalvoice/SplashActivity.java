/*
 * Launch screen that sets up app-wide state and then decides where the user goes next. onCreate
 * sets the layout, the notification channel, the night mode from stored preferences, the boot
 * receiver and a per-install session UUID. Each onResume sends a version request, and its
 * VersionCheckCallback either opens an update popup or calls routeToNextScreen. routeToNextScreen
 * picks MainActivity or LoginActivity from a stored customer number. For MainActivity,
 * startMainActivity copies content identifiers from a deep link or from launch extras onto the new
 * intent and finishes this screen.
 */
package kr.co.rendarix.dalvoice;

import app.ui.binding.LogoPairBinding;

import app.util2.Analytics;
import app.util2.ApiClient;
import app.util2.DeepLinkParser;
import app.util2.PrefStore;

import kotlin.Pair;

import app.model.VersionCheckResponse;

import kotlin.jvm.internal.Intrinsics;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.HashMap;
import java.util.UUID;

import kr.co.rendarix.dalvoice.account.LoginActivity;
import kr.co.rendarix.dalvoice.alarm.util.DeviceBootAlarmReceiver;
import kr.co.rendarix.dalvoice.fcm.MyFirebaseMessagingService;
import kr.co.rendarix.dalvoice.main.MainActivity;

import retrofit2.Call;

import androidx.core.content.ContextCompat;

public final class SplashActivity extends Activity {
    /**
     * Assigned in onCreate; only its root is used, as the content view.
     */
    private LogoPairBinding binding;

    /**
     * Called back from VersionCheckCallback. A stored customer number above zero counts as signed
     * in, and the default of 0 for a missing preference sends the user to LoginActivity. Unlike
     * the main-screen path, the login branch sets no flags and does not finish this activity. It
     * has package access so the callback in the same package can reach it.
     */
    final void routeToNextScreen() {
        PrefStore prefStore = PrefStore.INSTANCE;
        if (prefStore.get(getApplicationContext(), "PREF_CUSTOMER_NUM", 0) > 0) {
            startMainActivity();
        } else {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Kotlin check below throws if inflation gave null, so setContentView never receives a
        // null root.
        LogoPairBinding inflate = LogoPairBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        Analytics.onCreate(this);
        // getActionBar returns null when the theme has no action bar, hence the guard.
        ActionBar supportActionBar = getActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        // Notification channels exist only from API 26, so older devices skip channel creation.
        if (Build.VERSION.SDK_INT >= 26) {
            MyFirebaseMessagingService.Companion companion = MyFirebaseMessagingService.Companion;
            Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            companion.createChannel(applicationContext);
        }
        Context context = this;
        // The stored flag defaults to true, so a fresh install starts in dark mode. 2 is
        // MODE_NIGHT_YES and 1 is MODE_NIGHT_NO, and AppCompatDelegate applies the choice
        // process-wide.
        if (PrefStore.INSTANCE.get(getApplicationContext(), "DARK_MODE", true)) {
            AppCompatDelegate.setDefaultNightMode(2);
        } else {
            AppCompatDelegate.setDefaultNightMode(1);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.navigation_bar));
        // Re-enables the boot receiver on every launch. State 1 is COMPONENT_ENABLED_STATE_ENABLED
        // and flag 1 is DONT_KILL_APP, so the change does not kill the running process.
        getPackageManager().setComponentEnabledSetting(new ComponentName(context, DeviceBootAlarmReceiver.class), 1, 1);
        // A missing or empty stored value gets a new random UUID, so one UUID persists across
        // launches until the preference is cleared.
        if (PrefStore.INSTANCE.get(getApplicationContext(), "PREF_SESSION_UUID", "").length() == 0) {
            PrefStore prefStore = PrefStore.INSTANCE;
            Context applicationContext2 = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
            prefStore.put(applicationContext2, "PREF_SESSION_UUID", UUID.randomUUID().toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen repeats the version check.
        checkAppVersion();
    }

    private final void checkAppVersion() {
        try {
            PackageInfo packageInfo;
            int currentVersionCode;
            // From API 33 the PackageInfoFlags overload replaces the int-flag one; both ask for no
            // extra data.
            if (Build.VERSION.SDK_INT >= 33) {
                packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.PackageInfoFlags.of(0L));
            } else {
                packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            }
            // getLongVersionCode exists from API 28. The int cast keeps only its low 32 bits,
            // which is the plain versionCode; for example, versionCode 57 gives 57 on either path.
            if (Build.VERSION.SDK_INT >= 28) {
                currentVersionCode = (int) packageInfo.getLongVersionCode();
            } else {
                currentVersionCode = packageInfo.versionCode;
            }
            // The request is asynchronous, and VersionCheckCallback decides what happens next. If
            // no Call is returned, nothing is enqueued and this screen stays as it is.
            Call<VersionCheckResponse> checkLatestVersion = ApiClient.INSTANCE.getApiService().checkLatestVersion("android");
            if (checkLatestVersion != null) {
                checkLatestVersion.enqueue(new VersionCheckCallback(currentVersionCode, this));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only the stack trace is printed; no request is sent and no navigation happens.
            e.printStackTrace();
        }
    }

    /**
     * Uses exactly one of three mutually exclusive launch sources: a data URI, plain extras
     * without a "data" bundle, or a nested "data" bundle. It then starts MainActivity and finishes
     * this activity.
     */
    private final void startMainActivity() {
        Context applicationContext = getApplicationContext();
        Intent specificIntent = new Intent(applicationContext, MainActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TASK
        specificIntent.setFlags(536870912 | 32768);
        if (getIntent().getData() != null) {
            // DeepLinkParser turns the URI string into a pair of a type string and a parameter
            // map, or returns null, in which case only the flags are set.
            String txtIntent = String.valueOf(getIntent().getData());
            Context applicationContext2 = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
            Pair checkLink = new DeepLinkParser(applicationContext2).checkLink(txtIntent);
            if (checkLink != null) {
                specificIntent.putExtra("type", (String) checkLink.getFirst());
                specificIntent.putExtra("link", (String) ((HashMap) checkLink.getSecond()).get("link"));
                // Only the first non-empty identifier is forwarded, checked in this order:
                // story_num, genre_num, gallery_num, voice_message_num, customer_num, room_num.
                // For example, a link carrying genre_num=12 and room_num=5 forwards only genre_num
                // "12".
                Object storyValue = ((HashMap) checkLink.getSecond()).get("story_num");
                CharSequence storyNumber = (CharSequence) storyValue;
                if (storyNumber == null || storyNumber.length() == 0) {
                    Object genreValue = ((HashMap) checkLink.getSecond()).get("genre_num");
                    CharSequence genreNumber = (CharSequence) genreValue;
                    if (genreNumber == null || genreNumber.length() == 0) {
                        Object galleryValue = ((HashMap) checkLink.getSecond()).get("gallery_num");
                        CharSequence galleryNumber = (CharSequence) galleryValue;
                        if (galleryNumber == null || galleryNumber.length() == 0) {
                            Object messageValue = ((HashMap) checkLink.getSecond()).get("voice_message_num");
                            CharSequence messageNumber = (CharSequence) messageValue;
                            if (messageNumber == null || messageNumber.length() == 0) {
                                Object customerValue = ((HashMap) checkLink.getSecond()).get("customer_num");
                                CharSequence customerNumber = (CharSequence) customerValue;
                                if (customerNumber == null || customerNumber.length() == 0) {
                                    Object roomValue = ((HashMap) checkLink.getSecond()).get("room_num");
                                    CharSequence roomNumber = (CharSequence) roomValue;
                                    if (roomNumber != null && roomNumber.length() != 0) {
                                        specificIntent.putExtra("room_num", (String) ((HashMap) checkLink.getSecond()).get("room_num"));
                                    }
                                } else {
                                    // customer_num is the only one that carries a companion "view"
                                    // extra, which is added only when non-empty.
                                    specificIntent.putExtra("customer_num", (String) ((HashMap) checkLink.getSecond()).get("customer_num"));
                                    Object viewObject = ((HashMap) checkLink.getSecond()).get("view");
                                    CharSequence viewValue = (CharSequence) viewObject;
                                    if (viewValue != null && viewValue.length() != 0) {
                                        specificIntent.putExtra("view", (String) ((HashMap) checkLink.getSecond()).get("view"));
                                    }
                                }
                            } else {
                                specificIntent.putExtra("voice_message_num", (String) ((HashMap) checkLink.getSecond()).get("voice_message_num"));
                            }
                        } else {
                            specificIntent.putExtra("gallery_num", (String) ((HashMap) checkLink.getSecond()).get("gallery_num"));
                        }
                    } else {
                        specificIntent.putExtra("genre_num", (String) ((HashMap) checkLink.getSecond()).get("genre_num"));
                    }
                } else {
                    specificIntent.putExtra("story_num", (String) ((HashMap) checkLink.getSecond()).get("story_num"));
                }
            }
        } else if (getIntent().getExtras() != null && getIntent().getBundleExtra("data") == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                String storyNumber2 = extras.getString("story_num");
                if (storyNumber2 != null && !Intrinsics.areEqual((Object) storyNumber2, (Object) "")) {
                    specificIntent.putExtra("story_num", storyNumber2);
                }
                String genreNumber2 = extras.getString("genre_num");
                if (genreNumber2 != null && !genreNumber2.isEmpty()) {
                    specificIntent.putExtra("genre_num", genreNumber2);
                }
                String galleryNumber2 = extras.getString("gallery_num");
                if (galleryNumber2 != null && !Intrinsics.areEqual((Object) galleryNumber2, (Object) "")) {
                    specificIntent.putExtra("gallery_num", galleryNumber2);
                }
                String messageNumber2 = extras.getString("voice_message_num");
                if (messageNumber2 != null && !Intrinsics.areEqual((Object) messageNumber2, (Object) "")) {
                    specificIntent.putExtra("voice_message_num", messageNumber2);
                }
                String customerNumber2 = extras.getString("customer_num");
                if (customerNumber2 != null && !Intrinsics.areEqual((Object) customerNumber2, (Object) "")) {
                    specificIntent.putExtra("customer_num", customerNumber2);
                }
                String roomNumber2 = extras.getString("room_num");
                if (roomNumber2 != null && !Intrinsics.areEqual((Object) roomNumber2, (Object) "")) {
                    specificIntent.putExtra("room_num", roomNumber2);
                }
            }
        } else if (!(getIntent().getExtras() == null || getIntent().getBundleExtra("data") == null)) {
            Bundle bundle = getIntent().getBundleExtra("data");
            if (bundle != null && bundle.containsKey("story_num")) {
                specificIntent.putExtra("story_num", bundle.getString("story_num"));
            }
            if (bundle != null && bundle.containsKey("gallery_num")) {
                specificIntent.putExtra("gallery_num", bundle.getString("gallery_num"));
            }
            if (bundle != null && bundle.containsKey("voice_message_num")) {
                specificIntent.putExtra("voice_message_num", bundle.getString("voice_message_num"));
            }
            if (bundle != null && bundle.containsKey("customer_num")) {
                specificIntent.putExtra("customer_num", bundle.getString("customer_num"));
            }
            if (bundle != null && bundle.containsKey("room_num")) {
                specificIntent.putExtra("room_num", bundle.getString("room_num"));
            }
        }
        startActivity(specificIntent);
        // Removes the splash from the back stack once MainActivity has been started.
        finish();
    }
}
