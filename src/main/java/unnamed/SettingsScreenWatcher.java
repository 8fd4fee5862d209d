/*
 * A TimerTask that, on each run, finds the foreground package and, when that is the system
 * settings app and this app's input method is enabled, starts MainActivity in a fresh task and
 * cancels itself. The foreground package comes from getRunningAppProcesses on API 21 and above and
 * from getRunningTasks below that. If the first lookup throws, getRunningTasks is tried again. If
 * that also throws, settings is assumed to be in front.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import com.myphotokeyboard.theme_keyboard.colmountin.activity.MainActivity;

import java.util.List;
import java.util.TimerTask;

public class SettingsScreenWatcher extends TimerTask {

    Context context;
    ActivityManager activityManager;

    @SuppressLint("Instantiatable")
    public SettingsScreenWatcher(Context context, boolean isDialogShow) {

        this.context = context;
        // Fetched once in the constructor and reused on every tick.
        activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);

    }


    // Brings MainActivity back to the front once the keyboard is enabled while the settings app is in the foreground.
    @Override
    public void run() {
        String packageName;
        try {
                List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
                if (!runningTasks.isEmpty()) {
                        runningTasks.get(0).topActivity.getPackageName().equals(this.context.getPackageName());
                    }


                // Above 20 means API 21 or later, where the first process entry's name is taken as
                // the foreground package.
                if (Build.VERSION.SDK_INT > 20) {
                        packageName = activityManager.getRunningAppProcesses().get(0).processName;
                    } else {
                        packageName = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
                    }
            } catch (Exception e) {
                try {
                    packageName = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
                } catch (Exception ignored) {

                        // With both lookups failing, the launch decision rests only on
                        // isKeyboardEnabled.
                        packageName = "com.android.settings";
                    }
            }


        if ((packageName.equals("com.android.settings")) && (isKeyboardEnabled(this.context))) {

                Intent intent = new Intent(this.context, MainActivity.class);
                // NEW_TASK is required to start an activity from a non-activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.context.startActivity(intent);
                // Cancelling stops further runs, so each instance launches MainActivity at most
                // once.
                cancel();
            }


    }


    private boolean isKeyboardEnabled(Context context){
                // Matches a substring of the list's string form, so any enabled entry whose text
                // contains this package name counts.
                return ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).getEnabledInputMethodList().toString().contains(context.getPackageName());
    }
}
