/*
 * Callback that receives a single Uri as its only argument.
 */
package com.ralvevex.app11092.util.picker;

import android.net.Uri;

public interface ResourceUriListener {
    void onUriReceived(Uri uri);
}
