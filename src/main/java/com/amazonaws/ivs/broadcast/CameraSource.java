/*
 * Runs an Android Camera2 device as a video source that draws into a natively created input
 * surface. open() asks CameraManager to open the camera on the media handler and sets OPENING. The
 * onOpened callback then builds a preview request, creates the surface at a size from
 * findCaptureSize and starts a session, whose onConfigured callback submits the repeating request
 * through restartCapturingLocked. That method records the applied frame rate, zoom and torch in
 * currentCapture, so later option or stage changes restart capture only when these differ.
 * Disconnects, errors and invalidate() all end in safelyCloseDevice.
 */
package com.amazonaws.ivs.broadcast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;

/**
 * A {@link Source} that handles camera capture.
 */
public class CameraSource extends SurfaceSource {
    /**
     * Supplies the camera id and the CameraCharacteristics read for surface sizing, frame rate
     * ranges, zoom and capabilities.
     */
    private final Device.Descriptor deviceDescriptor;
    /**
     * Camera device callbacks, repeating requests and deferred surface destruction all run on this
     * handler's looper, so these steps are ordered on one queue.
     */
    private final Handler mediaHandler;

    /**
     * Guarded by this object's monitor: open() sets OPENING, onCameraOpened sets OPEN and
     * safelyCloseDevice sets CLOSED. The async callbacks check it so that a device or session
     * arriving after a close is dropped.
     */
    private State state = State.CLOSED;
    /**
     * These defaults are the request used when setStageCaptureParameters has never run; that
     * method overwrites all four fields.
     */
    private int captureFrameRate = 30;
    private int captureWidth = 1920;
    private int captureHeight = 1080;
    /**
     * When true, findCaptureSize picks the smallest size meeting the request instead of the
     * closest aspect ratio no larger than it.
     */
    private boolean captureIsForStages = false; // Whether the capture size is chosen for stages

    /**
     * Set from the size actually chosen when the input surface is created; adjustForSurfaceSize
     * fits crop regions to this aspect ratio.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    /**
     * Non-null only between onCameraOpened and safelyCloseDevice.
     */
    private CameraDevice device;
    /**
     * Recreated for each opening. restartCapturingLocked edits it in place, so keys set in one
     * restart persist into the next unless explicitly overwritten.
     */
    private CaptureRequest.Builder captureBuilder;

    /**
     * Stays null until onConfigured; setOptions and setStageCaptureParameters use a null session
     * to skip restarting.
     */
    private CameraCaptureSession captureSession;

    /**
     * Values of the last request submitted; null means nothing has been submitted since the last
     * close.
     */
    private CurrentCapture currentCapture;

    /**
     * Reset to the defaults on every close, so options set afterwards last until the next close.
     */
    private Options options = Options.defaultOptions();

    /**
     * Built on first use by getCapabilities and reused, since the characteristics it reads belong
     * to a fixed device.
     */
    private Capabilities capabilities;

    CameraSource(Device.Descriptor deviceDescriptor, Context context, Handler handler, String name, long nativeHandle) {
        super(context, null, null, handler, name, nativeHandle, false);
        this.deviceDescriptor = deviceDescriptor;
        this.mediaHandler = handler;
        // Inherited flag, set here so this source rotates on configuration changes.
        this.shouldRotateOnConfigurationChanges = true;
    }

    /**
     * This method is called to adjust the capture request's <c>SCALER_CROP_REGION</c> to
     * account for differences in the surface/capture aspect ratios. Camera2 normally fits the
     * entirety of the crop area into the target surface, which may cause the image to be
     * stretched. This performs a crop on the crop region to fit it into the surface bounds
     * without distorting the image.
     *
     * @param cropRegion the rectangle area that you are requesting the camera to expose on the
     *                     capture surface
     * @return a new rectangle which is cropped from the vertical or horizontal direction as
     * needed to better fit the surface size
     */
    private Rect adjustForSurfaceSize(Rect cropRegion) {
        // Works on a copy so the caller's rectangle is not changed.
        Rect newCrop = new Rect(cropRegion);

        float cropAspect = (float)newCrop.width() / (float)newCrop.height();
        float surfaceAspect = (float)surfaceWidth / (float)surfaceHeight;

        // Our crop is taller than the surface, so we need to crop vertically as well
        if (cropAspect < surfaceAspect) {
            // Example: a 1200x1200 crop on a 1920x1080 surface (aspect 1.778) gives slice = 1200 -
            // round(675.0) = 525, so top moves down 262 and bottom up 263, leaving 1200x675, a
            // 16:9 shape.
            int slice = newCrop.height() - Math.round(newCrop.width() / surfaceAspect);
            // Rounding can make the slice zero when aspects are nearly equal; then nothing is cut.
            // An odd slice puts the extra pixel on the bottom edge.
            if (slice > 0) {
                newCrop.top += slice / 2;
                newCrop.bottom -= slice - (slice / 2);
            }
        }
        // Our crop is wider than the surface, so we need to crop horizontally as well
        else if (cropAspect > surfaceAspect) {
            // Example: a 1600x600 crop on a 1920x1080 surface gives slice = 1600 - round(1066.67)
            // = 533, so left moves 266 and right 267, leaving 1067x600.
            int slice = newCrop.width() - Math.round(newCrop.height() * surfaceAspect);
            if (slice > 0) {
                newCrop.left += slice / 2;
                newCrop.right -= slice - (slice / 2);
            }
        }

        // Equal aspect ratios return an unchanged copy.
        return newCrop;
    }

