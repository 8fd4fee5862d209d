/*
 * Tests when SettingsScreenWatcher starts MainActivity again. A single run starts it when the
 * front process is the system settings and this app's package is an enabled input method. It
 * starts nothing when either condition is missing. The front process and the enabled keyboards are
 * faked through Robolectric shadows of ActivityManager and InputMethodManager. The last test goes
 * through the button and the real timer, checking that repeated polls start MainActivity only
 * once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.myphotokeyboard.theme_keyboard.colmountin.activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenWatcherTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityManager activityManager = app.getSystemService(ActivityManager.class);

    private void putInFront(String processName) {
        // Replaces the running-process list with just this process, so it is the only one the
        // watcher can find.
        shadowOf(activityManager).setProcesses(List.of(new ActivityManager.RunningAppProcessInfo(processName, 1, null)));
    }

    private void enableKeyboard() {
        // Uses this app's package name, so the watcher sees its own keyboard as enabled.
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(
                List.of(new InputMethodInfo(app.getPackageName(), "Keyboard", "Keyboard", null)));
    }

    private void assertMainActivityStarted(Intent intent) {
        assertEquals(new ComponentName(app, MainActivity.class), intent.getComponent());
        // Exact equality: a new task that clears the old one, with no other flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }

    @Test
    public void bringsMainActivityBackFromSettingsOnceKeyboardIsEnabled() {
        ActivityManager.RunningTaskInfo ownTask = new ActivityManager.RunningTaskInfo();
        ownTask.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf(activityManager).setTasks(List.of(ownTask));
        putInFront("com.android.settings");
        enableKeyboard();

        // Runs one poll on the test thread, without a timer.
        new SettingsScreenWatcher(app, false).run();
        assertMainActivityStarted(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void startsNothingWithAnotherAppInFrontOrKeyboardNotEnabled() {
        // Settings are in front but no keyboard is enabled yet.
        putInFront("com.android.settings");
        new SettingsScreenWatcher(app, false).run();
        // The keyboard is now enabled, but another process is in front.
        putInFront("com.example.other");
        enableKeyboard();
        new SettingsScreenWatcher(app, false).run();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void buttonsWatcherBringsMainActivityBackOnlyOnce() throws InterruptedException {
        Robolectric.setupActivity(MainActivity.class).findViewById(R.id.enable_keyboard).performClick();
        // Takes the settings intent started by the click, so the next start seen is the watcher's.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        putInFront("com.android.settings");
        enableKeyboard();

        // Gives the timer about three more 500 ms polls, so a watcher that kept starting
        // MainActivity would record it more than once.
        Thread.sleep(1500);
        assertMainActivityStarted(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
