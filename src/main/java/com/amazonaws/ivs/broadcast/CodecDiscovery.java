package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The CodecDiscovery class gives information about supported codecs for the configuration that will be used for a broadcast
 */
public class CodecDiscovery implements Releasable {

    /**
     * Holds a discovery result for a given codec
     */
    public static class Result {
        /**
         * Lists the codec associated with this result.
         */
        public String videoCodecName;

        /**
         * Broadcast exception associated with this result.
         */
        public BroadcastException exception;

        /**
         * Broadcast configuration associated with this result, only set if videoCodecName is supported.
         */
        public BroadcastConfiguration.Video configuration;

        Result(String videoCodecName, BroadcastException exception) {
            this.videoCodecName = videoCodecName;
            this.exception = exception;
        }

        Result(BroadcastConfiguration.Video configuration) {
            this.videoCodecName = configuration.getCodec().name;
            configuration.isLocked = true;
            this.configuration = configuration;
        }
    }

    /**
     * Collects the first H265 encoder that fits, or the reason the last candidate was rejected.
     */
    private static class H265DiscoveryResult {
        boolean isSupported = false;
        String unsupportedReason = null;
        String encoderName = null;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, TypedLambda<List<CodecDiscovery.Result>>> callbacks = new HashMap<>();
    private long handle = 0;

    static { Platform.loadBroadcastLibrary(); }

    /**
     * Creates an instance that will be used to gather and publish the list of enabled codecs in the Device
     * @param context the context necessary to access device information
     */
    public CodecDiscovery(Context context) {
        Analytics.setup(context);
        handle = instantiate(context.getApplicationContext());
    }

    /**
     * Callback to publish the onAvailableCodecs results
     *
     * @param cookie the cookie to access the callback
     * @param configs the discovery results for the gathered codecs
     */
    private synchronized void onAvailableCodecs(String cookie, Result[] configs) {

        // Each cookie is used once: it is removed so that a repeated native report is ignored with
        // a warning.
        TypedLambda<List<Result>> callback = callbacks.get(cookie);
        if (callback == null) {
            Logging.w("CodecDiscovery - Callback not found");
            return;
        }
        callbacks.remove(cookie);

        // Posted to the main looper, so the caller's callback always runs on the UI thread.
        handler.post(() -> callback.op(Arrays.asList(configs)));
    }

    /**
     * Built once per process and reused, so codecs that change later are not seen.
     */
    private static MediaCodecInfo[] cachedMediaCodecInfos;

