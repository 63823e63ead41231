/*
 * Bottom panel for configuring the live wallpaper, with four effect checkboxes, a horizontal hue
 * picker and an action button. onViewCreated binds the views, then onActivityCreated restores the
 * saved effect flags from shared preferences, pushes them to native code, wires the listeners and
 * builds the hue list. Each checkbox change stores its flag through LWPUtils and resends all four
 * flags. The action button and the back key share one rule: if this app's wallpaper is already
 * applied the activity moves to LWP_APPLIED, otherwise it returns to MAIN and starts applying the
 * wallpaper. selectedHue is shared with the list holders and decides which hue shows the check
 * mark.
 */
package com.lordaren.template.fragments.bottom;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordaren.template.R;
import com.lordaren.template.fragments.BottomFragment;
import com.lordaren.template.views.MainActivity;
import com.tmestudios.livewallpaper.LWPUtils;
import com.tmestudios.livewallpaper.Utils;

public class ConfigureLwpBottomFragment extends BottomFragment {

    protected Button action;

    protected CheckBox water, rain, sparkles, lighting;

    protected RecyclerView hueList;

    /**
     * Index into the hue entries array; it is read from the saved preset and changed by a tap on a
     * hue image.
     */
    protected int selectedHue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_bottom_lwp_configure, container, false);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        action = (Button) findViewById(R.id.action);
        water = (CheckBox) findViewById(R.id.water);
        sparkles = (CheckBox) findViewById(R.id.sparkles);
        rain = (CheckBox) findViewById(R.id.rain);
        lighting = (CheckBox) findViewById(R.id.lighting);
        hueList = (RecyclerView) findViewById(R.id.hue_list);

        action.setTypeface(null, Typeface.BOLD);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final MainActivity activity = getActivitySafe();

        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = getActivitySafe();
                if(activity == null) {
                    return;
                }
                try {
                    // Applied: moves to LWP_APPLIED. Not applied: MAIN is set first, then the
                    // wallpaper apply flow is started. Any failure is swallowed, so a tap may do
                    // nothing.
                    if(LWPUtils.isLWPApplied(activity, activity.getPackageName())) {
                        activity.setState(MainActivity.State.LWP_APPLIED);
                    } else {
                        activity.setState(MainActivity.State.MAIN);
                        LWPUtils.applyLWP(activity);
                    }
                }catch (Throwable ignored) {
                }
            }
        });


        SharedPreferences pref = Utils.getSharedPrefs(activity);

        // The checkbox names differ from the preference names: rain uses the autodrop flag,
        // sparkles the touch flag, lighting the HPotter flag.
        boolean waterChecked = Utils.isWaterEnabled(pref, activity);
        boolean rainChecked = Utils.isAutodropEnabled(pref, activity);
        boolean sparklesChecked = Utils.isTouchEnabled(pref, activity);
        boolean lightingChecked = Utils.isHPotterEnabled(pref, activity);

        // The saved state is set before any change listener is attached, so restoring it does not
        // call setInteraction or write preferences again.
        water.setChecked(waterChecked);
        rain.setChecked(rainChecked);
        sparkles.setChecked(sparklesChecked);
        lighting.setChecked(lightingChecked);
        // Pushes the restored flags to native once, so native code matches the preferences even if
        // the user never toggles a box.
        sendInteractionsToNative(activity);

        water.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MainActivity activity = getActivitySafe();
                if(activity == null) {
                    return;
                }
                try {
                    // Stores only this flag, but sendInteractionsToNative then resends all four
                    // flags from preferences.
                    LWPUtils.setInteraction(LWPUtils.Effect.WATER, isChecked, activity);
                    sendInteractionsToNative(activity);
                }catch (Throwable ignored) {
                }
            }
        });

        rain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MainActivity activity = getActivitySafe();
                if(activity == null) {
                    return;
                }
                try {
                    // The rain checkbox maps to Effect.RAIN, which matches the autodrop preference
                    // read above.
                    LWPUtils.setInteraction(LWPUtils.Effect.RAIN, isChecked, activity);
                    sendInteractionsToNative(activity);
                }catch (Throwable ignored) {
                }
            }
        });

        sparkles.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MainActivity activity = getActivitySafe();
                if(activity == null) {
                    return;
                }
                try {
                    // The sparkles checkbox maps to Effect.STARS, which matches the touch
                    // preference read above.
                    LWPUtils.setInteraction(LWPUtils.Effect.STARS, isChecked, activity);
                    sendInteractionsToNative(activity);
                }catch (Throwable ignored) {
                }
            }
        });

        lighting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MainActivity activity = getActivitySafe();
                if(activity == null) {
                    return;
                }
                try {
                    // The lighting checkbox maps to Effect.HPOTTER.
                    LWPUtils.setInteraction(LWPUtils.Effect.HPOTTER, isChecked, activity);
                    sendInteractionsToNative(activity);
                }catch (Throwable ignored) {
                }
            }
        });

        setupHues();
    }

    protected void setupHues() {
        try {
            SharedPreferences pref = Utils.getSharedPrefs(getContext());
            // The saved preset is used as a list position, so a preset of 2 scrolls to the third
            // entry and marks it checked.
            selectedHue = Utils.getHuePreset(pref, getContext());

            String[] hues = getResources().getStringArray(R.array.list_hue_entries);
            this.hueList.setAdapter(new Adapter(hues));
            // One row, scrolling sideways.
            this.hueList.setLayoutManager(new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false));
            this.hueList.scrollToPosition(selectedHue);
            // Visibility is set last, so this line runs only if every earlier step succeeded; any
            // exception leaves the list as the layout defines it.
            this.hueList.setVisibility(View.VISIBLE);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean onBackPressed() {
        // Same applied / not-applied rule as the action button.
        MainActivity activity = getActivitySafe();

        if(activity == null) {
            return false;
        }
        try {
            if(LWPUtils.isLWPApplied(activity, activity.getPackageName())) {
                activity.setState(MainActivity.State.LWP_APPLIED);
            } else {
                activity.setState(MainActivity.State.MAIN);
                LWPUtils.applyLWP(activity);
            }
        }catch (Throwable ignored) {
        }
        // Always returns false, so the back press is never reported as consumed, even after the
        // state change above.
        return false;
    }

    /**
     * Reads all four flags back from preferences and sends each one, so native code gets the whole
     * current set, not just the flag that changed.
     */
    protected void sendInteractionsToNative(Context c) {
        SharedPreferences pref= Utils.getSharedPrefs(c);
        Utils.sendToggleWaterToNative(pref, c);
        Utils.sendTouchToggleToNative(pref, c);
        Utils.sendToggleAutodropToNative(pref, c);
        Utils.sendHPotterToNative(pref, c);
    }

    protected class Adapter extends RecyclerView.Adapter<Holder> {

        protected String[] hues;

        public Adapter(String[] hues) {
            this.hues = hues;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_hue, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(final Holder holder, final int position) {
            try {
                // The drawable is found by name from the position, for example position 3 looks up
                // "hue3" in this app's package.
                int id = getContext().getResources().getIdentifier("hue" + position, "drawable", getContext().getPackageName());
                holder.bind(position, hues[position], id);
            }catch (Throwable ignored) {
            }
        }

        @Override
        public int getItemCount() {
            // A null array gives an empty list instead of a crash.
            return hues == null ? 0 : hues.length;
        }
    }

    protected class Holder extends RecyclerView.ViewHolder {

        protected ImageView image;

        protected View checked;

        protected TextView name;

        public Holder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            checked = itemView.findViewById(R.id.checked);
        }

        public void bind(final int position, String hue, int resource) {
            image.setImageResource(resource);
            name.setText(hue);
            // Only the holder whose position equals selectedHue shows the check mark.
            checked.setVisibility(position == selectedHue ? View.VISIBLE : View.GONE);

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity activity = getActivitySafe();
                    if(activity == null) {
                        return;
                    }
                    try {
                        SharedPreferences sp = Utils.getSharedPrefs(activity);
                        // The hue is sent first and selectedHue changes only if that call does not
                        // throw. The full rebind then clears the old mark and shows the new one.
                        Utils.sendHueToNative(position, sp, activity);
                        selectedHue = position;
                        hueList.getAdapter().notifyDataSetChanged();
                    }catch (Throwable ignored) {
                    }
                }

            });
        }
    }
}
