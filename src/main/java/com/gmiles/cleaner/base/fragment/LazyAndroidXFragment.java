/*
 * A tab page whose whole view is a TextView showing the title passed under ARG_TITLE.
 */
package com.gmiles.cleaner.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A home tab's page; visibleToUser tells whether its tab is the one selected.
 */
public class LazyAndroidXFragment extends Fragment {
    public static final String ARG_TITLE = "title";

    /**
     * HomeActivity sets this for the page at its current position; nothing in this class reads it.
     */
    public boolean visibleToUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(inflater.getContext());
        // Arguments must be set before the view is made; HomeActivity sets them on each page it
        // creates.
        title.setText(getArguments().getString(ARG_TITLE));
        return title;
    }
}
