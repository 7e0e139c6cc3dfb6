/*
 * Builds and drives per-track playback pipelines for audio and video samples that the native
 * player pushes in, and reports what happens back to it through native methods tagged with handle.
 * Each Track is a fixed-order filter chain: a BufferFilter at the head, then a decoder, a renderer
 * or transformer, and an InlineSink that feeds frame times back into the sink. A small state
 * machine (IDLE, BUFFERING, PLAYING, PAUSING, PAUSED, ENDED) gates playback.
 * checkPlaybackReadyState weighs buffered duration, end-of-stream and wantsToPlay to decide
 * between ending, buffering and starting. It runs after configure, after enqueueBuffer while
 * buffering, on play and on decoder onNeedMoreData. Decoder.Listener callbacks update the
 * playhead, frame counters, video size and statistics, and a shared SyncSource is driven by a
 * WallTimeSource when no audio track exists.
 */
package com.amazonaws.ivs.player;

import android.content.Context;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * MediaSink is initialized and controlled by the native MediaPlayer. It reports playback events,
 * errors and statistics back to the player through native callbacks.
 */

class MediaSink implements Decoder.Listener, Consumer {

    // A Track represents a collection of Filters which handle
    // filtering and rendering of the given track.
    static class Track {
        /**
         * Picks the pipeline in configure; any id other than audio or video leaves components
         * empty, so enqueue drops samples and bufferDurationMs reports 0.
         */
        private final int trackId;
        /**
         * Order is relied on elsewhere: index 0 must be the BufferFilter (enqueue, hasEOS) and
         * index 1 the decoder (the reconfigure casts in configureAudio and configureVideo).
         */
        public ArrayList<Filter> components;
        private final Listener listener;
        /**
         * Set by reset so the next configure call re-initializes the existing decoder instead of
         * only storing the new format.
         */
        private boolean needsReconfigure = false;
        /**
         * Stamped onto every enqueued sample; null after reset until configure runs again.
         */
        private MediaFormat format;

        interface Listener {
            void onFrameReceived(int trackID, FrameInfo frame);
        }

        Track(int trackID, Listener listener) {
            this.trackId = trackID;
            components = new ArrayList<>();
            this.listener = listener;
        }

        /**
         * Dispatches on the track id, and the two configure methods repeat the id check.
         * Exceptions thrown while building the chain propagate to MediaSink.configure, which
         * reports them as sink errors.
         */
        void configure(MediaFormat format, Platform platform, SyncSource syncSource, Surface surface, Context context, MediaSink sink) {
            // configure for video?
            if (trackId == MediaSample.TrackID.VIDEO.value) {
                configureVideo(format, syncSource, surface, context, sink);
            } else if (trackId == MediaSample.TrackID.AUDIO.value) {
                configureAudio(format, platform, syncSource, sink);
            }
        }

        void configureAudio(MediaFormat format, Platform platform, SyncSource syncSource, MediaSink sink) {
            // init is true only on the first build or after reset. A plain format change on a live
            // track updates the stored format but does not reinitialize the decoder.
            boolean init = false;

            if (trackId != MediaSample.TrackID.AUDIO.value) {
                Log.w(TAG, "Cannot configure a non-audio track for audio");
                return;
            }

            // does this track need reconfiguring?
            if (components.isEmpty() || needsReconfigure) {
                needsReconfigure = false;
                init = true;
            }

            this.format = format;
            AudioDecoder audioDecoder = null;

            if (components.isEmpty()) {
                // Audio chain: BufferFilter -> AudioDecoder -> AudioRendererFilter -> InlineSink,
                // wired tail-first so each filter has its output before the chain is stored.
                audioDecoder = new AudioDecoder(sink);
                AudioRendererFilter audioRenderer = new AudioRendererFilter();
                audioRenderer.setSyncSource(syncSource);
                audioRenderer.configure(format);
                audioDecoder.setOutput(audioRenderer);

                InlineSink adapter = new InlineSink<>(frame -> {
                    listener.onFrameReceived(trackId, frame);
                });
                BufferFilter bufferFilter = new BufferFilter();
                audioRenderer.setOutput(adapter);

                // The renderer's audio session id is handed to the platform right after the
                // renderer is configured.
                int sessionId = audioRenderer.getAudioSessionId();
                platform.setAudioSessionId(sessionId);

                bufferFilter.setOutput(audioDecoder);

                // Added in chain order so that the index 0 and index 1 casts elsewhere hold.
                components.add(bufferFilter);
                components.add(audioDecoder);
                components.add(audioRenderer);
                components.add(adapter);
            } else {
                // Existing chain: the decoder is always at index 1 because of the insertion order
                // above.
                audioDecoder = (AudioDecoder) components.get(1);
            }

            if (init) {
                audioDecoder.initialize(format, false);
                Log.i(TAG, "Track.reconfigure done: " + "audio");
            }
        }

