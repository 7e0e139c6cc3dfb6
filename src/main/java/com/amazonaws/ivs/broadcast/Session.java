package com.amazonaws.ivs.broadcast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.hardware.camera2.CameraManager;
import android.media.AudioDeviceCallback;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Represents a session which receives and transmits data from a set of input and output sources.
 */
@SuppressWarnings({"unused", "TryFinallyCanBeTryWithResources"})
abstract class Session {
    private static final String TAG = "BroadcastSession";

    /**
     * Session listener.
     */
    @SuppressWarnings("WeakerAccess")
    abstract static class SessionListener {
        /**
         * An event containing Broadcast SDK analytics.
         * @param error error payload.
         * @param blob analytics payload.
         */
        public void onAnalyticsEvent(String error, String blob) {
        }
        /**
         * Called when Broadcast SDK encounters an error.
         * @param exception the exception that occurred
         */
        public abstract void onError(BroadcastException exception);
        /**
         * Media volume is detected.
         * @param rms the effective volume
         * @param peak the highest volume
         */
        public void onAudioStats(double rms, double peak) {
        }
        /**
         * This callback is fired when a device is discovered.
         *
         * @param descriptor information about the device
         */
        public void onDeviceAdded(Device.Descriptor descriptor) {
        }
        /**
         * This callback is fired when a device is removed.
         *
         * @param descriptor information about the removed device
         */
        public void onDeviceRemoved(Device.Descriptor descriptor) {
        }
    }

    /**
     * Application context.
     */
    final Context context;

    /**
     * Currently attached devices.
     */
    final ArrayList<Device> attachedDevices;

    /**
     * Session configuration mixer.
     */
    Mixer mixer;

    /**
     * Global session listener.
     */
    SessionListener listener;

    /**
     * Bound system capture service.
     */
    ISystemCaptureService systemCaptureService;

    /**
     * Whether serviceConnection is currently bound.
     */
    private boolean systemCaptureServiceBound;

    /**
     * Current android.os.Handler for posting events to the main thread
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Handler that listens for changes to available devices
     */
    final DevicesChangedCallback devicesChangedCallback = new DevicesChangedCallback() {
        @Override
        public void devicesAdded(Device.Descriptor[] descriptors) {
            // Only Bluetooth microphones are reported to the Bluetooth helper; every added
            // descriptor is still forwarded to the listener. The listener is read once into a
            // local so a concurrent setListener(null) cannot null it between check and call.
            for (Device.Descriptor d : descriptors) {
                if (d.position == Device.Descriptor.Position.BLUETOOTH && d.type == Device.Descriptor.DeviceType.MICROPHONE) {
                    Bluetooth.onNewBluetoothDeviceDiscovered(context, d);
                }
                SessionListener listener = Session.this.listener;
                if (listener != null) {
                    listener.onDeviceAdded(d);
                }
            }
        }

        @Override
        public void devicesRemoved(Device.Descriptor[] descriptors) {
            // Mirrors devicesAdded: Bluetooth microphones are reported as disconnected, then every
            // descriptor goes to the listener, read once into a local.
            for (Device.Descriptor d : descriptors) {
                if (d.position == Device.Descriptor.Position.BLUETOOTH && d.type == Device.Descriptor.DeviceType.MICROPHONE) {
                    Bluetooth.onBluetoothDeviceDisconnected(context, d);
                }
                SessionListener listener = Session.this.listener;
                if (listener != null) {
                    listener.onDeviceRemoved(d);
                }
            }
        }
    };

    /**
     * Listener for changes to available audio devices.
     */
    AudioDeviceCallback audioDeviceCallback;

    /**
     * Handler for any changes to the configured camera inputs
     */
    CameraManager.AvailabilityCallback cameraDeviceCallback;

    /**
     * Permission result intent for system capture.
     */
    Intent systemCapturePermissionGranted;

    /**
     * The foreground service notification for system capture.
     */
    Notification systemCaptureNotification;

    /**
     * Screen capture service connection hook.
     */
    final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Runs on the main thread once bindService succeeds. The binder is assumed to
            // implement ISystemCaptureService; createSystemCaptureSources only accepts
            // SystemCaptureService subclasses, so a cast failure means an unexpected service.
            systemCaptureService = (ISystemCaptureService) service;

            // Prep ISystemCaptureService for incoming screen capture service
            systemCaptureService.prepare(Session.this, systemCaptureNotification);

