/*
 * Holds one immutable snapshot of transmission statistics. The constructor maps two raw ratios to
 * quality and network health levels.
 */
package com.amazonaws.ivs.broadcast;

import android.annotation.SuppressLint;

public class TransmissionStats  {
    public final double measuredBitrate;
    public final double recommendedBitrate;
    public final double roundTripTime;
    public final BroadcastQuality broadcastQuality;
    public final NetworkHealth networkHealth;

    @Override
    @SuppressLint("DefaultLocale")
    public String toString()
    {
        return String.format("Transmission statistics: measuredBitrate=%f;recommendedBitrate=%f;roundTripTime=%f;broadcastQuality=%s;networkHealth=%s",
                measuredBitrate, recommendedBitrate,roundTripTime, broadcastQuality.toString(), networkHealth.toString());
    }

    TransmissionStats(double measuredBitrate,
                      double recommendedBitrate,
                      double roundTripTime,
                      double broadcastQuality,
                      double networkHealth)
    {
        this.measuredBitrate = measuredBitrate;
        this.recommendedBitrate = recommendedBitrate;
        this.roundTripTime = roundTripTime;
        // Both ratios are bucketed by the same four thresholds, 0.75, 0.5, 0.25 and 0.0.
        this.broadcastQuality = BroadcastQuality.fromRatio(broadcastQuality);
        this.networkHealth = NetworkHealth.fromRatio(networkHealth);
    }

    public enum BroadcastQuality
    {
        NEAR_MAXIMUM,
        HIGH,
        MEDIUM,
        LOW,
        NEAR_MINIMUM;

        static BroadcastQuality fromRatio(double value)
        {
            return of(value);
        }

        private static BroadcastQuality of(double ratio)
        {
            // Each threshold is an exclusive lower bound: 0.75 gives HIGH while 0.76 gives
            // NEAR_MAXIMUM. Zero, negative values and NaN all fall through to NEAR_MINIMUM.
            if (ratio > 0.75) return NEAR_MAXIMUM;
            if (ratio > 0.5) return HIGH;
            if (ratio > 0.25) return MEDIUM;
            if (ratio > 0.0) return LOW;
            return NEAR_MINIMUM;
        }
    }

    public enum NetworkHealth
    {
        EXCELLENT,
        HIGH,
        MEDIUM,
        LOW,
        BAD;

        static NetworkHealth fromRatio(double value)
        {
            return of(value);
        }

        private static NetworkHealth of(double ratio)
        {
            // For example, 0.3 maps to MEDIUM and 0.0 maps to BAD; NaN also yields BAD because
            // every comparison is false.
            if (ratio > 0.75) return EXCELLENT;
            if (ratio > 0.5) return HIGH;
            if (ratio > 0.25) return MEDIUM;
            if (ratio > 0.0) return LOW;
            return BAD;
        }
    }
}
