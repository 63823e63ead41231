package com.lordaren.template.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lordaren.template.views.MainActivity;

/**
 * screen shown at the bottom of MainActivity
 */
public class BottomFragment extends Fragment {

    protected View layout;

    public View findViewById(int id) {
        // A subclass must set layout first; while it is null this throws NullPointerException.
        return layout.findViewById(id);
    }

    /**
     * @return the activity, or null when detached or finishing
     */
    public MainActivity getActivitySafe() {
        FragmentActivity activity = getActivity();
        if(activity == null || activity.isFinishing()) {
            return null;
        }
        // Assumes the fragment is only hosted by MainActivity; any other host throws
        // ClassCastException.
        return (MainActivity) activity;
    }

    /**
     * @return true when the fragment handled back
     */
    public boolean onBackPressed() {
        return false;
    }

    public void setAppTitle(String title) {
        // requireActivity throws IllegalStateException when the fragment is detached.
        requireActivity().setTitle(title);
    }
}