    /**
     * Looks for an H265 encoder that supports the configured size and frame rate.
     */
    private static synchronized H265DiscoveryResult supportedH265CodecName(BroadcastConfiguration.Video videoConfig) {
        if (cachedMediaCodecInfos == null) {
            cachedMediaCodecInfos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        }

        H265DiscoveryResult hevcDiscoveryResult = new H265DiscoveryResult();

        // This default stays only when no encoder lists an HEVC type; otherwise the reason from
        // the last rejected candidate replaces it.
        hevcDiscoveryResult.unsupportedReason = "No H265 codecs found";
        for (MediaCodecInfo info : cachedMediaCodecInfos) {
            if (info.isEncoder()) {
                if (hevcDiscoveryResult.isSupported) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (!type.equalsIgnoreCase("video/hevc") && !type.equalsIgnoreCase("video/x265")) {
                        continue;
                    }

                    MediaCodecInfo.CodecCapabilities caps = info.getCapabilitiesForType(type);
                    if (caps == null) {
                        hevcDiscoveryResult.unsupportedReason = "MediaCodecInfo.getCapabilitiesForType returned null";
                        continue;
                    }
                    MediaCodecInfo.VideoCapabilities videoCapabilities = caps.getVideoCapabilities();
                    if (videoCapabilities == null) {
                        hevcDiscoveryResult.unsupportedReason = "MediaCodecInfo.CodecCapabilities.getVideoCapabilities returned null";
                        continue;
                    }
                    // The size is truncated to int, so 1280.7 x 720.2 is checked as 1280 x 720.
                    if (!videoCapabilities.areSizeAndRateSupported((int) videoConfig.getSize().x, (int) videoConfig.getSize().y, videoConfig.getTargetFramerate())) {
                        hevcDiscoveryResult.unsupportedReason = "MediaCodecInfo.VideoCapabilities.areSizeAndRateSupported returned false";
                        continue;
                    }
                    hevcDiscoveryResult.isSupported = true;
                    hevcDiscoveryResult.encoderName = info.getName();
                    return hevcDiscoveryResult;
                }
            }
        }
        return hevcDiscoveryResult;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            if (handle != 0) {
                Logging.e("CodecDiscovery not released, releasing from finalizer");
            }
            release();
        } finally {
            super.finalize();
        }
    }

    /**
     * Used to gather the list of available codecs.
     *
     * @param pathToSharedPreferenceFile the path to the preferences file used for discovery
     * @param videoConfig a broadcast configuration object that is used as the baseline for the configurations.
     * @param callback the callback that is invoked with the list of available codecs as discovered by using the videoConfig
     */
    @AmazonIVSBetaAPICodecDiscovery
    public synchronized void gatherAvailableCodecs(String pathToSharedPreferenceFile, BroadcastConfiguration.Video videoConfig, TypedLambda<List<Result>> callback) {
        // The caller's config is copied and forced to H264, so the H264 result is always listed
        // first, whatever codec the caller asked for.
        BroadcastConfiguration configuration = new BroadcastConfiguration(Presets.Configuration.STANDARD_LANDSCAPE);
        configuration.video = new BroadcastConfiguration.Video(videoConfig);
        configuration.video.setCodec(new VideoCodec("H264"));

        List<Result> h264Configuration = new ArrayList<>();
        h264Configuration.add(new Result(configuration.video));

        H265DiscoveryResult h265DiscoveryResult = supportedH265CodecName(configuration.video);

        Analytics.emitCodecDiscoveryResult("CodecDiscovery", "H265", "mediacodec-report", h265DiscoveryResult.encoderName, (int)videoConfig.getSize().x, (int)videoConfig.getSize().y, videoConfig.getTargetFramerate(),
            videoConfig.getKeyframeInterval(), videoConfig.getInitialBitrate(), videoConfig.isUseBFrames(), h265DiscoveryResult.isSupported, h265DiscoveryResult.unsupportedReason);

        // Without H265 the answer comes straight from Java on the main thread, and the native
        // layer is not called; this path works even after release.
        if (!h265DiscoveryResult.isSupported) {
            h264Configuration.add(new Result("H265", new BroadcastException("CodecDiscovery", ErrorType.ERROR_NOT_AVAILABLE, 0, "H265 is not supported on this device", false)));
            handler.post(() -> callback.op(Collections.unmodifiableList(h264Configuration)));

        } else {
            // When released, the callback is never invoked on this path.
            if (handle == 0) {
                Logging.w("CodecDiscovery has been released, can't gather codecs");
                return;
            }

            // The random cookie ties the asynchronous native reply back to this callback in
            // onAvailableCodecs.
            String cookie = UUID.randomUUID().toString();
            callbacks.put(cookie, callback);
            gatherCodecs(handle, pathToSharedPreferenceFile, configuration, h265DiscoveryResult.encoderName, cookie);
        }
    }

    /**
     * Release and free any resources used by this object.
     */
    @Override
    public synchronized void release() {
        // Idempotent: both the finalizer and explicit callers may call this more than once.
        if (handle == 0) {
            return;
        }

        releaseImpl(handle);
        handle = 0;
    }

    private native long instantiate(Context context);
    private native void gatherCodecs(long handle, String pathToSharedPreferenceFile, BroadcastConfiguration videoConfig, String h265Codec, String cookie);
    private native void releaseImpl(long handle);
}
