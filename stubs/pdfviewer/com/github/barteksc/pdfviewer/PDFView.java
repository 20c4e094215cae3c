/*
 * load() runs at once on the calling thread. The regex lookahead keeps "/Type /Pages" nodes out of
 * the count, and a read failure shows its message instead.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for barteksc AndroidPdfViewer: PdfRenderer cannot run under Robolectric, so load()
 * shows the file's name and its page count (its "/Type /Page" objects) as plain text.
 */
public class PDFView extends RelativeLayout {

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        public void load() {
            String text;
            try {
                String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
                Matcher m = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(pdf);
                int pages = 0;
                while (m.find()) pages++;
                text = file.getName() + "\n" + pages + (pages == 1 ? " page" : " pages");
            } catch (IOException e) {
                text = file.getName() + "\n" + e.getMessage();
            }
            TextView view = new TextView(getContext());
            view.setText(text);
            removeAllViews();
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
