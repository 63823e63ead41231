package com.dramerio.genericthemelibrary.models;

import android.content.Context;

/**
 * outside app that applies the theme
 */
public abstract class ExternalProvider {

    protected Context context;

    /**
     * The context is kept to start the outside app from applyTheme.
     */
    public ExternalProvider(Context context) {
        this.context = context;
    }

    /**
     * ask the outside app to apply this theme
     */
    public abstract void applyTheme();
}