    /**
     * Only ever raises the current parameters: the frame rate goes up to fps, and the size is
     * replaced only when both current dimensions are strictly smaller. The request is first turned
     * landscape, so 720x1280 is compared as 1280x720; against a current 1280x720 it changes
     * nothing, while 1920x1080 replaces it.
     */
    private void applyStageCaptureParameters(int fps, BroadcastConfiguration.Vec2 size) {
        if(captureFrameRate < fps)
            captureFrameRate = fps;

        // A null size still lets the frame rate be raised above.
        if(size == null)
            return;

        int maxSize = Math.max((int)size.x, (int)size.y);
        int minSize = Math.min((int)size.x, (int)size.y);
        if(captureWidth < maxSize && captureHeight < minSize) {
            captureWidth =  maxSize;
            captureHeight = minSize;
        }
    }

    /**
     * Returns the input surface, creating it at the chosen capture size if it does not exist yet.
     */
    private synchronized Surface ensureInputSurface() {
        // An existing surface is returned as is, so a new capture size only takes effect after the
        // surface is destroyed on close.
        Surface surface = getInputSurface();

        if(surface != null)
            return surface;

        Size captureSize = findCaptureSize(deviceDescriptor.deviceId, deviceDescriptor.cameraCharacteristics,
            captureIsForStages, captureWidth, captureHeight);

        // No usable camera size; onCameraOpened then returns without starting a session.
        if(captureSize == null) {
            return null;
        }

        Logging.d(String.format(Locale.US, "CameraSource: creating input surface requested = %dx%d, actual = %dx%d",
                captureWidth, captureHeight, captureSize.getWidth(), captureSize.getHeight()));

        // The surface is made at the size the camera supports, not the requested one;
        // getInputSurface below then returns it.
        createInputSurface(handle, captureSize.getWidth(), captureSize.getHeight());

        // Records the real surface size for later crop-region fitting.
        surfaceWidth = captureSize.getWidth();
        surfaceHeight = captureSize.getHeight();

        return getInputSurface();
    }

    /**
     * Returns null when the characteristics lack a stream configuration map or output sizes, or
     * when any exception is thrown. The stage strategy favours the smallest sufficient size; the
     * other favours the best aspect-ratio match that is no larger in area than the request.
     */
    private static Size findCaptureSize(String cameraDeviceId, CameraCharacteristics cameraCharacteristics,
                                        boolean forStages, int minWidth, int minHeight) {
        try {
            StreamConfigurationMap streamConfigurationMap =
                cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            if(streamConfigurationMap == null) {
                Logging.w("Camera stream configuration map property is null");
                return null;
            }

            // Sizes come from SurfaceTexture outputs and are next sorted by area, largest first,
            // so each loop below sees candidates in shrinking order.
            Size[] captureSizes = streamConfigurationMap.getOutputSizes(SurfaceTexture.class);

            if(captureSizes == null || captureSizes.length == 0) {
                Logging.w("Camera output sizes is null");
                return null;
            }

            // Sort the list in descending order by width*height
            Arrays.sort(captureSizes, (lhs, rhs) ->
                -Integer.compare(lhs.getWidth() * lhs.getHeight(), rhs.getWidth() * rhs.getHeight()));

            // If this is for stages find the smallest resolution available on
            // the camera >= requested, falling back to the biggest one.
            if(forStages) {
                // The largest size is always taken first as a fallback; later sizes replace it
                // only if both dimensions meet the minimums, so the last match is the smallest
                // qualifying one. With 3840x2160, 1920x1080 and 1280x720 available, a 1280x720
                // request gives 1280x720, while a 4000x3000 request keeps 3840x2160.
                Size maxSize = null;
                for(Size size : captureSizes) {
                    if(maxSize == null || (size.getWidth() >= minWidth && size.getHeight() >= minHeight)) {
                        maxSize = size;
                    }
                }
                return maxSize;
            }

            // The search starts from a 1x1 size with aspect 1.0; if no candidate passes, 1x1 is
            // what is returned.
            Size optimalSize = new Size(1, 1);
            float optimalAspectRatio = (float)optimalSize.getWidth() / (float)optimalSize.getHeight();

            float targetAspectRatio = (float)minWidth / (float)minHeight;
            // The product is computed in int and then widened to float, so it is the area cap for
            // candidates.
            float maxVolume = minWidth * minHeight;

            for(Size size : captureSizes) {
                float aspectRatio = (float)size.getWidth() / (float)size.getHeight();
                int volume = size.getWidth() * size.getHeight();

                // A candidate wins if its aspect is at least as close to the target, its area is
                // not below the current best and it fits the cap. For 1920x1080 with 4032x3024,
                // 1920x1080, 1440x1080 and 1280x720: 4032x3024 exceeds the cap, 1920x1080 is
                // taken, 1440x1080 is farther in aspect, and 1280x720 is smaller in area.
                if(Math.abs(targetAspectRatio - aspectRatio) <= Math.abs(targetAspectRatio - optimalAspectRatio) &&
                    volume >= optimalSize.getWidth() * optimalSize.getHeight() &&
                    volume <= maxVolume) {
                    optimalSize = size;
                    optimalAspectRatio = aspectRatio;
                }
            }

            return optimalSize;

        } catch(Exception e) {
            Logging.e(String.format(Locale.US, "Exception getting camera capture sizes for %s",
                cameraDeviceId), e);
            return null;
        }
    }

