package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

/** Stand-in for K4LVideoTrimmer: what the trimmer reports to its host. */
public interface OnTrimVideoListener {
    void onTrimStarted();

    void getResult(Uri uri);

    void cancelAction();

    void onError(String message);
}
