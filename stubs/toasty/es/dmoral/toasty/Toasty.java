package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for GrenderG Toasty: every kind is a plain framework text toast with the message. */
public class Toasty {

    /**
     * withIcon is ignored here, while Toasty shows a red toast with an icon.
     */
    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