        void configureVideo(MediaFormat format, SyncSource syncSource, Surface surface, Context context, MediaSink sink) {
            if (trackId != MediaSample.TrackID.VIDEO.value) {
                Log.w(TAG, "Cannot configure a non-video track for video");
                return;
            }

            // MediaFormat.getInteger throws when a key is absent, so a format without width or
            // height fails configuration here.
            int width = format.getInteger(MediaFormat.KEY_WIDTH);
            int height = format.getInteger(MediaFormat.KEY_HEIGHT);
            String mimeType = format.getString(MediaFormat.KEY_MIME);

            this.format = format;

            boolean init = false;
            // does this track need reconfiguring?
            if (components.isEmpty() || needsReconfigure) {
                needsReconfigure = false;
                init = true;
            }

            VideoDecoder decoder;

            // Setup video pipeline:
            // BufferFilter -> Decoder -> VideoFrameTransformerFilter -> InlineSink
            if (components.isEmpty()) {
                decoder = new VideoDecoder(sink);
                VideoFrameTransformerFilter videoRenderer = new VideoFrameTransformerFilter(sink, sink, context);
                InlineSink adapter = new InlineSink<>(frame -> {
                    listener.onFrameReceived(trackId, frame);
                });
                BufferFilter bufferFilter = new BufferFilter();

                bufferFilter.setOutput(decoder);
                decoder.setOutput(videoRenderer);
                // Both the transformer and the decoder observe the shared clock; MediaSink.reset
                // clears these observers after the chain is released.
                syncSource.addObserver(videoRenderer);
                syncSource.addObserver(decoder);
                // The surface may still be null if none was set yet; Track.setSurface later
                // updates the video filter.
                videoRenderer.setOutputSurface(surface);

                videoRenderer.setOutput(adapter);

                components.add(bufferFilter);
                components.add(decoder);
                components.add(videoRenderer);
                components.add(adapter);
            } else {
                decoder = (VideoDecoder) components.get(1);
            }

            if (init) {
                decoder.initialize(format);
            }
        }

        void play() {
            for (Filter component : components) {
                component.play();
            }
        }

        void pause() {
            for (Filter component : components) {
                component.pause();
            }
        }

        /**
         * Only filters of AUDIO kind take the volume, so on a video track this is a no-op.
         */
        void setVolume(float volume) {
            for (Filter component : components) {
                if(component.kind() == Filter.Kind.AUDIO) {
                    ((AudioFilter) component).setVolume(volume);
                }
            }
        }

        /**
         * Sums the buffered duration of every filter in the chain, so data held in the buffer and
         * inside the decoder both count.
         */
        long bufferDurationMs() {
            long duration = 0;
            if (components.isEmpty()) {
                return 0;
            }

            for (Filter component : components) {
                duration += component.bufferDurationMs();
            }

            return duration;
        }

        /**
         * Samples go only to the chain head; on a track with no components they are dropped
         * without being forwarded.
         */
        void enqueue(MediaSample sample) {
            if (!components.isEmpty()) {
                sample.format = format;
                components.get(0).receive(sample);
            }
        }

        void remove(long start, long end) {
            for (Filter component : components) {
                component.remove(start, end);
            }
        }

        void seekTo(long time) {
            for (Filter component : components) {
                component.seekTo(time);
            }
        }

        void endOfStream() {
            Log.d(TAG, "endOfStream");
            for (Filter component : components) {
                component.endOfStream();
            }
        }

        /**
         * Only the head BufferFilter's end-of-stream flag decides this; downstream filters are not
         * consulted.
         */
        boolean hasEOS() {
            if (components.isEmpty()) {
                return false;
            }

            BufferFilter bufferFilter = (BufferFilter) components.get(0);
            return bufferFilter.hasEOS();
        }

