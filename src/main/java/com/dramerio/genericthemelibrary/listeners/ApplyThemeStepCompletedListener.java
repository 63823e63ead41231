package com.dramerio.genericthemelibrary.listeners;

import com.dramerio.genericthemelibrary.models.ApplyStep;

/**
 * Receives each finished ApplyStep; MainActivity answers by showing LWP_APPLIED.
 */
public interface ApplyThemeStepCompletedListener {

    /**
     * will be called when the step is done
     */
    public void onStepCompleted(ApplyStep step);
}
