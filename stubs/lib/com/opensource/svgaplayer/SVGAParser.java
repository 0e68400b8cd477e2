// Stand-in for SVGAPlayer's SVGAParser (library not served here): fetches the file bytes, decodes nothing.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);
        void onError();
    }

    public SVGAParser(Context context) {}

    /** Reads the URL on a background thread; the callback runs on the main thread. */
    public void decodeFromURL(URL url, ParseCompletion callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = url.openStream()) {
                SVGAVideoEntity entity = new SVGAVideoEntity(in.readAllBytes());
                main.post(() -> callback.onComplete(entity));
            } catch (Exception e) {
                main.post(callback::onError);
            }
        }, "SVGAParser").start();
    }
}