        void flush() {
            for (Filter component : components) {
                component.flush();
            }
        }

        /**
         * Keeps the filter objects but forces a decoder re-initialization and clears the format on
         * the next configure.
         */
        void reset() {
            for (Filter component : components) {
                component.reset();
            }
            needsReconfigure = true;
            format = null;
        }

        void setPlaybackRate(float rate) {
            for (Filter component : components) {
                component.setPlaybackRate(rate);
            }
        }

        /**
         * After release the list is empty, so a later configure would build a fresh chain.
         */
        void release(Handler handler) {
            for (Filter component : components) {
                component.release(handler);
            }
            components.clear();
        }

        void setSurface(Surface surface) {
            // Walks from the tail down to index 1 and gives the surface only to the last component
            // whose class implements VideoFilter. The head at index 0 is never checked, and an
            // audio chain has no match.
            for (int i = components.size() - 1; i > 0; i--) {
                Class<?> classType = components.get(i).getClass();
                if (VideoFilter.class.isAssignableFrom(classType)) {
                    VideoFilter videoFilter = (VideoFilter) components.get(i);
                    videoFilter.setOutputSurface(surface);
                    break;
                }
            }
        }
    }

    static String TAG = MediaSink.class.getSimpleName();

    private boolean hasUpdatedSize = false;
    /**
     * Holds at most one Track per id, and only audio and video ids are ever inserted by configure.
     */
    private Map<Integer, Track> tracks; // <TrackID, TrackClass>
    private final Context context;
    /**
     * Opaque native player pointer passed back on every native callback.
     */
    private final long handle;
    /**
     * Shared clock: the audio renderer and the video filters are attached to it, and
     * WallTimeSource drives it when there is no audio track.
     */
    private final SyncSource syncSource;

    enum InternalState {
        IDLE(0), BUFFERING(1), PLAYING(2), PAUSING(3), PAUSED(4), ENDED(5);

        public final long value;

        InternalState(long value) {
            this.value = value;
        }

        /**
         * Leaving IDLE maps to the sentinel value -1, which changeState uses to skip reporting.
         * BUFFERING and ENDED both report BUFFERING, and PAUSING and PAUSED both report IDLE.
         */
        PlayerState mappedState() {
            switch (this) {
                case BUFFERING:
                case ENDED:
                    return PlayerState.BUFFERING;
                case PLAYING:
                    return PlayerState.PLAYING;
                case PAUSING:
                case PAUSED:
                    return PlayerState.IDLE;
                default:
                    return PlayerState.UNUSED_DONT_SIGNAL_TRANSITION;
            }
        }

        // a map for fsm state transitions
        static Map<InternalState, List<InternalState>> transitions() {
            Map<InternalState, List<InternalState>> result = new HashMap<InternalState, List<InternalState>>();
            result.put(IDLE, StateLists.SingleStateList.of(BUFFERING));
            result.put(BUFFERING, ThreeStateList.of(PLAYING, PAUSING, ENDED));
            result.put(PAUSING, TwoStateList.of(PAUSED, ENDED));
            result.put(PLAYING, ThreeStateList.of(PAUSING, BUFFERING, ENDED));
            result.put(PAUSED, ThreeStateList.of(ENDED, BUFFERING, PLAYING));
            result.put(ENDED, StateLists.SingleStateList.of(BUFFERING));
            return result;
        }
    }

    private final Fsm<InternalState> internalState;

    /**
     * value is what onSinkStateChanged sends to the native player.
     */
    enum PlayerState {
        UNUSED_DONT_SIGNAL_TRANSITION(-1), PLAYING(0), IDLE(1), ENDED(2), RESET(3), BUFFERING(4);

        public final long value;

        PlayerState(long value) {
            this.value = value;
        }
    }

