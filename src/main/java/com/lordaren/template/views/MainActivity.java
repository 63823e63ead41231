/*
 * hosts the theme flow: a loading view runs for LOADING_TIME seconds, then setState fills the
 * bottom container with the screen for the current State. Presenter, built in onCreate, holds one
 * launcher provider that applyTheme hands to the final apply step, with this activity as both its
 * context and its listener, and onStepCompleted then moves the state to LWP_APPLIED. Back presses
 * reach the shown bottom fragment before the default handling.
 */
package com.lordaren.template.views;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dramerio.genericthemelibrary.listeners.ApplyThemeStepCompletedListener;
import com.dramerio.genericthemelibrary.models.ApplyStep;
import com.dramerio.genericthemelibrary.models.ExternalProvider;
import com.dramerio.genericthemelibrary.objects.apply_steps.LWPFinalApplyThemeStep;
import com.dramerio.genericthemelibrary.objects.external_providers.TmeLauncherProvider;
import com.lordaren.template.R;
import com.lordaren.template.fragments.BottomFragment;
import com.lordaren.template.fragments.bottom.ConfigureLwpBottomFragment;
import com.lordaren.template.fragments.bottom.ExternalAppInstalledBottomFragment;

public class MainActivity extends FragmentActivity implements ApplyThemeStepCompletedListener {

    public enum State { MAIN, THEME_APPLIED, LWP_APPLIED }

    /**
     * seconds of the loading screen
     */
    protected static final float LOADING_TIME = 2;

    protected Presenter presenter;

    /**
     * null until the loading view finishes and setState runs for the first time.
     */
    protected State state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        presenter = new Presenter();

        final ConcentricLoadingView loading = findViewById(R.id.loading);
        loading.start(LOADING_TIME, new ConcentricLoadingView.CallBack() {
            @Override
            public void onFinish() {
                loading.setVisibility(View.GONE);
                setState(State.MAIN);
            }
        });
    }

    /**
     * show the bottom screen of the state
     */
    public void setState(State state) {
        this.state = state;
        // only MAIN gets the external-app screen; THEME_APPLIED and LWP_APPLIED both get the
        // configure screen, built anew on each call.
        Fragment fragment = state == State.MAIN ? new ExternalAppInstalledBottomFragment() : new ConfigureLwpBottomFragment();
        // commitAllowingStateLoss lets the swap happen after the instance state is saved, as when
        // loading ends while the activity is stopped; a plain commit would throw there.
        getSupportFragmentManager().beginTransaction().replace(R.id.bottom, fragment).commitAllowingStateLoss();
    }

    public Presenter getPresenter() {
        return presenter;
    }

    /**
     * apply the theme through the required external provider
     */
    public void applyTheme() {
        new LWPFinalApplyThemeStep(this, presenter.getRequiredExternalProvider(), this).execute();
    }

    @Override
    public void onStepCompleted(ApplyStep step) {
        setState(State.LWP_APPLIED);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.bottom);
        // a missing fragment, as during loading, or one that is not a BottomFragment falls through
        // to the default back handling.
        if(!(fragment instanceof BottomFragment) || !((BottomFragment) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }

    public class Presenter {

        protected ExternalProvider requiredExternalProvider = new TmeLauncherProvider(MainActivity.this);

        /**
         * @return the outside app that this theme requires
         */
        public ExternalProvider getRequiredExternalProvider() {
            return requiredExternalProvider;
        }
    }
}
