/*
 * Values shared across the app: Issuu settings, fragment tags, the parts of image asset paths, the
 * analytics property ID and name fragments matched against installed apps. Most fields are public
 * static but not final, so any code can reassign them at runtime.
 */
package com.belnevia.common;

public class Constant {
    public static String apiSecret = "YOUR_ISSUU_API_SECRET";
    public static String apiKey = "YOUR_ISSUU_API_KEY";
    public static String ISSUU_HOST = "http://api.issuu.com/1_0?";
    public static String ISSUU_CATALOG_URL = "https://www.ringmaker.example/ringcatalog";

    public static String TAG_FRAGMENT_CATALOG = "TAG_FRAGMENT_CATALOG";
    public static String TAG_FRAGMENT_REPRESENTATIVE = "TAG_FRAGMENT_REPRESENTATIVE";
    public static String TAG_FRAGMENT_RING_GENDER = "TAG_FRAGMENT_RING_GENDER";
    public static String TAG_FRAGMENT_RING_STYLE = "TAG_FRAGMENT_RING_STYLE";
    public static String TAG_FRAGMENT_TRY_IT_ON = "TAG_FRAGMENT_TRY_IT_ON";
    public static String TAG_FRAGMENT_RING_STONE = "TAG_FRAGMENT_RING_STONE";
    public static String TAG_FRAGMENT_HAND_CAPTURE = "TAG_FRAGMENT_HAND_CAPTURE";
    public static String TAG_FRAGMENT_SHARING_RING = "TAG_FRAGMENT_SHARING_RING";
    public static String TAG_FRAGMENT_POLICY_PRIVACY = "TAG_FRAGMENT_POLICY_PRIVACY";
    public static String TAG_FRAGMENT_HELP = "TAG_FRAGMENT_HELP";
    /**
     * Takes the gender tag's value at class initialisation and acts as a changeable slot; later
     * changes to TAG_FRAGMENT_RING_GENDER do not reach it.
     */
    public static String TAG_CURRENT_FRAGMENT = TAG_FRAGMENT_RING_GENDER;
    public static String TAG_FRAGMENT_TERMS_OF_SERVICE = "TAG_FRAGMENT_TERMS_OF_SERVICE";
    public static String TAG_FRAGMENT_CONGRAT = "TAG_FRAGMENT_CONGRAT";
    /**
     * ImageViewHelper builds each path as this root, then the image name, then
     * IMAGE_VIEW_HELPER_IMAGE_TYPE.
     */
    public static final String IMAGE_VIEW_HELPER_ASSET_ROOT_PATH = "images/";
    public static final String IMAGE_VIEW_HELPER_IMAGE_TYPE = ".png";
    /**
     * GoogleAnalyticsHelper uses this one ID for every tracker it creates.
     */
    public static String GOOGLE_ANALYTICS_PROPERTY_ID = "UA-XXXXXXXX-X";
    public static final String NAME_APP_FACEBOOK = "com.facebook.katana";
    public static final String NAME_APP_TWITTER = "com.twitter.android";
    public static final String NAME_APP_MESSAGE = "com.google.android.talk";
    public static final String NAME_APP_INSTAGRAM = "com.instagram.android";
    /**
     * A fragment, not a package name: SaleRepAdapter checks whether a lowercased package or
     * activity name contains it.
     */
    public static final String NAME_APP_EMAIL  ="mail";
}