    /**
     * Kept so checkPlaybackReadyState can reapply it to the tracks and to a freshly created
     * WallTimeSource when playback starts.
     */
    private float playbackRate = 1.0f;
    /**
     * Only moves forward with frame times; seekTo sets it, while reset, and remove in ENDED, set
     * it back to zero.
     */
    private long currentPlayheadUs = 0;
    private long frameDecodedCount;
    private long frameRenderedCount;
    private long droppedFrameCount;
    /**
     * Buffer needed before leaving buffering; it stays 0 until setMinBufferDuration is called.
     */
    private long minBufferDurationMs;
    /**
     * Start of the current playing span; the frame-rate statistic divides by the time since this
     * point.
     */
    private long startPlaybackTime;
    private long lastStatsTime;
    private boolean hasFirstVideoFrame;
    private float volume = 1f;
    private Surface outputSurface;
    /**
     * Exists only while playing without an audio track; it is released on pause and on buffering.
     */
    private WallTimeSource wallTimeSource;
    private final Platform platform;
    /**
     * Playback intent kept separately from state, so buffering can resume into playing without
     * another play call.
     */
    private boolean wantsToPlay;

    /**
     * Starts in IDLE with no tracks; tracks appear only through configure.
     */
    private MediaSink(long handle, Context context, Platform host) {
        this.handle = handle;
        internalState = new Fsm<>(InternalState.transitions(), InternalState.IDLE);
        hasFirstVideoFrame = false;
        tracks = new HashMap<Integer, Track>();
        this.context = context;
        syncSource = new SyncSource();
        platform = host;
    }

    /**
     * Only records the intent to play. Playback actually starts once checkPlaybackReadyState finds
     * enough buffered media, which may happen later from enqueueBuffer or onNeedMoreData.
     */
    private void play() {
        Log.d(TAG, "Play");
        wantsToPlay = true;
        checkPlaybackReadyState();
    }

    private void setVolume(float volume) {
        this.volume = volume;
        for(Map.Entry<Integer, Track> track : tracks.entrySet()) {
            track.getValue().setVolume(this.volume);
        }
    }

    /**
     * The intent is cleared even when the state machine refuses PAUSING, for example from IDLE,
     * PAUSED or ENDED. In those cases the tracks are left untouched.
     */
    private void pause() {
        Log.d(TAG, "Pause");
        wantsToPlay = false;
        if (!internalState.isValidNextState(InternalState.PAUSING)) {
            return;
        }
        // PAUSING maps to IDLE, so the native player is told IDLE here; the later move to PAUSED
        // maps to the same value and is not reported again.
        changeState(InternalState.PAUSING);

        for (Map.Entry<Integer, Track> track : tracks.entrySet())
        {
            track.getValue().pause();
        }

        if (wallTimeSource != null) {
            wallTimeSource.release();
            wallTimeSource = null;
        }

        changeState(InternalState.PAUSED);
    }

    /**
     * reset ends with the sink in PAUSED when pause succeeded, from which ENDED is a valid next
     * state. From IDLE the pause is refused, so the move to ENDED is rejected.
     */
    private void release() {
        reset();
        changeState(InternalState.ENDED);
        Log.d(TAG, "MediaSink Released");
    }

    private void flush() {
        for (Map.Entry<Integer, Track> track : tracks.entrySet())
        {
            track.getValue().flush();
        }
    }

    /**
     * Blocks the caller until the track releases have finished, using a new single-use thread each
     * time.
     */
    private void reset() {
        Log.d(TAG, "reset()");
        HandlerThread handlerThread = new HandlerThread("MediaSink.release");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        // Stops the tracks and the wall clock before their components are released.
        pause();
        for(Map.Entry<Integer, Track> track : tracks.entrySet()) {
            track.getValue().release(handler);
        }
        // wait until all releases posted to the handler have run, then stop its looper
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // A Looper runs posted tasks in order, so this task runs only after the work the releases
        // queued earlier on this handler.
        handler.post(() -> {
            countDownLatch.countDown();
            handler.getLooper().quitSafely();
        });
        try {
            countDownLatch.await();
        } catch (InterruptedException ignore) {
        }
        // Clearing the map makes the next configure call build new Track objects.
        tracks.clear();
        Log.d(TAG, "reset() tracks cleared");
        currentPlayheadUs = 0;
        hasUpdatedSize = false;
        hasFirstVideoFrame = false;
        wantsToPlay = false;
        // Drops the released filters from the clock so they are no longer notified.
        syncSource.clearObservers();
    }

