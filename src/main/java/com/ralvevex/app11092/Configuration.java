/*
 * Collects the app's fixed settings: its id, server and upload addresses, timing and size limits,
 * on-device file paths, flags and time zones. Most values are static final and are fixed when the
 * class first loads. Only apiBaseUrl, mediaBaseUrl and chatUrl read system properties, and they
 * read them on every call, so a property set later still takes effect. The upload folder constants
 * are built from the fixed server base, not from apiBaseUrl, so setting app.api.url does not move
 * them.
 */
package com.ralvevex.app11092;

import android.os.Environment;

import java.io.File;
import java.util.TimeZone;

public class Configuration {

    public static final int APP_ID = 11092;
    public static final String PACKAGE_NAME_PREFIX = "com.ralvevex.app";

    private static final String GEEK_APPS_URL = "https://api.appbuilder.example/";

    public static final int DEFAULT_RATE_COUNTER_THRESHOLD = 5;
    /**
     * The product is computed in int arithmetic and then widened to long: 60 * 60 * 1000 =
     * 3,600,000, well inside int range, so it cannot overflow. Read as milliseconds, that is one
     * hour.
     */
    public static final long DEFAULT_SHARE_TIME_THRESHOLD = 60 * 60 * 1000;

    private static final String ACTUAL_SERVER_API_URL = GEEK_APPS_URL;

    public static final String SERVER_API_URL = ACTUAL_SERVER_API_URL;
    /**
     * The suffix is appended to a base that already ends in a slash, so no separator is added
     * here. chatUrl falls back to this value.
     */
    public static final String SERVER_CHAT_URL = ACTUAL_SERVER_API_URL + "signalr";

    public static final String SERVER_IMAGE_CATEGORY = SERVER_API_URL + "uploads/images/";
    public static final String SERVER_VIDEO_CATEGORY = SERVER_API_URL + "uploads/videos/";
    public static final String SERVER_FILES_CATEGORY = SERVER_API_URL + "uploads/files/";
    public static final String SERVER_SOUND_CATEGORY = SERVER_API_URL + "uploads/sounds/";

    /**
     * The REST API and media addresses. The settings app.api.url and app.media.url (system
     * properties) point them at another server, such as the stand-in that the tests and the start run.
     */
    public static String apiBaseUrl() {
        return System.getProperty("app.api.url", "https://globalapi.backend.example/");
    }

    public static String mediaBaseUrl() {
        return System.getProperty("app.media.url", "https://media.example/");
    }

    /** The chat hub's address; the setting app.chat.url points it at another server. */
    public static String chatUrl() {
        return System.getProperty("app.chat.url", SERVER_CHAT_URL);
    }

    public static final long TIMEOUT_SECONDS = 60;
    public static final int UPLOAD_VIDEO_MAX_DURATION_SEC = 15;
    public static final String EMPTY_USERNAME_PLACEHOLDER = "Someone";

    /**
     * Evaluated once, at class initialization, from the external storage root. The trailing
     * separator lets the child paths below be formed by plain concatenation, giving for example
     * root/com.ralvevex.app11092/videos/.
     */
    public static final String PROJECT_DIR = Environment.getExternalStorageDirectory()
                                            + File.separator
                                            + "com.ralvevex.app" + APP_ID
                                            + File.separator;
    public static final String PROJECT_VIDEO_DIR = PROJECT_DIR + "videos" + File.separator;
    public static final String PROJECT_CAMERA_DIR = PROJECT_DIR + "camera" + File.separator;
    public static final String PROJECT_VOICE_DIR = PROJECT_DIR + "voice" + File.separator;

    public static final String LOGGER_PATH = PROJECT_DIR + "logs.txt";

    public static final String PICKED_USER_PIC_PATH
            = PROJECT_DIR + "pickedUserPic.png";
    public static final String PICKED_USER_COVER_PATH
            = PROJECT_DIR + "pickedUserCoverPic.png";

    public static final boolean SHOW_LOGS = false;
    public static final boolean USE_MOCKED_CREDS = false;

    public static final TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");
    public static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getDefault();
}
