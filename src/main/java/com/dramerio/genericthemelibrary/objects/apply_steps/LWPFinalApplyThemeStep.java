/*
 * Final apply step that hands the theme to the external provider and then waits for this app's own
 * live wallpaper to become active before it reports completion. execute applies the theme and
 * starts the CheckLWPApplied poller. The poller calls back into onLWPApplied, which opens the
 * provider when it is a TmeLauncherProvider and then notifies the step listener.
 */
package com.dramerio.genericthemelibrary.objects.apply_steps;

import android.content.Context;

import com.dramerio.genericthemelibrary.R;
import com.dramerio.genericthemelibrary.listeners.ApplyThemeStepCompletedListener;
import com.dramerio.genericthemelibrary.models.ApplyStep;
import com.dramerio.genericthemelibrary.models.ExternalProvider;
import com.dramerio.genericthemelibrary.objects.external_providers.CheckLWPApplied;
import com.dramerio.genericthemelibrary.objects.external_providers.TmeLauncherProvider;

/**
 * apply theme class, with LWPAppliedChecker check
 *
 */
public class LWPFinalApplyThemeStep extends ApplyStep implements CheckLWPApplied.CallBack {

    /**
     * object that check if LWP applied correctly or not
     */
    protected CheckLWPApplied mLWPAppliedChecker;

    public LWPFinalApplyThemeStep(Context context, ExternalProvider externalProvider, ApplyThemeStepCompletedListener applyThemeStepCompletedListener) {
        super(context, externalProvider, applyThemeStepCompletedListener);
        // The checker watches this app's own package name, so completion depends on this app's
        // wallpaper becoming the active one, not on the provider's theme.
        mLWPAppliedChecker = new CheckLWPApplied(context, context.getPackageName(), this);
    }

    @Override
    public void execute() {
        //apply theme and start checking if LWP applied correctly or not
        externalProvider.applyTheme();
        // Polling starts only after the apply call, and its first check runs one check period
        // later.
        mLWPAppliedChecker.startChecking();
    }

    @Override
    public int getDescriptionStringId() {
        return R.string.button_common_apply_step_apply;
    }

    @Override
    public int getStatus() {
        return 2;
    }

    @Override
    public int getRequirementAfterExecute() {
        return 0;
    }

    @Override
    public void onLWPApplied(String packageName) {
        // A null context only skips opening the launcher; the listener below is still notified,
        // and this callback is the only place in this class that notifies it.
        if(context != null) {
            if(externalProvider instanceof TmeLauncherProvider) {
                ((TmeLauncherProvider)externalProvider).open(context);
            }
        }
        listener.onStepCompleted(this);
    }

}
