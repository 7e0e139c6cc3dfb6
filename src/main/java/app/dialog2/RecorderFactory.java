/*
 * Builds a MediaRecorder through its Context-taking constructor, for the caller to configure.
 */
package app.dialog2;

import android.content.Context;
import android.media.MediaRecorder;

public abstract class RecorderFactory {
    public static MediaRecorder createRecorder(Context context) {
        return new MediaRecorder(context);
    }
}
