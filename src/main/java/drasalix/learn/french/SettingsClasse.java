package drasalix.learn.french;

/**
 * Static settings read across the app: ad unit ids, the interface direction and store links.
 */
public class SettingsClasse {
    public static String admBanner = "ca-app-pub-3940256099942544/6300978111";
    public static String Native = "ca-app-pub-3940256099942544/6300978111";
    public static String Interstitial = "ca-app-pub-3940256099942544/1033173712";
    public static String InterstitialMainActivityTwo = "ca-app-pub-3940256099942544/1033173712";

    // The interface is Arabic, so screens that check this mirror the window.
    public static boolean supportRTL = true;

    public static String more_apps_link = "https://play.google.com/store/apps/developer?id=drasalix";
    public static String second_app_mainActivity = more_apps_link;
}
