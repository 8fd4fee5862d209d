/*
 * Loads and shows a Facebook Audience Network interstitial through static state that every caller
 * shares. checkReadyToShowAd returns true when the current ad reports itself loaded; otherwise it
 * starts a fresh load through loadAd and initInterstitialAd and returns false. showAdWithCallback
 * stores the caller's callback and, only when an ad is loaded, passes control to showLoadedAd.
 * showLoadedAd swaps in a listener that calls onFinished on dismissal or error. Callers are
 * expected to confirm readiness first, because with no loaded ad the callback is stored but never
 * called.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeBannerAd;

import java.io.File;

public class InterstitialAdManager {

    public static String recommendedThemesUrl = "http://keyboard-themes.example/www/MyPhotoKeyboard/getRecommendedThemes.php";
    public static String mainAppUrl = "http://keyboard-themes.example/www/MyPhotoKeyboard/getMainApp.php";

    public static InterstitialAd interstitialAd;
    public static boolean adLoaded;
    /**
     * Read inside the listeners that showLoadedAd sets, not captured, so a later
     * showAdWithCallback call redirects onFinished for an ad already on screen.
     */
    public static AdCallback callback;
    public static  boolean adEnabled ;
    public static NativeBannerAd nativeBannerAd;

    public interface AdCallback{
        public void onFinished();
    }

    public static void loadAd(Activity activity){
        Log.w("msg", "loadAd-------------------------");
        AdSettings.addTestDevice(testDeviceId);
        initInterstitialAd(activity);
    }

    /**
     * Relies only on the ad object, so it returns false before the first load, during a load and
     * after a failed one.
     */
    public static boolean isAdLoaded (Activity activity){
        Log.w("msg", "isAdLoaded-------------------------");


            if(interstitialAd != null &&  interstitialAd.isAdLoaded() ){
                Log.w("msg", "FbInterstitialAd-------------------------");
                return true;

            }else
            {

                return false;
            }


    }

    public static void showAdWithCallback(Activity activity, AdCallback callback){

        InterstitialAdManager.callback = callback;



            // With no loaded ad, nothing runs and the stored callback is not invoked here.
            if(interstitialAd != null && interstitialAd.isAdLoaded())
                showLoadedAd(activity);



    }

  /**
   * Built once when the class initializes, from the external storage root: a root of
   * "/storage/emulated/0" gives "/storage/emulated/0/DCIM/.databases", with no trailing separator,
   * unlike fontStyleDir, which ends in "/".
   */
  public static  String hiddenDatabasesDir =Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/DCIM" + File.separator + ".databases" ;
    public static String fontStyleDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/Android/data/.My Photo Keyboard Data/.fontstyle/";


    public static String testDeviceId = "YOUR_TEST_DEVICE_ID";


    /**
     * Repeats the loaded check, so its else branch calls onFinished at once when no ad is
     * available.
     */
    private static void showLoadedAd(Activity activity){

        if(interstitialAd != null &&  interstitialAd.isAdLoaded()){
            Log.w("msg", " CheckAlertDialogInt FbInterstitialAd-------------------------");
            // Replacing the listener discards the one from initInterstitialAd, so adLoaded stops
            // being updated for this ad from here on.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.w("msg", " onInterstitialDismissed-----------------------");
                    callback.onFinished();

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.w("msg", " onError-----------------------"+ adError.getErrorMessage());
                    callback.onFinished();

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            // onFinished is reached later, through onInterstitialDismissed or onError.
            interstitialAd.show();
        }else { callback.onFinished(); }

    }

    /**
     * A false result means a new load has just begun, and the caller has to ask again later.
     * Calling it again before that load finishes rebuilds the ad and starts over.
     */
    public static boolean checkReadyToShowAd(Activity activity) {
        Log.w("msg", " isreadytoShowAd-----------------------");
        activity.getSharedPreferences("THEME_PREFS", Context.MODE_PRIVATE);
            if (isAdLoaded(activity)) return true;
            loadAd(activity);
        return false;
    }

    /**
     * Each call destroys the previous InterstitialAd, dropping any load still in progress, and
     * builds a new one. The listener keeps adLoaded in step, while isAdLoaded asks the ad itself
     * and not the flag.
     */
    public static void initInterstitialAd(Activity activity){
        AdSettings.addTestDevice(testDeviceId);
        if (interstitialAd != null) interstitialAd.destroy();
        // The placement id comes from a string resource, and the new ad replaces the static
        // reference that every other method reads.
        interstitialAd = new InterstitialAd(activity, activity.getString(R.string.facebook_id_fullscreen));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.w("msg", "Fb_OnError_Sticker="+ adError.getErrorMessage());
                adLoaded = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.w("msg", "Fb_OnAdLoaded=");
                adLoaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

}
