/*
 * Runnable that opens an installed app's launcher activity by package name through the shared
 * AppDelegate, then calls GameController.stop().
 */
package app.game.group;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

class LaunchAppRunnable implements Runnable {
    private final Context context;
    private final String packageName;

    LaunchAppRunnable(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        PackageManager pm = context.getPackageManager();
        try {
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            pm.getPreferredPackages(1);
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                AppDelegate.getInstance().startActivity(intent);
                GameController.stop();
            } else {
                // A null launch intent becomes NameNotFoundException, which the catch below
                // swallows, so an unknown or non-launchable package leaves everything unchanged.
                throw new PackageManager.NameNotFoundException();
            }
        } catch (PackageManager.NameNotFoundException ignored) {}
    }
}