    /**
     * Reports only real changes of the mapped player state. For example, BUFFERING to PLAYING
     * sends 0 and PLAYING to BUFFERING sends 4. BUFFERING to ENDED sends nothing because both map
     * to BUFFERING, and IDLE to BUFFERING sends nothing because IDLE maps to -1.
     */
    void changeState(InternalState newState) {
        InternalState oldState = internalState.getCurrentState();
        Log.d(TAG, String.format("changeState %s -> %s", oldState, newState));

        if (!internalState.changeState(newState)) {
            return;
        }

        long oldPlayerState = oldState.mappedState().value;

        if (oldPlayerState < 0) {
            return;
        }

        PlayerState newLegacyState = internalState.getCurrentState().mappedState();

        if (oldState.mappedState() == newLegacyState) {
            return;
        }

        Log.d(TAG, String.format("Calling onSinkStateChanged(%s)", newLegacyState));
        onSinkStateChanged(handle, newLegacyState.value);
    }

    /**
     * Called each time playback starts, so statistics cover only the current playing span.
     */
    void resetStats() {
        frameDecodedCount = 0;
        frameRenderedCount = 0;
        startPlaybackTime = System.currentTimeMillis();
        lastStatsTime = System.currentTimeMillis();
        droppedFrameCount = 0;
    }

    /**
     * The end-of-stream check comes first, so a drained stream ends instead of buffering forever.
     * A sink that has enough data but no play intent, or is in a state that cannot go to PLAYING,
     * is left as it is.
     */
    private void checkPlaybackReadyState() {
        boolean needsMoreData = checkNeedsMoreMedia();
        // at the end of a buffer
        if (hasEOS() && needsMoreData) {
            // pause moves through PAUSING to PAUSED, from which ENDED is allowed. If pause is
            // refused, as in IDLE, the move to ENDED is rejected.
            pause();
            changeState(InternalState.ENDED);
            return;
        }

        // buffering
        if (needsMoreData) {
            setBuffering();
            return;
        }

        // start playback
        if (wantsToPlay && internalState.isValidNextState(InternalState.PLAYING)) {
            // With an audio track present no wall clock is made. Without one, a WallTimeSource is
            // started at the current playhead to drive the shared clock.
            if (!tracks.containsKey(MediaSample.TrackID.AUDIO.value) && wallTimeSource == null) {
                wallTimeSource = new WallTimeSource(syncSource, currentPlayheadUs);
            }

            for (Map.Entry<Integer, Track> track : tracks.entrySet())
            {
                track.getValue().play();
            }

            // Reapplies the stored rate so the tracks and any new WallTimeSource run at it.
            setPlaybackRate(playbackRate);
            changeState(InternalState.PLAYING);
            resetStats();
        }
    }

    /**
     * While stopped and before end-of-stream, playback needs the full minimum buffer. While
     * playing or after end-of-stream, the threshold drops to 1 ms, so it stops only when buffers
     * are empty.
     */
    private boolean checkNeedsMoreMedia() {
        long minBufferDurationMs;
        if (!hasEOS() && internalState.getCurrentState() != InternalState.PLAYING) {
            minBufferDurationMs = this.minBufferDurationMs;
        } else {
            minBufferDurationMs = 1;
        }

        // The value compared is the largest per-track duration. For example, audio at 500 ms and
        // video at 0 ms against a 1 ms threshold does not need more media. With no tracks the
        // value is 0, which needs more media whenever the threshold is positive.
        long lowestBufferingTrack = 0;
        for (Track track : tracks.values()) {
            long duration = track.bufferDurationMs();
            lowestBufferingTrack = Math.max(duration, lowestBufferingTrack);
        }
        return lowestBufferingTrack < minBufferDurationMs;
    }

    /**
     * Recoverable decoder errors and fatal ones go to separate native callbacks, tagged with the
     * decoder's tag and error code.
     */
    @Override
    public void onError(MediaSample.TrackID trackId, Decoder decoder, Decoder.DecoderException e) {
        PlayerException pE = new PlayerException(decoder.tag(), ErrorType.ERROR, e.errorCode, e.getMessage());
        if (e.isRecoverable) {
            onSinkRecoverableError(handle, pE);
        } else {
            onSinkError(handle, pE);
        }
    }

