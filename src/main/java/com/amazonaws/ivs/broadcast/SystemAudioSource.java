/*
 * Captures audio played by other apps through a MediaProjection and pushes it as 48 kHz stereo
 * 32-bit float PCM into a native audio source addressed by handle. The constructor builds the
 * AudioRecord and immediately starts a dedicated thread. That thread reads 960-frame blocks into a
 * ring of three direct buffers and passes each block to appendBuffer with a running timestamp. A
 * fair lock guards the running flag. invalidate clears the flag, waits up to one second for the
 * thread, then stops the recorder and releases the projection.
 */
package com.amazonaws.ivs.broadcast;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

class SystemAudioSource extends AudioSource {
    private static final int BufferCount    = 3;
    private static final int ChannelCount   = 2;
    private static final int SampleRate = 48000;
    private static final int SampleCount    = 960;
    /**
     * 960 samples × 2 channels × 4 bytes = 7680 bytes per block.
     */
    private static final int BufferSize = SampleCount * ChannelCount * Float.BYTES;
    /**
     * 960 × 1000000 / 48000 = 20000, one block's duration in microseconds (20 ms).
     */
    private static final long BufferTime = SampleCount * 1000000 / SampleRate;

    private boolean running;
    private AudioRecord record;
    private MediaProjection projection;
    /**
     * Advances by BufferTime on every loop pass, including error passes, so it counts blocks
     * rather than bytes actually read.
     */
    private long pts = 0;
    private final Thread recordThread = new Thread(new Runnable() {
        @Override
        public void run() {
            ByteBuffer[] buffers = new ByteBuffer[BufferCount];
            for (int i = 0; i < BufferCount; ++i) {
                buffers[i] = ByteBuffer.allocateDirect(BufferSize);
            }
            int i = 0;
            do {
                try {
                    // The blocking read happens while this lock is held, so setRunning(false)
                    // waits until the current read returns.
                    runningLock.lock();
                    if (!running) break;

                    int databytes = record.read(buffers[i], BufferSize, AudioRecord.READ_BLOCKING);
                    if (databytes > 0) {
                        appendBuffer(handle, buffers[i], databytes, pts);
                    } else if (databytes == AudioRecord.ERROR_DEAD_OBJECT) {
                        Logging.d("AudioRecord object has completed");
                        break;
                    } else {
                        Logging.e("Audio error " + databytes);
                    }
                    // Cycles the buffer index 0, 1, 2, 0, reusing each direct buffer every third
                    // block.
                    i = ++i % BufferCount;
                    pts += BufferTime;
                } finally {
                    runningLock.unlock();
                }
            } while(true);
        }
    }, "AudioRecorder Thread");

    private void setRunning(boolean runningState) {
        runningLock.lock();
        running = runningState;
        runningLock.unlock();
    }

    private void startRecording() {
        record.startRecording();
        setRunning(true);
        // A Thread can be started only once, so a second call would throw
        // IllegalThreadStateException.
        recordThread.start();
    }

    @Override
    public Device.Descriptor getDescriptor() {
        Device.Descriptor descriptor = super.getDescriptor();
        descriptor.type = Device.Descriptor.DeviceType.SYSTEM_AUDIO;
        descriptor.friendlyName = "System Audio Source";
        return descriptor;
    }

    SystemAudioSource(MediaProjection projection, String deviceName, long handle) {
        super(deviceName, handle);
        // The projection is retained here and released in invalidate.
        this.projection = projection.retain();
        ProjectionPermissionHelper.prepare();

        AudioPlaybackCaptureConfiguration audioPlaybackCaptureConfiguration =
                AudioCaptureFactory.createPlaybackCaptureBuilder(projection.getProjection())
                        .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                        .addMatchingUsage(AudioAttributes.USAGE_GAME)
                        .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
                        .build();

        // The requested buffer size equals one read block, 7680 bytes.
        record = new AudioRecord.Builder()
                .setAudioPlaybackCaptureConfig(audioPlaybackCaptureConfiguration)
                .setBufferSizeInBytes(BufferSize)
                .setAudioFormat(new AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_FLOAT)
                        .setSampleRate(SampleRate)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                        .build())
                .build();

        // Tells native code the same format the AudioRecord produces: 2 channels, 48000 Hz, float
        // samples.
        setConfiguration(handle, ChannelCount, SampleRate, AudioDevice.Format.FLOAT32.ordinal());

        startRecording();
    }

    @Override
    void invalidate() {
        setRunning(false);
        try {
            if (recordThread.isAlive()) {
                // Waits at most one second; the recorder is stopped afterward even if the thread
                // is still alive.
                recordThread.join(1000L);
            }
        } catch (Exception e) {
            Logging.e(e.toString());
        }

        if (record != null) {
            record.stop();
            record = null;
        }
        if (projection != null) {
            projection.release();
            projection = null;
        }
        super.invalidate();
    }

    /**
     * This field initializer runs before the constructor body, so the lock exists before
     * startRecording launches the thread.
     */
    private final ReentrantLock runningLock = new ReentrantLock(true);
}
