package life.knowledge4.videotrimmer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

/**
 * Stand-in for K4LVideoTrimmer. It does NOT trim: real trimming needs the device's media codecs,
 * which the JVM lacks. Save copies the whole source video into a new file in the destination
 * directory and reports that file's Uri through getResult; Cancel calls cancelAction. It shows
 * the video, the longest allowed length, and the two buttons.
 */
public class K4LVideoTrimmer extends LinearLayout {

    private final VideoView video;
    private final TextView label;
    private OnTrimVideoListener listener;
    private String destinationPath;
    private Uri source;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        label = new TextView(context);
        addView(label);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.cancelAction();
        });
        Button save = new Button(context);
        save.setText("Save");
        save.setOnClickListener(v -> save());
        buttons.addView(cancel);
        buttons.addView(save);
        addView(buttons);
    }

    public void setMaxDuration(int seconds) {
        // Only shows the limit as text; the real trimmer also caps the selectable range with it.
        label.setText("Up to " + seconds + " s");
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }

    public void setDestinationPath(String path) {
        destinationPath = path;
    }

    public void setVideoURI(Uri uri) {
        source = uri;
        video.setVideoURI(uri);
    }

    public void destroy() {
        video.stopPlayback();
    }

    private void save() {
        if (listener == null) return;
        listener.onTrimStarted();
        File dir = new File(destinationPath);
        File out = new File(dir, "trimmed_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = source.getScheme() == null ? new FileInputStream(source.getPath())
                : getContext().getContentResolver().openInputStream(source)) {
            dir.mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            listener.onError(String.valueOf(e.getMessage()));
            return;
        }
        listener.getResult(Uri.fromFile(out));
    }
}
