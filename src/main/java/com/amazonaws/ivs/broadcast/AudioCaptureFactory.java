package com.amazonaws.ivs.broadcast;

import android.media.AudioPlaybackCaptureConfiguration;
import android.media.projection.MediaProjection;

/**
 * Helper factory to create a builder for playback capture configurations, which exist only on Android Q and higher.
 */
public abstract class AudioCaptureFactory {

    /**
     * Creates {@link AudioPlaybackCaptureConfiguration.Builder} with no types and usage filtering
     *
     * @param mediaProjection projection used for capturing playback audio
     * @return created {@link AudioPlaybackCaptureConfiguration.Builder}
     */
    public static AudioPlaybackCaptureConfiguration.Builder createPlaybackCaptureBuilder(MediaProjection mediaProjection) {
        // Without filters on the builder, nothing is captured until usages or UIDs are added; the
        // class needs API 29 or higher.
        return new AudioPlaybackCaptureConfiguration.Builder(mediaProjection);
    }

}
