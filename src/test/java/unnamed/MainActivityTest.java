/*
 * Robolectric tests for the ad-then-settings flow of MainActivity. They check
 * InterstitialAdManager's load state before and after the button is clicked. Ad loads answer on
 * the main looper, so a test idles that looper before it checks a loaded or failed state. adLoaded
 * is read through the class, so its state carries across activities, and a test sets what it needs
 * before creating one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.myphotokeyboard.theme_keyboard.colmountin.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private void assertSettingsOpened(MainActivity activity) {
        // getNextStartedActivity takes the oldest recorded start, so this checks the first
        // activity started.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void buttonShowsTheLoadedAdThenOpensKeyboardSettings() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Lets the load posted by onCreate finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(InterstitialAdManager.isAdLoaded(activity));

        activity.findViewById(R.id.enable_keyboard).performClick();
        // Showing the ad uses it up, and settings then open from the ad's callback.
        assertFalse(InterstitialAdManager.isAdLoaded(activity));
        assertSettingsOpened(activity);
    }

    @Test
    public void adNotReadyIsNeitherShownNorCalledBackAndCheckStartsALoad() {
        // Only created, with the looper not idled, so the load posted by onCreate has not answered
        // yet.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        boolean[] calledBack = {false};
        InterstitialAdManager.showAdWithCallback(activity, () -> calledBack[0] = true);
        assertFalse(calledBack[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Reports not ready but starts a load, which idling then completes, so the second check is
        // true.
        assertFalse(InterstitialAdManager.checkReadyToShowAd(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(InterstitialAdManager.checkReadyToShowAd(activity));
    }

    @Test
    public void offlineLoadFailsAndButtonOpensSettingsAtOnce() {
        // With no active network the load reports an error.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Preset to true so the check below shows the failed load clears it.
        InterstitialAdManager.adLoaded = true;
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(InterstitialAdManager.adLoaded);

        activity.findViewById(R.id.enable_keyboard).performClick();
        assertSettingsOpened(activity);
    }
}