    /**
     * Returns a descriptor for each camera id that getDescriptor can describe; ids it rejects are
     * left out without error.
     */
    static Device.Descriptor[] getCameraDevices(Context context) throws CameraAccessException {
        CameraManager cameraManagerInternal = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);

        PackageManager packageManager = context.getPackageManager();
        // The missing external-camera feature is only logged; no ids are filtered here.
        if (packageManager != null && !packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_EXTERNAL)) {
            Logging.w("External cameras are not supported on this device, not listing USB devices");
        }

        String[] deviceIds = cameraManagerInternal.getCameraIdList();
        ArrayList<Device.Descriptor> descriptors = new ArrayList<>();

        for (String deviceId : deviceIds) {
            Device.Descriptor descriptor = getDescriptor(deviceId, cameraManagerInternal);
            if(descriptor != null) {
                descriptors.add(descriptor);
            }
        }

        return descriptors.toArray(new Device.Descriptor[0]);
    }

    /**
     * Availability events arrive on workerHandler. The returned callback must be kept and handed
     * to unregisterDeviceListener to stop them.
     */
    static CameraManager.AvailabilityCallback registerDeviceListener(Context context, Handler workerHandler, DevicesChangedCallback devicesChanged) {
        CameraManager.AvailabilityCallback callback = new CameraManager.AvailabilityCallback() {
            @Override
            public void onCameraAvailable(String cameraId) {
                CameraManager cameraManagerInternal = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);

                // A camera whose descriptor cannot be built is not reported as added.
                Device.Descriptor descriptor = lookupDescriptor(cameraId, cameraManagerInternal);

                if(descriptor != null) {
                    devicesChanged.devicesAdded(new Device.Descriptor[]{descriptor});
                }
            }

            @Override
            public void onCameraUnavailable(String cameraId) {
                // Removal carries only the id, the type and a URN built the same way as in
                // getDescriptor, so listeners can match it to an earlier added descriptor.
                Device.Descriptor descriptor = new Device.Descriptor();
                descriptor.deviceId = cameraId;
                descriptor.urn = "camera:" + cameraId;
                descriptor.type = Device.Descriptor.DeviceType.CAMERA;
                devicesChanged.devicesRemoved(new Device.Descriptor[]{descriptor});
            }
        };

        CameraManager cameraManager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
        cameraManager.registerAvailabilityCallback(callback, workerHandler);

        return callback;
    }

    static void unregisterDeviceListener(Context context, CameraManager.AvailabilityCallback callback) {
        CameraManager cameraManager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
        cameraManager.unregisterAvailabilityCallback(callback);
    }

    static Device.Descriptor lookupDescriptor(String cameraId, CameraManager cameraManagerInternal) {
        return getDescriptor(cameraId, cameraManagerInternal);
    }

    /**
     * True when nothing has been captured yet or fps, zoom or torch differ from the last request.
     * The stored zoom is the one actually applied, which stays 1.0 when zooming failed, so a
     * failed zoom counts as changed on every call.
     */
    private boolean isChangedCurrentCapture() {
        return currentCapture == null ||
            currentCapture.fps != captureFrameRate ||
            currentCapture.zoomFactor != Options.readZoomFactor(options) ||
            currentCapture.torchEnabled != Options.readTorchEnabled(options);
    }

    /**
     * Every caller already holds this object's monitor, which the Locked suffix marks.
     */
    private void setStateLocked(State newState) {
        Logging.d("CameraSource Old state=" + state + ",newState=" + newState);
        state = newState;
    }

    /**
     * Needs captureBuilder and captureSession set and the monitor held. It rewrites the AE frame
     * rate range, crop region and flash mode on the shared builder, submits a repeating request,
     * then records the values in currentCapture. A CameraAccessException is logged and leaves
     * currentCapture as it was.
     */
    private void restartCapturingLocked() {
        try {
            captureBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);

            CameraCharacteristics characteristics = this.deviceDescriptor.cameraCharacteristics;
            Range<Integer> fpsRanges[] = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);

            // Some devices do not provide available FPS ranges.
            boolean hasFpsRanges = fpsRanges != null;
            if (!hasFpsRanges) {
                Logging.w("CameraSource: fps ranges is null");
                // An empty array makes both range loops do nothing; the range is then only logged,
                // never set.
                fpsRanges = new Range[0];
            }

            // Prefer a range fixed at the capture frame rate; otherwise take the widest range
            // whose upper bound reaches at least the capture frame rate.
            Range<Integer> targetRange = null;
            // A range fixed exactly at the capture rate is preferred over any other.
            for (Range<Integer> range : fpsRanges) {
                if (range.getLower() == captureFrameRate && range.getUpper() == captureFrameRate) {
                    targetRange = range;
                    break;
                }
            }
            // Falls back from a synthetic [fps, fps] range. A listed range replaces it when it is
            // at least as wide and reaches at least as high. For 30 fps with [15,15], [7,30],
            // [15,30] and [24,24], only [7,30] qualifies, and it is chosen. If none qualifies,
            // [fps, fps] is used as is.
            if (targetRange == null) {
                targetRange = new Range<>(captureFrameRate, captureFrameRate);

                for (Range<Integer> range : fpsRanges) {
                    if (Math.abs(range.getUpper() - range.getLower()) >= Math.abs(targetRange.getUpper() - targetRange.getLower())
                        && range.getUpper() >= targetRange.getUpper()) {
                        targetRange = range;
                    }
                }
            }

            if (hasFpsRanges) {
                captureBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, targetRange);
            }

            // Stays 1.0 unless a zoomed crop region is set below.
            float zoomFactorApplied = 1.0f;
            // Also entered when the previous capture was zoomed, so lowering the zoom to 1.0
            // resets the crop region left on the builder.
            if (Options.readZoomFactor(options) > 1.0f || (currentCapture != null && currentCapture.zoomFactor > 1.0f)) {
                Rect cameraRegion = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                boolean zoomFailed = cameraRegion == null;

                if (!zoomFailed) {
                    // Crop coordinates are taken relative to the active array, so the full area
                    // starts at the origin.
                    Rect rect = new Rect(0, 0, cameraRegion.right - cameraRegion.left, cameraRegion.bottom - cameraRegion.top);
                    if (Options.readZoomFactor(options) <= 1.0f) {
                        // Remove current zoom factor by cropping to the full sensor area
                        captureBuilder.set(CaptureRequest.SCALER_CROP_REGION, rect);
                    } else {
                        Float maxZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);

                        // Zoom fails if the camera reports no digital zoom, none above 1.0, or a
                        // maximum below the request.
                        if (maxZoom == null || maxZoom <= 1.0f || maxZoom < Options.readZoomFactor(options)) {
                            zoomFailed = true;
                        } else {
                            // Half the width and height of the zoomed window. A 4000x3000 array at
                            // zoom 2.0 gives 1000 and 750 around the centre (2000, 1500), which is
                            // (1000,750)-(3000,2250). On a 1920x1080 surface adjustForSurfaceSize
                            // trims it to (1000,937)-(3000,2062).
                            int minW = (int) (rect.width() * 0.5f / Options.readZoomFactor(options));
                            int minH = (int) (rect.height() * 0.5f / Options.readZoomFactor(options));

                            int centerX = rect.width() / 2;
                            int centerY = rect.height() / 2;

                            // Clamped to the sensor area so the window cannot go past its edges.
                            Rect zoom = new Rect(Math.max(rect.left, centerX - minW), Math.max(rect.top, centerY - minH),
                                Math.min(rect.right, centerX + minW), Math.min(rect.bottom, centerY + minH));
                            captureBuilder.set(CaptureRequest.SCALER_CROP_REGION, adjustForSurfaceSize(zoom));

                            zoomFactorApplied = Options.readZoomFactor(options);
                            zoomFailed = false;
                        }
                    }
                }

                if (zoomFailed) {
                    Logging.w(String.format(Locale.US, "CameraSource: could not set zoom factor to %f", Options.readZoomFactor(options)));
                }
            }

            // Flash mode is set when torch is on, or when it changed since the last request so
            // that turning it off writes FLASH_MODE_OFF. Otherwise the template's flash setting
            // stays.
            if (Options.readTorchEnabled(options) || (currentCapture != null && currentCapture.torchEnabled != Options.readTorchEnabled(options))) {
                captureBuilder.set(CaptureRequest.FLASH_MODE, Options.readTorchEnabled(options) ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
            }

            Logging.d(String.format(Locale.US, "CameraSource: starting capture using zoom %f, fps range %d -> %d",
                    zoomFactorApplied, targetRange.getLower(), targetRange.getUpper()));

            // Replaces any earlier repeating request on this session; no per-capture callback is
            // registered.
            captureSession.setRepeatingRequest(captureBuilder.build(), null, mediaHandler);

            // Only reached after a successful submit, so currentCapture always reflects a request
            // the session accepted.
            currentCapture = new CurrentCapture(captureFrameRate, zoomFactorApplied, Options.readTorchEnabled(options));
        } catch (CameraAccessException e) {
            Logging.e("Exception", e);
        }
    }

    /**
     * Runs from onOpened on the media handler. If the source was closed while the camera was
     * opening, the new device is closed at once. Exceptions go back to onOpened, which logs them.
     */
    private synchronized void onCameraOpened(CameraDevice newDevice) throws CameraAccessException, IllegalArgumentException, IllegalStateException {
        if (state != State.OPENING) {
            newDevice.close();
            return;
        }

        // Set to OPEN before the session exists, so onSessionConfigured accepts the session that
        // follows.
        setStateLocked(State.OPEN);

        this.device = newDevice;

        // Create the capture request
        captureBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

        // Returns the existing surface or creates one sized from the current capture fields.
        Surface surface = ensureInputSurface();

        // Without a surface no capture target or session is set up for this opening.
        if (surface == null) {
            Logging.w("Failed to create input surface for camera");
            return;
        }

        // Setup the surface as the target
        captureBuilder.addTarget(surface);

        // Start the capture session
        device.createCaptureSession(Collections.singletonList(surface), sessionStateCallback, null);
    }

    /**
     * Runs on the session callback. A session that arrives after the state has left OPEN is closed
     * rather than stored.
     */
    private synchronized void onSessionConfigured(CameraCaptureSession session) {
        // Early out if the device was closed before the session was opened
        if(state != State.OPEN) {
            session.close();
            return;
        }

        this.captureSession = session;
        restartCapturingLocked();
    }

    /**
     * Also serves invalidate and the disconnect and error callbacks. It clears the session,
     * capture record and options, sets CLOSED and closes any device. The input surface is only
     * destroyed when a device was open, and that destruction must run on the media looper.
     */
    private synchronized void safelyCloseDevice() {
        captureSession = null;
        currentCapture = null;
        options = Options.defaultOptions();

        setStateLocked(State.CLOSED);
        if(device != null) {
            device.close();
            device = null;

            // If we are on the media handler then we don't have to do anything fancy
            if(Looper.myLooper() == mediaHandler.getLooper()) {
                // Already on the media looper, so the surface can go right away.
                destroyInputSurface(handle);
            }
            // Otherwise post the destruction event to the media handler
            else {
                // Runs after work already queued on the media handler.
                mediaHandler.post(() -> {
                    // Destroying while OPENING is harmless: onCameraOpened runs later on this same
                    // handler and recreates the surface through ensureInputSurface. Only OPEN
                    // keeps it.
                    synchronized (CameraSource.this) {
                        // Skip if the camera was opened again while the close event was queued
                        if (state == State.CLOSED || state == State.OPENING ) {
                            destroyInputSurface(handle);
                        }
                    }
                });
            }
        }
    }

    /**
     * Camera callbacks are delivered on mediaHandler because open() passes it to openCamera.
     */
    private final CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onClosed(CameraDevice device) {
            Logging.d("Camera closed");
        }

        @Override
        public void onDisconnected(CameraDevice device) {
            Logging.d("Camera disconnected");
            // Closes directly, unlike onError, which defers the close.
            safelyCloseDevice();
        }

        @Override
        public void onError(CameraDevice device, int error) {
            Logging.e(String.format(Locale.US, "Camera error %d", error));

            // Post work to ensure that we aren't closing the device from within this callback
            mediaHandler.post(CameraSource.this::safelyCloseDevice);
        }

        @Override
        public void onOpened(CameraDevice device) {
            // Failures from opening are only logged; the state stays as onCameraOpened left it.
            try {
                onCameraOpened(device);
            } catch (CameraAccessException | IllegalArgumentException | IllegalStateException e) {
                Logging.d("CameraCaptureSession Caught exception " + e);
            }
        }
    };

    private final CameraCaptureSession.StateCallback sessionStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            // Only logged: captureSession stays null, so option and stage changes will not try to
            // restart capture.
            Logging.e("Camera Configuration failed");
        }

        @Override
        public void onConfigured(CameraCaptureSession session) {
            onSessionConfigured(session);
        }
    };

    /**
     * Returns null when lens facing is missing, no capture size is found, sensor orientation is
     * missing (requireNonNull throws, caught below) or the camera cannot be queried.
     */
    private static Device.Descriptor getDescriptor(String cameraId, CameraManager cameraManagerInternal) {
        Device.Descriptor.StreamType[] streamTypes = new Device.Descriptor.StreamType[] {Device.Descriptor.StreamType.IMAGE};

        try {
            CameraCharacteristics cameraCharacteristics = cameraManagerInternal.getCameraCharacteristics(cameraId);

            Integer facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
            if(facing == null) {
                Logging.w("Camera lens facing property is null");
                return null;
            }

            Device.Descriptor.Position position;
            // Lens facings other than front, back and external map to UNKNOWN.
            switch (facing)  {
                case CameraCharacteristics.LENS_FACING_FRONT:
                    position = Device.Descriptor.Position.FRONT;
                    break;
                case CameraCharacteristics.LENS_FACING_BACK:
                    position = Device.Descriptor.Position.BACK;
                    break;
                case CameraCharacteristics.LENS_FACING_EXTERNAL:
                    position = Device.Descriptor.Position.USB;
                    break;
                default:
                    position = Device.Descriptor.Position.UNKNOWN;
                    break;
            }

            Device.Descriptor descriptor = new Device.Descriptor();

            // The reported pixel size is the aspect-matched pick for a 1920x1080 request; stage
            // capture may later create a surface of another size.
            Size captureSize = findCaptureSize(cameraId, cameraCharacteristics, false, 1920, 1080);
            if(captureSize == null) {
                return null;
            }

            Logging.d(String.format(Locale.US, "CameraSource: getDescriptor: Using size %dx%d (%.2g)",
                    captureSize.getWidth(),
                    captureSize.getHeight(),
                    (float)captureSize.getWidth() / (float)captureSize.getHeight()));

            descriptor.deviceId = cameraId;
            descriptor.streams = streamTypes;
            descriptor.position = position;
            // Built from the position enum's string form.
            descriptor.friendlyName = "Camera " + position;
            // Same URN format as the removal descriptor in registerDeviceListener.
            descriptor.urn = "camera:" + cameraId;
            descriptor.cameraCharacteristics = cameraCharacteristics;
            descriptor.type = Device.Descriptor.DeviceType.CAMERA;
            descriptor.pixelWidth = captureSize.getWidth();
            descriptor.pixelHeight = captureSize.getHeight();
            // Sensor orientation in degrees, as reported by the camera.
            descriptor.rotation = Objects.requireNonNull(cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION));

            return descriptor;
        }
        catch (CameraAccessException | IllegalArgumentException | AssertionError | NullPointerException e) {
            Logging.e(String.format(Locale.US, "Exception getting camera characteristics for %s", cameraId), e);
            return null;
        }
    }

    /**
     * @return the capabilities of the camera such as available zoom and torch options.
     */
    public Capabilities getCapabilities() {
        // Computed once under the lock. Max zoom stays 0 when the active array size is missing or
        // the reported zoom is not above 1.0, which makes isZoomSupported false.
        synchronized (this) {
            if (null == capabilities) {
                float maxZoom = 0.0f;

                CameraCharacteristics characteristics = this.deviceDescriptor.cameraCharacteristics;

                Rect cameraRegion = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                if (cameraRegion != null) {
                    Float zoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);

                    if (zoom != null && zoom > 1.0f) {
                        maxZoom = zoom;
                    }
                }

                // Torch support comes from whether a flash unit is reported; a missing value
                // counts as none.
                Boolean hasFlashUnit = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                boolean supportsTorch = (hasFlashUnit != null && hasFlashUnit);

                capabilities = new Capabilities(maxZoom, supportsTorch);
            }
            return capabilities;
        }
    }

    @Override
    public Device.Descriptor getDescriptor() {
        return deviceDescriptor;
    }

    @Override
    void invalidate() {
        // The parent is invalidated first, then the camera is closed and its surface released.
        super.invalidate();
        safelyCloseDevice();
    }

    /**
     * The method is synchronized, so onCameraOpened, which also takes the monitor, cannot check
     * the state until OPENING has been set below.
     */
    @SuppressLint("MissingPermission")
    @Override
    synchronized void open() throws Exception {
        String message = "Opening Camera: " + this.deviceDescriptor.friendlyName + ". Existing previews for other cameras will not display video until their corresponding cameras are opened.";
        Logging.w(message);

        // A repeated call while opening or open does nothing beyond the warning above.
        if (state == State.OPEN || state == State.OPENING) {
            return;
        }

        CameraManager cameraManagerInternal = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);

        try {
            // OPENING is set only after openCamera returns; if it throws, the state stays CLOSED
            // and the exception is rethrown.
            cameraManagerInternal.openCamera(deviceDescriptor.deviceId, cameraStateCallback, mediaHandler);
            setStateLocked(State.OPENING);
        } catch (Exception e) {
            String exceptionMessage = "Exception encountered opening camera: " + e;
            Logging.w(exceptionMessage);
            throw e;
        }
    }

    /**
     * Applies the set of {@link CameraSource.Options} to the camera.
     * These options are reset to the defaults when the camera device is closed.
     *
     * @param options Options to apply to the camera
     * @throws IllegalArgumentException if the options failed to validate against the camera's current set of capabilities
     */
    public void setOptions(Options options) throws IllegalArgumentException {
        // Validation runs before the lock is taken. NaN and infinite values are rejected here,
        // since the builder's less-than check lets them through.
        if (!Float.isFinite(Options.readZoomFactor(options))) {
            throw new IllegalArgumentException("CameraSource: zoom factor is not a valid number");
        }

        if (Options.readZoomFactor(options) < 1.0f) {
            throw new IllegalArgumentException(String.format(Locale.US, "CameraSource: zoom factor %f is less than 1.0f this is not valid", Options.readZoomFactor(options)));
        }

        // Capabilities are only looked up when zoom or torch is requested.
        if (Options.readZoomFactor(options) > 1.0f) {
            Capabilities capabilities = getCapabilities();

            if (!capabilities.isZoomSupported()) {
                throw new IllegalArgumentException(String.format(Locale.US, "CameraSource: zoom to %f requested but the camera does not support zoom", Options.readZoomFactor(options)));
            }

            if (Options.readZoomFactor(options) > Capabilities.readMaxZoomFactor(capabilities)) {
                throw new IllegalArgumentException(String.format(Locale.US,
                    "CameraSource: zoom to %f requested but the camera only supports zoom to %f", Options.readZoomFactor(options), Capabilities.readMaxZoomFactor(capabilities)));
            }
        }

        if (Options.readTorchEnabled(options)) {
            Capabilities capabilities = getCapabilities();

            if (!capabilities.isTorchSupported()) {
                throw new IllegalArgumentException("CameraSource: torch mode requested but the camera does not support torch");
            }
        }

        // Options set while closed or before the session is configured are stored and applied when
        // onConfigured calls restartCapturingLocked.
        synchronized (this) {
            this.options = options;
            // Restart if already capturing
            if (state == State.OPEN && captureSession != null && isChangedCurrentCapture()) {
                restartCapturingLocked();
            }
        }
    }

    /**
     * Set how many degrees the handset is rotated away from default portrait mode.
     * This is a provided convenience method. It can be used on mobile platforms to ensure that
     * IVS always captures a correctly oriented video frame.
     *
     * @param degrees value from 0-360
     */
    @Override
    public synchronized void setRotation(float degrees) {
        // Forwards the angle to native code for this source's handle.
        setHandsetRotation(getHandle(), degrees);
    }

    /**
     * Sets the capture frame rate and size needed for stages. The larger of the two
     * requested frame rates and sizes is used, and capture is restarted if it is running
     * and the parameters changed.
     *
     * @param minFps frame rate of the first request
     * @param minSize size of the first request
     * @param maxFps frame rate of the second request
     * @param maxSize size of the second request
     */
    void setStageCaptureParameters(int minFps, BroadcastConfiguration.Vec2 minSize, int maxFps, BroadcastConfiguration.Vec2 maxSize) {
        // Starts each call from a 10 fps 1280x720 baseline in stage mode and raises it with both
        // requests. Requests of 15 fps at 640x360 and 30 fps at 1920x1080 give 30 fps at
        // 1920x1080.
        captureFrameRate = 10;
        captureWidth = 1280;
        captureHeight = 720;
        captureIsForStages = true;
        applyStageCaptureParameters(minFps, minSize);
        applyStageCaptureParameters(maxFps, maxSize);

        // The restart check compares fps, zoom and torch but not size, and the surface size is
        // fixed until close, so a new size alone does not restart capture.
        synchronized (this) {
            // Restart if already capturing
            if (state == State.OPEN && captureSession != null && isChangedCurrentCapture()) {
                restartCapturingLocked();
            }
        }
    }

    /**
     * Natives keyed by the native handle; ensureInputSurface reads the result back through
     * getInputSurface.
     */
    private native void createInputSurface(long handle, int width, int height);
    private native void destroyInputSurface(long handle);
    private native void setHandsetRotation(long handle, float degrees);

    /**
     * Reports whether a camera supports some given features.
     */
    @SuppressWarnings("FieldCanBeLocal")
    public static final class Capabilities {
        /**
         * Zero when the camera reports no digital zoom above 1.0.
         */
        private final float mMaxZoomFactor;
        private final boolean mSupportsTorch;

        Capabilities(float maxZoomFactor, boolean supportsTorch) {
            mMaxZoomFactor = maxZoomFactor;
            mSupportsTorch = supportsTorch;
        }

        /**
         * Package-level reader used by setOptions to validate a zoom request.
         */
        static float readMaxZoomFactor(Capabilities capabilities) {
            return capabilities.mMaxZoomFactor;
        }

        /**
         * @return the maximum supported zoom factor for the camera
         */
        public float getMaxZoomFactor() {
            return mMaxZoomFactor;
        }

        /**
         * @return true if it is possible to enable torch mode using this camera
         */
        public boolean isTorchSupported() {
            return mSupportsTorch;
        }

        /**
         * @return true if zooming is supported
         */
        public boolean isZoomSupported() {
            // A maximum of exactly 1.0 or of 0 counts as no zoom.
            return mMaxZoomFactor > 1.0f;
        }
    }

    /**
     * Fields used to configure the capture pipeline of a camera.
     */
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    public static final class Options {
        // Only set through the Builder, so it is never below 1.0, though NaN or infinity can pass
        // the builder.
        private final float mZoomFactor;
        private final boolean mEnableTorch;

        static boolean readTorchEnabled(Options options) {
            return options.mEnableTorch;
        }

        static float readZoomFactor(Options options) {
            return options.mZoomFactor;
        }

        // Zoom 1.0 with torch off; safelyCloseDevice restores this on every close.
        static Options defaultOptions() {
            return makeDefault();
        }

        private static Options makeDefault() {
            return new Builder().build();
        }

        private Options(float zoomFactor, boolean enableTorch) {
            this.mZoomFactor = zoomFactor;
            this.mEnableTorch = enableTorch;
        }

        // Options are immutable, so a change means building a new instance and passing it to
        // setOptions.
        @SuppressWarnings("unused")
        public static final class Builder {
            private float mZoomFactor = 1.0f;
            private boolean mEnableTorch = false;

            public com.amazonaws.ivs.broadcast.CameraSource.Options build() {
                return new com.amazonaws.ivs.broadcast.CameraSource.Options(mZoomFactor, mEnableTorch);
            }

            public com.amazonaws.ivs.broadcast.CameraSource.Options.Builder setEnableTorch(boolean enableTorch) {
                mEnableTorch = enableTorch;
                return this;
            }

            /**
             * Rejects values below 1.0 only; NaN compares false and is caught later by setOptions.
             */
            public com.amazonaws.ivs.broadcast.CameraSource.Options.Builder setZoomFactor(float zoomFactor) {
                if (zoomFactor < 1.0f) {
                    throw new IllegalArgumentException("Zoom factor should be >= 1.0f");
                }
                mZoomFactor = zoomFactor;
                return this;
            }
        }
    }

    /**
     * CLOSED to OPENING in open(), OPENING to OPEN in onCameraOpened, and any state back to CLOSED
     * in safelyCloseDevice.
     */
    private enum State {
        CLOSED,
        OPENING,
        OPEN
    }

    /**
     * Immutable record of the fps, applied zoom and torch of the last submitted request, compared
     * by isChangedCurrentCapture.
     */
    private static class CurrentCapture {
        final int fps;
        final float zoomFactor;
        final boolean torchEnabled;

        CurrentCapture(int fps, float zoomFactor, boolean torchEnabled) {
            this.fps = fps;
            this.zoomFactor = zoomFactor;
            this.torchEnabled = torchEnabled;
        }
    }
}
