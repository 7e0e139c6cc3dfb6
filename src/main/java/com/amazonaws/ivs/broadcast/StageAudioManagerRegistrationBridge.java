/*
 * Static hooks for registering and unregistering a stage object with an application context; both
 * bodies are empty, so calls have no effect.
 */
package com.amazonaws.ivs.broadcast;

import android.content.Context;

class StageAudioManagerRegistrationBridge {
    public static void registerStageObject(Context applicationContext, Object stageObject) {
    }

    public static void unregisterStageObject(Context applicationContext, Object stageObject) {
    }
}
