/*
 * Holds the app's ad unit IDs and ad SDK app IDs as process-wide static strings that start from
 * built-in values. Each setter overwrites one value and the matching getter returns whatever was
 * last set. Nothing is validated, so a null passed in is stored and handed back as is. AdsUtil
 * copies the banner ID into a static final constant when that class initialises, so
 * setAdmobBannerId must run before AdsUtil is first touched, or the banner keeps the earlier
 * value.
 */
package com.sytetor.game.admob;

public class AdIds {

    private static String admobAppId =
            "ca-app-pub-0000000000000000~0000000000";
    private static String admobBannerId = "ca-app-pub-0000000000000000/0000000001";
    private static String admobInterstitialId = "ca-app-pub-0000000000000000/0000000002";
    private static String nativeAdId = "";
    private static String nativeExitId = "";

    private static String admobRewardedId =
            "ca-app-pub-0000000000000000/0000000003";

    private static String applovinAppId = "__applovin_AppID__";
    private static String startAppId = "__startapp_AppID__";

    public static String getAdmobAppId() {
        return admobAppId;
    }

    public static String getAdmobBannerId() {
        return admobBannerId;
    }

    public static String getAdmobInterstitialId() {
        return admobInterstitialId;
    }

    public static String getNativeAdId() {
        return nativeAdId;
    }

    public static String getNativeExitId() {
        return nativeExitId;
    }

    public static String getAdmobRewardedId() {
        return admobRewardedId;
    }

    public static String getApplovinAppId() {
        return applovinAppId;
    }

    public static String getStartAppId() {
        return startAppId;
    }

    /**
     * Changing a value here affects only code that reads it afterwards; this class passes nothing
     * on to any ad SDK itself.
     */
    public static void setAdmobAppId(String admobAppId) {
        AdIds.admobAppId = admobAppId;
    }

    public static void setAdmobBannerId(String admobBannerId) {
        AdIds.admobBannerId = admobBannerId;
    }

    public static void setAdmobInterstitialId(String admobInterstitialId) {
        AdIds.admobInterstitialId = admobInterstitialId;
    }

    public static void setNativeAdId(String adId) {
        nativeAdId = adId;
    }

    public static void setNativeExitId(String exitId) {
        nativeExitId = exitId;
    }

    public static void setAdmobRewardedId(String admobRewardedId) {
        AdIds.admobRewardedId = admobRewardedId;
    }

    public static void setApplovinAppId(String applovinAppId) {
        AdIds.applovinAppId = applovinAppId;
    }

    public static void setStartAppId(String startAppId) {
        AdIds.startAppId = startAppId;
    }
}