    private void onFrameReceived(int trackId, FrameInfo frame) {
        // Math.max keeps the playhead from moving back when frames arrive out of order.
        currentPlayheadUs = Math.max(currentPlayheadUs, frame.presentationTimeUs);

        // time updates come from audio frames, or from any frame
        // if there is no audio track
        if (trackId == MediaSample.TrackID.AUDIO.value || !tracks.containsKey(MediaSample.TrackID.AUDIO.value)) {
            onSinkTimeUpdate(handle, currentPlayheadUs);
        }
    }

    @Override
    public void accept(Object result) {
    }

    @Override
    public void onFrameDecoded(MediaSample.TrackID trackId, Decoder decoder, long presentationTimeUs) {
        frameDecodedCount++;
    }

    @Override
    public void onOutputFormatChanged(MediaSample.TrackID trackId, Decoder decoder, MediaFormat format) {
        // Video only: the listener is told the visible size rather than the coded size.
        if (trackId == MediaSample.TrackID.VIDEO) {
            VideoRenderer.VideoSizeListener listener = platform.getVideoSizeListener();
            if (listener != null) {
                int width = format.getInteger(MediaFormat.KEY_WIDTH);
                int height = format.getInteger(MediaFormat.KEY_HEIGHT);
                if (format.containsKey(FORMAT_KEY_CROP_LEFT) && format.containsKey(FORMAT_KEY_CROP_RIGHT) &&
                        format.containsKey(FORMAT_KEY_CROP_TOP) && format.containsKey(FORMAT_KEY_CROP_BOTTOM)) {
                    // in MediaCodec API the resolution may include paddings that are not present in the actual picture
                    // KEY_CROP_LEFT, KEY_CROP_RIGHT, KEY_CROP_TOP, KEY_CROP_BOTTOM contain offsets of the real pixels within the resolution
                    int cropLeft = format.getInteger(FORMAT_KEY_CROP_LEFT);
                    int cropRight = format.getInteger(FORMAT_KEY_CROP_RIGHT);
                    int cropTop = format.getInteger(FORMAT_KEY_CROP_TOP);
                    int cropBottom = format.getInteger(FORMAT_KEY_CROP_BOTTOM);

                    // Crop offsets are inclusive pixel positions. For example, crop-left 0 and
                    // crop-right 1919 give width 1920, and crop-top 0 and crop-bottom 1079 give
                    // height 1080 even when KEY_HEIGHT reports 1088.
                    width = cropRight - cropLeft + 1;
                    height = cropBottom - cropTop + 1;
                }

                Log.i(TAG, String.format("onOutputFormatChanged(%d, %d)", width, height));
                listener.onSizeChange(width, height);
            }
        }
    }

    @Override
    public void onFrameRendered(MediaSample.TrackID trackId, Decoder decoder, long timeUs, boolean dropped, boolean stateIsReadyOrEndedState) {
        if (dropped) {
            droppedFrameCount++;
        } else {
            frameRenderedCount++;
        }

        // Fires on the first rendered-frame callback after construction or reset, whether that
        // frame was dropped or not.
        if (!hasFirstVideoFrame) {
            hasFirstVideoFrame = true;
            onSinkVideoFirstFrame(handle, timeUs);
        }

        // Update this data points every 100ms.
        long currentTime = System.currentTimeMillis();
        // Sends at most one report per 100 ms, and only while PLAYING. For example, 300 rendered
        // frames over 10,000 ms since startPlaybackTime gives round(300 * 1000.0 / 10000) = 30
        // fps.
        if (lastStatsTime < currentTime - 100 && internalState.getCurrentState() == InternalState.PLAYING) {
            lastStatsTime = currentTime;
            Statistics videoStats = new Statistics();
            videoStats.setDecodedFrames((int) frameDecodedCount);
            videoStats.setRenderedFrames((int) frameRenderedCount);
            videoStats.setFrameRate((int) Math.round(frameRenderedCount * 1000.0 / (currentTime - startPlaybackTime)));
            videoStats.setDroppedFrames((int) droppedFrameCount);
            // Bit rate is always sent as 0.
            videoStats.setBitRate((int) 0);

            onSinkVideoStatistics(handle, videoStats);
        }
    }

