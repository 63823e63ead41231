/*
 * one step of applying a theme: a subclass gets the context, the outside app that applies the
 * theme and a listener when built, and runs through execute. The getters report the step's text
 * resource, its status and what it requires once run.
 */
package com.dramerio.genericthemelibrary.models;

import android.content.Context;

import com.dramerio.genericthemelibrary.listeners.ApplyThemeStepCompletedListener;

/**
 * one step of applying the theme
 */
public abstract class ApplyStep {

    protected Context context;

    protected ExternalProvider externalProvider;

    protected ApplyThemeStepCompletedListener listener;

    public ApplyStep(Context context, ExternalProvider externalProvider, ApplyThemeStepCompletedListener listener) {
        this.context = context;
        this.externalProvider = externalProvider;
        this.listener = listener;
    }

    /**
     * MainActivity.applyTheme calls this on a new step right after building it, and MainActivity
     * moves to LWP_APPLIED on any onStepCompleted it receives.
     */
    public abstract void execute();

    public abstract int getDescriptionStringId();

    public abstract int getStatus();

    public abstract int getRequirementAfterExecute();
}