            Context context = systemCaptureService.getContext();
            MediaProjection mediaProjection = new MediaProjection(systemCapturePermissionGranted, context);
            // Holds at most two entries: the screen source and, on Q (API 29) and later, the
            // system audio source.
            final ArrayList<Device> captureSources = new ArrayList<>(1);
            final Device screenCaptureSource = newScreenCaptureSource(Session.this, getHandle(), Session.this.context, mediaProjection);

            // A failed screen source does not abort the connection; the audio source may still be
            // created and the callback still receives whatever list was built, possibly empty.
            if (screenCaptureSource != null) {
                captureSources.add(screenCaptureSource);
            } else {
                BroadcastException exception = new BroadcastException(TAG, ErrorType.ERROR,
                        0, "Failed to create screen capture source", false);
                SessionListener listener = Session.this.listener;
                // Without a listener the error cannot be delivered, so throw it instead.
                if (listener != null) {
                    listener.onError(exception);
                } else {
                    throw exception;
                }
            }

            // System audio capture from a media projection needs API 29 or later, so older devices
            // only ever get the screen source.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                final AudioDevice systemAudioSource = newSystemAudioSource(Session.this, getHandle(), Session.this.context, mediaProjection);
                if (systemAudioSource != null) {
                    captureSources.add(systemAudioSource);
                } else {
                    BroadcastException exception = new BroadcastException(TAG, ErrorType.ERROR,
                            0, "Failed to create audio capture source", false);
                    SessionListener listener = Session.this.listener;
                    // Without a listener the error cannot be delivered, so throw it instead.
                    if (listener != null) {
                        listener.onError(exception);
                    } else {
                        throw exception;
                    }
                }
            }

            // Sources are registered as attached before the callback runs, so listAttachedDevices
            // already includes them when the caller is notified.
            for (Device device : captureSources) {
                addAttachedDevice(device);
            }

            // The projection wrapper is released once the native sources are created, before the
            // callback; the sources are expected not to need it afterwards.
            mediaProjection.release();
            TypedLambda<List<Device>> op = onSystemCaptureServiceCreated;
            if (op != null) {
                op.op(captureSources);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Called only when the service process dies unexpectedly, not on unbindService.
            // Clearing the permission intent and notification means a new
            // createSystemCaptureSources call is needed to capture again.
            systemCaptureService = null;
            systemCapturePermissionGranted = null;
            systemCaptureNotification = null;
        }
    };

    /**
     * Lambda for processing discovered system capture devices
     */
    TypedLambda<List<Device>> onSystemCaptureServiceCreated;

    /**
     * Tracks the device orientation.
     */
    private final OrientationManager orientationManager;

    /**
     * Thread id to use for Broadcast SDK API calls
     */
    final long targetThreadId;

    /**
     * Executor to run background tasks which need to occur before SDK methods return
     */
    final ExecutorService executor;
    // Written by the executor's thread factory when its single worker thread is created; it stays
    // 0 until the first task is submitted, so checkCurrentThread(true) accepts only the creator
    // thread before then.
    long executorThreadId;

    /**
     * Named custom device sources attached.
     */
    private final Map<String, Releasable> customSources = new HashMap<>();

    /**
     * Reference to native objects.
     */
    long handle = 0;

    // Set only in release() on the API thread and read by executor tasks; it is not volatile, so
    // tasks already queued may still see false.
    boolean isReleased;

    /**
     * Convenience method to list available input devices.
     *
     * @param context the application context
     * @return devices available that can be attached to a {@link Session session}.
     */
    public static Device.Descriptor[] listAvailableDevices(Context context) {
        return Device.listAvailableDevices(context);
    }

    static Device newScreenCaptureSource(Session session, long handle, Context context, MediaProjection mediaProjection) {
        return session.createScreenCaptureSource(handle, context, mediaProjection);
    }

    static AudioDevice newSystemAudioSource(Session session, long handle, Context context, MediaProjection mediaProjection) {
        return session.createSystemAudioSource(handle, context, mediaProjection);
    }

    /**
     * Create a new Session
     *
     * @param context  application context
     * @param listener global session callback
     */
    Session(Context context, SessionListener listener) {
        // The listener may be null here; errors raised before one is set are thrown instead of
        // delivered.
        this.context = context;
        this.listener = listener;
        this.attachedDevices = new ArrayList<>();
        // The callback runs on whatever thread OrientationManager uses, so it locks the session to
        // iterate attachedDevices safely against addAttachedDevice and detach.
        this.orientationManager = new OrientationManager(context, degrees -> {
            synchronized (this) {
                float rotation = degrees.floatValue();
                for (Device d : this.attachedDevices) {
                    if (d instanceof ImageDevice) {
                        setHandsetRotation((ImageDevice) d, rotation);
                    }
                }
            }
        });
        // Every checked API call must come from this thread, the one that constructed the session.
        this.targetThreadId = Thread.currentThread().getId();
        // A single worker runs device work in submission order, which lets awaitDeviceChanges act
        // as a barrier behind earlier attach and detach calls.
        this.executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "IVS-Session");
            this.executorThreadId = t.getId();
            return t;
        });
    }

    /**
     * Checks whether this thread is allowed to call Broadcast SDK APIs, and fires an error callback if not.
     * The default implementation verifies that this thread is the one on which this object was created.
     */
    synchronized void checkCurrentThread() {
        checkCurrentThread(false);
    }

    synchronized void checkCurrentThread(boolean allowExecutorThread) {
        long currentThreadId = Thread.currentThread().getId();
        // Rejects any thread other than the creator, unless allowExecutorThread is true and the
        // caller is the executor's worker thread.
        if (currentThreadId != this.targetThreadId && (!allowExecutorThread || currentThreadId != this.executorThreadId)) {
            BroadcastException exception = new BroadcastException(TAG, ErrorType.ERROR_WRONG_THREAD, 0, "Broadcast API called from a thread other than the one it was created on", true);
            SessionListener listener = this.listener;
            // Throw the error if developer hasn't had a chance to assign a listener
            if (listener != null) {
                // With a listener the error is reported and execution continues on the wrong
                // thread; without one the exception stops the call.
                listener.onError(exception);
            } else {
                throw exception;
            }
        }
    }

    /**
     * Applies the handset rotation to devices that follow configuration changes.
     *
     * @param device device to rotate
     * @param degrees rotation in degrees
     */
    static void setHandsetRotation(ImageDevice device, float degrees) {
        // Devices that don't follow configuration changes keep their rotation, so handset
        // orientation updates are ignored for them.
        if (device.willRotateOnConfigurationChanges()) {
            device.setRotation(degrees);
        }
    }

    /**
     * Runs the task on the executor unless the session has been released.
     *
     * @param command task to submit
     */
    private void submitToExecutor(Runnable command) {
        // Checked twice: once to avoid queuing after release, and again inside the task because
        // release may happen while the task waits in the queue.
        if (isReleased) {
            return;
        }
        executor.submit(() -> {
            if (isReleased) {
                return;
            }
            command.run();
        });
    }

    /**
     * Get the configured mixer instance.
     *
     * @return {@link Mixer mixer} instance.
     */
    public Mixer getMixer() {
        checkCurrentThread(true);
        return mixer;
    }

    /**
     * Replaces an attached device with a new device of the same type, keeping its mixer binding.
     *
     * @param oldDevice device to replace
     * @param newDeviceDescriptor device to attach
     * @param callback async callback set after successful device exchange
     */
    public void exchangeDevices(Device oldDevice, Device.Descriptor newDeviceDescriptor, TypedLambda<Device> callback) {
        checkCurrentThread();
        Device.Descriptor oldDescriptor = oldDevice.getDescriptor();
        // Types are compared before the readiness check, so a type mismatch is reported even when
        // the session is not ready.
        if (oldDescriptor.type != newDeviceDescriptor.type) {
            throw new BroadcastException("Session", ErrorType.ERROR_INVALID_PARAMETER, 0, "Device types must match", false);
        }

        if (!isReady(getHandle())) {
            throw new BroadcastException(TAG, ErrorType.ERROR_INVALID_STATE, 0, "Not ready", false);
        }

        Logging.d(String.format(Locale.US, "Session: exchangeDevices(old=%s, new=%s)", oldDescriptor.deviceId, newDeviceDescriptor.deviceId));
        for (Device d : listAttachedDevices()) {
            // Matches by urn rather than identity, so a different Device object for the same
            // hardware is also accepted.
            if (d.getDescriptor().urn.equals(oldDevice.getDescriptor().urn)) {
                // The mixer slot is read before detaching, because detaching drops the binding;
                // the new device is rebound to the same slot once attached. A null slot means the
                // old device was unbound and the new one stays unbound.
                String mixerSlot = getMixer().getDeviceBinding(oldDevice);
                detachDevice(oldDevice);
                // forceRefresh is false here, unlike the public attachDevice, which passes true.
                attachDevice(newDeviceDescriptor, false, (TypedLambda<Device>) newDevice -> {
                    if (mixerSlot != null) {
                        getMixer().bind(newDevice, mixerSlot);
                    }
                    if (callback != null) {
                        callback.op(newDevice);
                    }
                });
                return;
            }
        }
        // The tag differs in case from the other "Session" tags in this method.
        throw new BroadcastException("session", ErrorType.ERROR_INVALID_PARAMETER, 0, "Device not attached", false);
    }

    /**
     * Replaces the attached device matching the old descriptor with a new device.
     *
     * @param oldDeviceDescriptor device to replace
     * @param newDeviceDescriptor device to attach
     * @param callback async callback set after successful device exchange
     */
    public void exchangeDevices(Device.Descriptor oldDeviceDescriptor, Device.Descriptor newDeviceDescriptor, TypedLambda<Device> callback) {
        checkCurrentThread();
        for (Device d : listAttachedDevices()) {
            if (d.getDescriptor().urn.equals(oldDeviceDescriptor.urn)) {
                exchangeDevices(d, newDeviceDescriptor, callback);
                return;
            }
        }
        throw new BroadcastException("Session", ErrorType.ERROR_INVALID_PARAMETER, 0, "Device not attached", false);
    }

    public SurfaceSource createImageInputSource() {
        checkCurrentThread();
        if (!isReady(getHandle())) {
            throw new BroadcastException(TAG, ErrorType.ERROR_INVALID_STATE, 0, "Not ready", false);
        }
        Logging.d("Session: createImageInputSource");
        // The native call is expected to return a CustomImageSource; other Device types would
        // raise ClassCastException here.
        CustomImageSource source = (CustomImageSource) createImageInputSource(handle, context);
        if (source != null) {
            synchronized (this) {
                // Custom sources are keyed by urn so detachDevice can release them after
                // detaching.
                customSources.put(source.getDescriptor().urn, source);
            }
            addAttachedDevice(source);
            return source;
        }
        throw new BroadcastException(TAG, ErrorType.ERROR, 0, "Failed to create image input source", false);
    }

    public AudioDevice createAudioInputSource(int channels, BroadcastConfiguration.AudioSampleRate sampleRate, AudioDevice.Format format) {
        checkCurrentThread();
        Logging.d(String.format(Locale.US, "Session: createAudioInputSource(channels=%d, sampleRate=%d, format=%s)", channels, sampleRate.value, format));
        // Unlike createImageInputSource there is no readiness check before the native call; a null
        // result is reported as "Not ready".
        CustomAudioSource source = (CustomAudioSource) createAudioInputSource(handle);
        if (source != null) {
            synchronized (this) {
                customSources.put(source.getDescriptor().urn, source);
            }
            // Configured before it is added to attachedDevices, so it is never listed
            // unconfigured.
            source.configure(channels, sampleRate, format);
            addAttachedDevice(source);
            return source;
        }
        throw new BroadcastException(TAG, ErrorType.ERROR_INVALID_STATE, 0, "Not ready", false);
    }

    /**
     * Registers listeners for camera and audio device changes.
     */
    void initDeviceCallbacks() {
        // Callbacks are delivered on the main thread through mainHandler; both are unregistered in
        // release().
        cameraDeviceCallback = CameraSource.registerDeviceListener(context, mainHandler, devicesChangedCallback);
        audioDeviceCallback = AudioSource.registerDeviceListener(context, mainHandler, devicesChangedCallback);
    }

    void initMixer() {
        // The mixer checks the calling thread with the no-argument check, so mixer calls from the
        // executor thread are rejected.
        mixer = new Mixer(handle, this::checkCurrentThread);
    }

    /**
     * Create a screen capture notification.
     * @param channelId channel id for registration
     * @param name channel name for notification manager listing
     * @param launchIntent intent launched when notification is clicked
     * @return notification builder to customize and pass to {@link Session#createSystemCaptureSources}.
     */
    public Notification.Builder createServiceNotificationBuilder(String channelId, String name, Intent launchIntent) {
        checkCurrentThread();
        // The channel is created each call; NotificationManager treats re-creating an existing
        // channel id as an update, not a duplicate.
        final NotificationChannel screenCaptureChannel = NotificationChannels.createNotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(screenCaptureChannel);
        // FLAG_IMMUTABLE is required for PendingIntents when targeting API 31 and later; request
        // code 0 means repeated calls with equal intents share one PendingIntent.
        PendingIntent activity = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE);
        ServiceHelper.start();
        return NotificationBuilders.createNotificationBuilder(context, channelId)
                .setSmallIcon(ResourceIds.drawable.ivs_broadcast_capture_notification_small)
                .setColor(Color.RED)
                .setOngoing(true)
                .setContentIntent(activity);
    }

    /**
     * Allocate screen capture sources by binding the given system capture service.
     * @param permissionGranted result intent of the screen capture permission request
     * @param serviceClass SystemCaptureService subclass
     * @param notification foreground service notification
     * @param callback invoked with the created capture sources
     */
    public void createSystemCaptureSources(Intent permissionGranted, Class<?> serviceClass, Notification notification, TypedLambda<List<Device>> callback) {
        checkCurrentThread();
        // From API 26 a foreground service needs a notification, so null is only accepted on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notification == null) {
            throw new BroadcastException("BroadcastSession", ErrorType.ERROR_INVALID_PARAMETER, 0, "Notification required for Android 26 and higher", false);
        }
        if (!SystemCaptureService.class.isAssignableFrom(serviceClass)) {
            throw new BroadcastException("BroadcastSession", ErrorType.ERROR_INVALID_PARAMETER, 0, "serviceClass must extend from SystemCaptureService", false);
        }
        // These fields are read later in onServiceConnected, so they must be set before
        // bindService; a second call before connection overwrites them.
        this.systemCapturePermissionGranted = permissionGranted;
        this.systemCaptureNotification = notification;
        this.onSystemCaptureServiceCreated = callback;
        final Intent serviceIntent = new Intent(context, serviceClass);
        // BIND_AUTO_CREATE starts the service if needed; onServiceConnected then creates the
        // sources asynchronously on the main thread.
        if (context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT)) {
            systemCaptureServiceBound = true;
        }
    }

    /**
     * Create a system audio capture source from a media projection.
     * @param permissionGranted media projection to capture from
     * @param callback invoked when the audio capture is available
     */
    public void createSystemAudioSource(android.media.projection.MediaProjection permissionGranted, TypedLambda<List<Device>> callback) {
        // Runs on the executor without a thread check; nothing runs, and the callback is never
        // called, if the session is already released.
        submitToExecutor(() -> {
            final MediaProjection mediaProjection = new MediaProjection(permissionGranted);
            ArrayList<Device> captureSources = new ArrayList<>(1);
            // Below API 29 the callback still runs, with an empty list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Device d = createSystemAudioSource(getHandle(), context, mediaProjection);
                if (d != null) {
                    captureSources.add(d);
                    addAttachedDevice(d);
                }
            }

            mediaProjection.release();
            // The callback always runs on the main thread, even when no source was created.
            mainHandler.post(() -> {
                if (callback != null) {
                    callback.op(captureSources);
                }
            });
        });
    }


    /**
     * Stop the {@link #systemCaptureService screen capture service}.
     */
    public void stopSystemCapture() {
        unbindService();
    }

    /**
     * Test whether the session is ready.
     * @return true if the session is ready
     */
    public boolean isReady() {
        checkCurrentThread();
        return isReady(getHandle());
    }

    /**
     * List the currently attached {@link Device input devices}.
     * @return  a list of attached {@link Device}.
     */
    public synchronized List<Device> listAttachedDevices() {
        checkCurrentThread(true);
        // Returns a copy so callers can iterate while the executor changes the list.
        return new ArrayList<>(this.attachedDevices);
    }

    /**
     * Release {@link Session} and all associated native resources.
     */
    public void release() {
        checkCurrentThread();
        // Repeat calls return early, so release is idempotent on the API thread.
        if (isReleased) {
            return;
        }
        Logging.d("Session: release");
        // Set before queuing teardown so new submitToExecutor calls are dropped; tasks already
        // queued re-check it and skip.
        isReleased = true;

        orientationManager.release();

        if (cameraDeviceCallback != null) {
            CameraSource.unregisterDeviceListener(context, cameraDeviceCallback);
            cameraDeviceCallback = null;
        }

        if (audioDeviceCallback != null) {
            AudioSource.unregisterDeviceListener(context, audioDeviceCallback);
            audioDeviceCallback = null;
        }

        // The mixer is released on the calling thread, before queued device work has finished.
        mixer.release();

        // Teardown goes through the executor so it runs after all device work already queued; it
        // is submitted directly because submitToExecutor would now drop it.
        executor.submit(() -> {
            Iterator<Device> iterator = this.attachedDevices.iterator();
            while (iterator.hasNext()) {
                Device d = iterator.next();
                detachDeviceImpl(getHandle(), d);
                iterator.remove();
                Releasable s = customSources.remove(d.getDescriptor().urn);
                if (s != null) {
                    s.release();
                }
            }

            // handle is zeroed before releaseImpl so getHandle() never returns a freed native
            // pointer afterwards; a 0 handle skips native release and the broadcast.
            long localHandle = handle;
            if (localHandle != 0) {
                handle = 0;
                releaseImpl(localHandle);
                context.sendBroadcast(new Intent("com.amazonaws.ivs.broadcast.session.released"));
            }

            unbindService();

            // Runs on the executor thread, which setListener allows; later errors then throw
            // instead of calling back.
            setListener(null);
            // Shuts the executor down from inside its last task; the task finishes and the thread
            // then exits.
            executor.shutdown();
        });
    }

    /**
     * Set a new listener.
     *
     * @param listener to set
     */
    void setListener(SessionListener listener) {
        checkCurrentThread(true);
        this.listener = listener;
    }

    /**
     * Set the current log level
     * @param logLevel {@link BroadcastConfiguration.LogLevel}.
     */
    public void setLogLevel(BroadcastConfiguration.LogLevel logLevel) {
        Logging.setLogLevel(logLevel.systemLogLevel());
        // Passes the lowercase enum name to the native layer, e.g. a constant DEBUG becomes
        // "debug". This method has no thread check.
        setLogLevel(handle, logLevel.toString().toLowerCase());
    }

    void unbindService() {
        // Skips unbinding when no service is bound; calling Context.unbindService for an
        // unbound connection throws IllegalArgumentException.
        if (systemCaptureServiceBound) {
            context.unbindService(serviceConnection);
            systemCaptureServiceBound = false;
            systemCaptureService = null;
        }
    }

    /**
     * Acquire a surface preview view using {@link BroadcastConfiguration.AspectMode#FIT}.
     *
     * @return {@link ImagePreviewSurfaceView}
     */
    public ImagePreviewSurfaceView getPreviewSurfaceView() {
        checkCurrentThread(true);
        return getPreviewSurfaceView(BroadcastConfiguration.AspectMode.FIT);
    }

    /**
     * Acquire a surface preview view.
     *
     * @param aspectMode See {@link BroadcastConfiguration.AspectMode}.
     *
     * @return {@link ImagePreviewSurfaceView}
     * @throws BroadcastException if the view could not be created
     */
    public ImagePreviewSurfaceView getPreviewSurfaceView(BroadcastConfiguration.AspectMode aspectMode) {
        checkCurrentThread(true);
        ImagePreviewSurfaceView view = getPreviewSurfaceView(handle, context, aspectMode.value);
        if (view != null) {
            return view;
        }
        throw new BroadcastException(TAG, ErrorType.ERROR, 0, "Failed to get preview view", false);
    }

    /**
     * Acquire a texture preview view using {@link BroadcastConfiguration.AspectMode#FIT}.
     *
     * @return {@link ImagePreviewView}
     */
    public ImagePreviewView getPreviewTextureView() {
        checkCurrentThread(true);
        return getPreviewTextureView(BroadcastConfiguration.AspectMode.FIT);
    }

    public ImagePreviewView getPreviewView() {
        checkCurrentThread(true);
        return getPreviewView(BroadcastConfiguration.AspectMode.FIT);
    }

    /**
     * Acquire a preview view; same as {@link #getPreviewTextureView(BroadcastConfiguration.AspectMode)}.
     *
     * @param aspectMode See {@link BroadcastConfiguration.AspectMode}.
     *
     * @return {@link ImagePreviewView}
     */
    public ImagePreviewView getPreviewView(BroadcastConfiguration.AspectMode aspectMode) {
        checkCurrentThread(true);
        return getPreviewTextureView(aspectMode);
    }

    /**
     * Acquire a texture preview view sized to the display, capped at 2048 pixels per side.
     *
     * @param aspectMode See {@link BroadcastConfiguration.AspectMode}.
     *
     * @return {@link ImagePreviewView}
     * @throws BroadcastException if the view could not be created
     */
    public ImagePreviewView getPreviewTextureView(BroadcastConfiguration.AspectMode aspectMode) {
        checkCurrentThread(true);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Each side is capped independently, e.g. a 1440x3120 display yields 1440x2048.
        ImagePreviewView view = getPreviewTextureView(handle, context, Math.min(displayMetrics.widthPixels, 2048), Math.min(displayMetrics.heightPixels, 2048), aspectMode.value);
        if (view != null) {
            return view;
        }
        throw new BroadcastException(TAG, ErrorType.ERROR, 0, "Failed to get preview view", false);
    }

    /**
     * Detach the specified {@link Device device} from this {@link Session session}.
     *
     * @param descriptor description of {@link Device} to detach.
     */
    public void detachDevice(Device.Descriptor descriptor) {
        checkCurrentThread();
        Logging.d(String.format(Locale.US, "Session: detachDevice(deviceId=%s)", descriptor.deviceId));
        // The search runs later on the executor, so detaching an unattached device does nothing
        // and reports nothing.
        submitToExecutor(() -> {
            synchronized(this) {
                for (Device device : this.attachedDevices) {
                    Device.Descriptor descriptor2 = device.getDescriptor();
                    // Matches on deviceId plus type, not urn, unlike the attach and exchange
                    // paths.
                    if (descriptor.deviceId.equals(descriptor2.deviceId) && descriptor.type == descriptor2.type) {
                        // Screen sources are invalidated before the native detach so they stop
                        // producing frames first.
                        if (device instanceof ScreenSource) {
                            device.invalidate();
                        }
                        detachDeviceImpl(getHandle(), device);
                        // Removing inside the for-each is allowed only because the break below
                        // exits right away.
                        this.attachedDevices.remove(device);
                        if (this.customSources.containsKey(device.getDescriptor().urn)) {
                            // The released source stays in customSources; only its release is
                            // triggered here.
                            Releasable s = customSources.get(device.getDescriptor().urn);
                            if (s != null) {
                                s.release();
                            }
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * Detach the specified {@link Device device} from this {@link Session session}.
     *
     * @param device {@link Device} to detach from this {@link Session session}.
     */
    public void detachDevice(Device device) {
        checkCurrentThread();
        Device.Descriptor descriptor = device.getDescriptor();
        detachDevice(descriptor);
    }

    /**
     * Attach the specified {@link Device device} to this {@link Session session}.
     *
     * @param descriptor description of {@link Device} to register
     * @param lambda optional callback to receive reference to attached device
     */
    public void attachDevice(Device.Descriptor descriptor, TypedLambda<Device> lambda) {
        attachDevice(descriptor, true, lambda);
    }

    /**
     * Attach the specified {@link Device device} to this {@link Session session}.
     *
     * @param descriptor description of {@link Device} to register
     */
    public void attachDevice(Device.Descriptor descriptor) {
        attachDevice(descriptor, null);
    }

    /**
     * Attach the specified {@link Device device} to this {@link Session session}.
     *
     * @param device device to register
     */
    public void attachDevice(Device device) {
        checkCurrentThread();
        if (!device.isValid()) {
            throw new BroadcastException(TAG, ErrorType.ERROR_INVALID_STATE, 0,
                "Device is not in a valid state",
                false);
        }
        if (!isReady(getHandle())) {
            throw new BroadcastException(TAG, ErrorType.ERROR_INVALID_STATE, 0, "Not ready", false);
        }
        Logging.d(String.format(Locale.US, "Session: attachDevice(deviceId=%s)", device.getDescriptor().deviceId));
        submitToExecutor(() -> {
            // The duplicate check runs on the executor, after earlier queued attaches, so two
            // quick attaches of the same device attach once.
            if (hasAttachedDevice(device.getDescriptor())) {
                Logging.d(String.format(Locale.US, "Session: attachDevice(deviceId=%s) is already attached", device.getDescriptor().deviceId));
                return;
            }
            attachDeviceImpl(handle, device, context, true);
            addAttachedDevice(device);
            if (device instanceof ImageDevice) {
                // A newly attached image device gets the current orientation at once instead of
                // waiting for the next orientation change.
                setHandsetRotation((ImageDevice)device, (float) orientationManager.getCurrentOrientation());
            }
        });
    }

    /**
     * Posts the runnable to the main thread once all previously submitted device work has run.
     *
     * @param runnable callback to run after device changes
     */
    public void awaitDeviceChanges(Runnable runnable) {
        checkCurrentThread();
        // Without this check the submit would throw RejectedExecutionException after the executor
        // has shut down.
        if (isReleased) {
            Logging.w("Session: awaitDevice - session has already been released");
            return;
        }
        // The single-thread executor runs this only after all earlier tasks, and the runnable then
        // goes to the main thread.
        executor.submit(() -> mainHandler.post(runnable));
    }

    private native Device attachDeviceDescriptorImpl(long handle, Device.Descriptor descriptor, Context context, boolean forceRefresh);

    /**
     * Convenience method
     */
    void addAttachedDevice(Device device) {
        // Null devices are ignored, so callers may pass a failed native result directly.
        if (device != null) {
            synchronized(this) {
                this.attachedDevices.add(device);
            }
        }
    }

    /**
     * Attach an {@link Device} to the session.
     *
     * @param descriptor describing the device to attach.
     * @param forceRefresh flag passed to the native attach
     * @param lambda asynchronously called with the attached device
     * @throws BroadcastException with {@link ErrorType#ERROR_INVALID_STATE} if the descriptor is invalid or the session is not ready.
     */
    public void attachDevice(Device.Descriptor descriptor, boolean forceRefresh, TypedLambda<Device> lambda) {
        checkCurrentThread();
        if (!descriptor.isValid()) {
            throw new BroadcastException(TAG, ErrorType.ERROR_INVALID_STATE, 0,
                "DeviceDescriptor is not in a valid state",
                false);
        }
        if (!isReady(getHandle())) {
            throw new BroadcastException(TAG, ErrorType.ERROR_INVALID_STATE, 0, "Not ready", false);
        }
        Logging.d(String.format(Locale.US, "Session: attachDevice(deviceId=%s)", descriptor.deviceId));
        submitToExecutor(() -> {
            // Duplicates are detected by urn; a repeat attach of an attached device is silently
            // skipped and the lambda never runs.
            if (hasAttachedDevice(descriptor)) {
                Logging.d(String.format(Locale.US, "Session: attachDevice(deviceId=%s) is already attached", descriptor.deviceId));
                return;
            }
            Device d = attachDeviceDescriptorImpl(getHandle(), descriptor, context, forceRefresh);
            if (d != null) {
                addAttachedDevice(d);
                if (descriptor.type == Device.Descriptor.DeviceType.MICROPHONE &&
                    descriptor.position == Device.Descriptor.Position.BLUETOOTH) {
                    Bluetooth.onBluetoothDeviceActivated(context, d);
                }
                if (d instanceof ImageDevice) {
                    setHandsetRotation((ImageDevice) d, (float) orientationManager.getCurrentOrientation());
                }
                if (lambda != null) {
                    // The lambda runs on the main thread; it is not called when the attach fails.
                    mainHandler.post(() -> lambda.op(d));
                }
            } else {
                Logging.e("Failed to attach device " + descriptor.deviceId);
                SessionListener listener = this.listener;
                // With no listener an attach failure is only logged, because throwing on the
                // executor would not reach the caller.
                if (listener != null) {
                    listener.onError(new BroadcastException(TAG, ErrorType.ERROR, 0, "Failed to attach device " + descriptor.deviceId, false));
                }
            }
        });
    }

    // Synchronized because executor tasks call it while other threads may change the list.
    synchronized boolean hasAttachedDevice(Device.Descriptor deviceDescriptor) {
        for (Device d : this.attachedDevices) {
            if (d.getDescriptor().urn.equals(deviceDescriptor.urn)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Release the underlying native implementation.
     *
     * @param handle reference to native object.
     */
    abstract void releaseImpl(long handle);

    /**
     * Identifier for the current session.
     *
     * @return the current session id
     */
    public String getSessionId() {
        checkCurrentThread();
        return getSessionId(getHandle());
    }

    private native Device createScreenCaptureSource(long handle, Context applicationContext, MediaProjection mediaProjection);
    private native AudioDevice createSystemAudioSource(long handle, Context context, MediaProjection mediaProjection);
    private native Device createAudioInputSource(long handle);
    private native Device createImageInputSource(long handle, Context context);
    protected native boolean isReady(long handle);
    // Not thread-checked; it returns 0 once release has run on the executor.
    long getHandle() {
        return handle;
    }
    private native void attachDeviceImpl(long handle, Device device, Context context, boolean forceRefresh);
    private native void detachDeviceImpl(long handle, Device device);
    private native void setLogLevel(long handle, String level);
    private native ImagePreviewSurfaceView getPreviewSurfaceView(long  handle, Context context, int aspectMode);
    private native ImagePreviewView getPreviewTextureView(long  handle, Context context, int width, int height, int aspectMode);
    private native String getSessionId(long handle);
}