    @Override
    public void onInputFormatChanged(MediaSample.TrackID trackId, Decoder decoder, MediaFormat format) {
        Log.d(TAG, "onInputFormatChanged");
        MediaDecoderInfo info = new MediaDecoderInfo(decoder.getCodec());
        onSinkFormatChanged(handle, trackId.value, info);

        // we're only interested in video sizes
        if (trackId == MediaSample.TrackID.VIDEO) {
            String mimeType = format.getString(MediaFormat.KEY_MIME);
            platform.setVideoMediaType(mimeType);

            if (!hasUpdatedSize) {
                hasUpdatedSize = true;
                int width = format.getInteger(MediaFormat.KEY_WIDTH);
                int height = format.getInteger(MediaFormat.KEY_HEIGHT);

                VideoRenderer.VideoSizeListener listener = platform.getVideoSizeListener();
                if (listener != null) {
                    listener.onSizeChange(width, height);
                }
            }
        }
    }

    // called by decoder
    @Override
    public void onNeedMoreData(MediaSample.TrackID trackId, Decoder decoder) {
        // A decoder running short re-evaluates state, which can move the sink to buffering or to
        // ended.
        checkPlaybackReadyState();
    }

    /**
     * BUFFERING is allowed from IDLE, PLAYING, PAUSED and ENDED; repeated calls while already
     * buffering, or during PAUSING, do nothing.
     */
    private void setBuffering() {
        InternalState requestedState = InternalState.BUFFERING;

        if (!internalState.isValidNextState(requestedState)) {
            return;
        }

        // Tracks are paused and the wall clock dropped, but wantsToPlay is kept so
        // checkPlaybackReadyState can resume playback once enough media is buffered.
        changeState(requestedState);
        for (Map.Entry<Integer, Track> track : tracks.entrySet()) {
            track.getValue().pause();
        }

        if (wallTimeSource != null) {
            wallTimeSource.release();
            wallTimeSource = null;
        }
    }

    private void configure(int trackId, MediaFormat format) {
        // Restarts the statistics interval so a report is not sent immediately after a format
        // change.
        lastStatsTime = System.currentTimeMillis();
        if (tracks.containsKey(trackId)) {
            Track track = tracks.get(trackId);
            if (track != null) {
                try {
                    // reconfigure the track
                    track.configure(format, platform, syncSource, outputSurface, context, this);
                } catch (Exception e) {
                    Log.e(TAG, "Failed to configure track " + trackId + ": " + e.getMessage(), e);
                    PlayerException error = new PlayerException("Track.configure", ErrorType.ERROR, -1, "Track configuration failed: " + e.getMessage());
                    onSinkError(handle, error);
                    return;
                }
            }
        } else if (trackId == MediaSample.TrackID.AUDIO.value || trackId == MediaSample.TrackID.VIDEO.value) {
            // configure a new track
            Track track = new Track(trackId, (id, frame) -> {
                onFrameReceived(id, frame);
            });

            try {
                track.configure(format, platform, syncSource, outputSurface, context, this);
            } catch (Exception e) {
                Log.e(TAG, "Failed to configure new track " + trackId + ": " + e.getMessage(), e);
                PlayerException error = new PlayerException("Track.configure", ErrorType.ERROR, -1, "Track configuration failed: " + e.getMessage());
                onSinkError(handle, error);
                return;
            }
        
            // A new track starts at the current playhead and volume before it becomes visible in
            // the map.
            track.seekTo(currentPlayheadUs);
            track.setVolume(volume);
            tracks.put(trackId, track);
        }

        // Runs for unknown track ids too, where no track is created.
        checkPlaybackReadyState();
    }

    /**
     * Any single track at end-of-stream counts as end-of-stream for the whole sink.
     */
    private boolean hasEOS() {
        boolean hasAtLeastOneEOS = false;
        for (Track track : tracks.values()) {
            hasAtLeastOneEOS |= track.hasEOS();
        }
        return hasAtLeastOneEOS;
    }

    private void endOfStream() {
        Log.d(TAG, "endOfStream");
        for (Map.Entry<Integer, Track> track : tracks.entrySet()) {
            track.getValue().endOfStream();
        }
    }

