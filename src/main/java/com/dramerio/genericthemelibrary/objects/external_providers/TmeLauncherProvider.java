/*
 * sends intents to the launcher package in PACKAGE_NAME: applyTheme asks it to apply the theme of
 * the calling app, named by its own package name in EXTRA_THEME_PACKAGE, and open brings that
 * launcher up as the home screen.
 */
package com.dramerio.genericthemelibrary.objects.external_providers;

import android.content.Context;
import android.content.Intent;

import com.dramerio.genericthemelibrary.models.ExternalProvider;

/**
 * the launcher app, that applies this theme
 */
public class TmeLauncherProvider extends ExternalProvider {

    public static final String PACKAGE_NAME = "com.tmestudios.launcher";

    public static final String ACTION_APPLY_THEME = PACKAGE_NAME + ".APPLY_THEME";

    public static final String EXTRA_THEME_PACKAGE = "theme_package";

    public TmeLauncherProvider(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        Intent intent = new Intent(ACTION_APPLY_THEME).setPackage(PACKAGE_NAME)
                .putExtra(EXTRA_THEME_PACKAGE, context.getPackageName());
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * start the launcher
     */
    public void open(Context context) {
        // open uses its context parameter, not the stored one; setPackage limits the home intent
        // to this launcher instead of whichever home app is the default.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(PACKAGE_NAME);
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
