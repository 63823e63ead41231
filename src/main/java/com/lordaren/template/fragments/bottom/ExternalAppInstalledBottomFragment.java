package com.lordaren.template.fragments.bottom;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lordaren.template.R;
import com.lordaren.template.fragments.BottomFragment;
import com.lordaren.template.views.MainActivity;
import com.tmestudios.livewallpaper.LWPUtils;
import com.tmestudios.livewallpaper.Utils;

/**
 * Bottom panel shown once the external app is installed; its apply-theme button runs the
 * activity's theme apply flow and moves the activity to THEME_APPLIED. An apply-wallpaper button
 * is wired as well, which marks the wallpaper as applied from this app's flow and then starts the
 * apply. Neither button gets a listener unless the presenter reports a required external provider.
 */
public class ExternalAppInstalledBottomFragment extends BottomFragment {

    protected FrameLayout banner;

    protected Button applyTheme, applyLwp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_bottom_external_app_installed, container, false);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        banner = (FrameLayout) findViewById(R.id.banner);
        applyTheme = (Button) findViewById(R.id.apply_theme);
        applyLwp = (Button) findViewById(R.id.apply_lwp);

        applyTheme.setTypeface(null, Typeface.BOLD);
        applyLwp.setTypeface(null, Typeface.BOLD);

        // The wallpaper button starts hidden in this class, even though it gets a click listener
        // in onActivityCreated.
        applyLwp.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivity activity = getActivitySafe();
        if(activity == null) {
            return;
        }

        setAppTitle(activity.getString(R.string.app_name));

        // Returns before any listener is attached, so with no required provider both buttons do
        // nothing when tapped.
        if(activity.getPresenter().getRequiredExternalProvider() == null) {
            return;
        }

        applyTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = getActivitySafe();
                if(activity == null) {
                    return;
                }
                activity.applyTheme();
                // The state moves to THEME_APPLIED right after applyTheme returns, whatever the
                // result of the apply.
                activity.setState(MainActivity.State.THEME_APPLIED);
            }
        });

        applyLwp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = getActivitySafe();
                if(activity == null) {
                    return;
                }
                // The flag is stored before the apply flow starts, so it is already set when the
                // apply begins.
                Utils.setLWPAppliedFromOurFlow(activity, true);
                LWPUtils.applyLWP(activity);
            }
        });
    }
}