    private void seekTo(long timeUs) {
        Log.d(TAG, "seekTo " + timeUs);
        // Negative times are clamped to 0, and buffers are flushed before the playhead moves so
        // stale samples are not shown.
        timeUs = Math.max(0, timeUs);
        flush();
        currentPlayheadUs = timeUs;
        for (Map.Entry<Integer, Track> track : tracks.entrySet()) {
            track.getValue().seekTo(timeUs);
        }
        // The new time is reported at once instead of waiting for the next frame.
        onSinkTimeUpdate(handle, timeUs);
        // Leaving ENDED lets later readiness checks start playback again; this transition is not
        // reported because both states map to BUFFERING.
        if (internalState.getCurrentState() == InternalState.ENDED) {
            changeState(InternalState.BUFFERING);
        }
    }

    private void remove(long start, long end) {
        for (Map.Entry<Integer, Track> track : tracks.entrySet()) {
            track.getValue().remove(start, end);
        }
        // Once ended, removed ranges make the playhead restart from zero.
        if (internalState.getCurrentState() == InternalState.ENDED) {
            currentPlayheadUs = 0;
        }
    }

    private void setSourceDuration(long sourceDuration) {

    }

    private void setMaxBufferDuration(long maxBufferDurationUs) {

    }

    private void setMinBufferDuration(long minBufferDurationUs) {
        // Stores a millisecond value by dividing the microsecond input by 1000, so the threshold
        // matches the requested duration; for example 2,000,000 us gives 2000
        // ms.
        this.minBufferDurationMs = minBufferDurationUs / 1000L;
    }

    private void enqueueBuffer(int trackId, MediaSample bufferData, long nativePtr) {
        // Samples for tracks not yet configured are rejected before a release callback is
        // attached.
        if (!tracks.containsKey(trackId) || tracks.get(trackId) == null) {
            Log.e(TAG, "Attempted to enqueue buffer for unknown track " + trackId + ". This is likely a MediaPlayer bug.");
            return;
        }
        // The first sample moves the sink out of IDLE, since IDLE can only go to BUFFERING.
        if (internalState.getCurrentState() == InternalState.IDLE) {
            setBuffering();
        }
        // Links the Java sample to its native buffer so the native side frees it when the sample
        // is released.
        bufferData.setReleaseCallback(() -> releaseSample(handle, nativePtr));
        Track track = tracks.get(trackId);
        if (track != null) {
            track.enqueue(bufferData);
        } else {
            Log.w(TAG, "track " + trackId + " is null!");
        }
        // Only while buffering can a new sample be the one that tips the buffer over the
        // threshold.
        if (internalState.getCurrentState() == InternalState.BUFFERING) {
            checkPlaybackReadyState();
        }
    }

    private void setPlaybackRate(float rate) {
        playbackRate = rate;
        for (Map.Entry<Integer, Track> track : tracks.entrySet()) {
            track.getValue().setPlaybackRate(rate);
        }

        if (wallTimeSource != null) {
            wallTimeSource.setPlaybackRate(rate);
        }
    }

    private void setSurface(Surface surface) {
        // Stored so tracks configured later also get the current surface.
        outputSurface = surface;
        for (Map.Entry<Integer, Track> track : tracks.entrySet()) {
            track.getValue().setSurface(surface);
        }
    }

    /* JNI callbacks from the MediaSink to the native MediaPlayer */
    native void onSinkError(long handle, PlayerException error);

    native void onSinkRecoverableError(long handle, PlayerException error);

    /**
     * playerState carries PlayerState.value as chosen in changeState.
     */
    native void onSinkStateChanged(long handle, long playerState);

    native void onSinkFormatChanged(long handle, long trackId, MediaDecoderInfo info);

    native void onSinkTimeUpdate(long handle, long timeUs);

    native void onSinkDurationChanged(long handle, long durationUs);

    native void onSinkVideoFirstFrame(long handle, long timeUs);

    native void onSinkVideoStatistics(long handle, Statistics stats);

    native void onSinkModeChanged(long handle, long modeId);

    /**
     * Invoked through the release callback set in enqueueBuffer, with the native sample pointer.
     */
    native void releaseSample(long handle, long nativeSampleHandle);

    /**
     * Literal format keys for the decoder's inclusive crop rectangle, read by
     * onOutputFormatChanged.
     */
    private static final String FORMAT_KEY_CROP_LEFT = "crop-left";
    private static final String FORMAT_KEY_CROP_RIGHT = "crop-right";
    private static final String FORMAT_KEY_CROP_TOP = "crop-top";
    private static final String FORMAT_KEY_CROP_BOTTOM = "crop-bottom";
}
