/*
 * Collects Android-specific helpers for the broadcast code. These load the native core library,
 * create network link info and HTTP clients from a Context, and read bundled raw resources as
 * text. readResource maps a fixed set of names to raw resource ids, reads the chosen resource line
 * by line, and returns null on an unknown name, an empty stream or any exception.
 */
package com.amazonaws.ivs.broadcast;

import android.content.Context;

import com.amazonaws.ivs.broadcast.net.HttpClient;
import com.amazonaws.ivs.broadcast.net.HttpClientFactory;
import com.amazonaws.ivs.broadcast.net.NetworkLinkInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

class Platform {

    public static final String LIBRARY_NAME = "broadcastcore";

    static NetworkLinkInfo createNetworkLinkInfo(Context context) {
        return new NetworkLinkInfo(context);
    }

    /**
     * A load failure is logged and not rethrown, so the caller continues. Any native method called
     * afterwards would then throw UnsatisfiedLinkError.
     */
    static void loadBroadcastLibrary() {
        try {
            //Load the native core library.
            System.loadLibrary(LIBRARY_NAME);
            Logging.d("Found library " + LIBRARY_NAME);
        } catch(UnsatisfiedLinkError ex) {
            Logging.e("Failed to load " + LIBRARY_NAME, ex);
        }
    }

    static HttpClient createHttpClient(Context context) {
        return HttpClientFactory.create(context);
    }

    static String readResource(Context context, String name) {
        InputStream resourceInputStream = null;
        try {
            int resId;
            // Only these exact names are accepted. Anything else is logged and returns null before
            // any resource is opened.
            switch(name) {
                case "es2_base": resId = ResourceIds.raw.es2_base; break;
                case "es2_bgra_bgra": resId = ResourceIds.raw.es2_bgra_bgra; break;
                case "es2_bgra_nv12": resId = ResourceIds.raw.es2_bgra_nv12; break;
                case "es2_nv12_nv12": resId = ResourceIds.raw.es2_nv12_nv12; break;
                case "es2_nv12_bgra": resId = ResourceIds.raw.es2_nv12_bgra; break;
                case "es2_rgba_bgra": resId = ResourceIds.raw.es2_rgba_bgra; break;
                case "es2_y420p_bgra": resId = ResourceIds.raw.es2_y420p_bgra; break;
                case "es2_imc4_bgra": resId = ResourceIds.raw.es2_imc4_bgra; break;
                case "es2_y420p_nv12": resId = ResourceIds.raw.es2_y420p_nv12; break;
                case "es3_base": resId = ResourceIds.raw.es3_base; break;
                case "es3_bgra_bgra": resId = ResourceIds.raw.es3_bgra_bgra; break;
                case "es3_bgra_nv12": resId = ResourceIds.raw.es3_bgra_nv12; break;
                case "es3_nv12_nv12": resId = ResourceIds.raw.es3_nv12_nv12; break;
                case "es3_nv12_bgra": resId = ResourceIds.raw.es3_nv12_bgra; break;
                case "es3_rgba_bgra": resId = ResourceIds.raw.es3_rgba_bgra; break;
                case "es3_y420p_bgra": resId = ResourceIds.raw.es3_y420p_bgra; break;
                case "es3_imc4_bgra": resId = ResourceIds.raw.es3_imc4_bgra; break;
                case "es3_y420p_nv12": resId = ResourceIds.raw.es3_y420p_nv12; break;
                default: Logging.e("Read resource error, no resource lookup, name=" + name); return null;
            }
            resourceInputStream = context.getResources().openRawResource(resId);
            // A stream that reports no available bytes gives null, not an empty string.
            if (resourceInputStream.available() > 0) {
                StringBuilder sb = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(resourceInputStream, Charset.defaultCharset()))) {
                    String line = reader.readLine();
                    while (line != null) {
                        // Every line, including the last, gets a trailing newline, so original
                        // line endings are normalized to "\n".
                        sb.append(line).append("\n");
                        line = reader.readLine();
                    }
                }
                return sb.toString();
            }
            return null;
        } catch (Exception ex) {
            Logging.e("Read resource exception, name=" + name + " : " + ex);
        }
        return null;
    }
}
