package constants;

/**
 * Keys, request codes and settings shared by the screens. A key that one screen writes under one name and
 * another reads under another holds one value: the image uri keys are one, the poster size keys are one.
 */
public final class Constants {

    /** Request code of a crop whose result opens the editor. */
    public static final int REQUEST_CODE_CROP = 1002;

    /** The image uri handed to the crop screen and to the editor. */
    public static final String KEY_IMAGE_URI = "image_uri";
    public static final String EXTRA_IMAGE_URI = KEY_IMAGE_URI;
    public static final String EXTRA_POSTER_URI = KEY_IMAGE_URI;
    public static final String KEY_CROPPED_URI = KEY_IMAGE_URI;

    /** The poster size label handed to the editor, e.g. "Cover (1280 * 720)". */
    public static final String KEY_POSTER_SIZE = "poster_size";
    public static final String EXTRA_POSTER_SIZE = KEY_POSTER_SIZE;

    /** The content server: the system property "poster.server" points at it. */
    public static String BASE_URL = System.getProperty("poster.server", "http://localhost:8080/");

    /** The app's key in the request token. */
    public static final String APP_KEY = "poster-maker";

    private Constants() {
    }
}
