/*
 * Shows the app manager layout, builds an AppInfoCache bound to this activity and gives the close
 * control an AppManageCloseListener holding this activity.
 */
package com.gmiles.cleaner.module.home.appmanager;

import android.app.Activity;
import android.os.Bundle;

import com.gmiles.cleaner.R;

import unnamed.AppInfoCache;
import unnamed.AppManageCloseListener;

/**
 * The app manager: holds the installed apps; its close control closes it.
 */
public class AppManageActivity extends Activity {
    /**
     * Public, and replaced with a new cache on each onCreate.
     */
    public AppInfoCache appInfoCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manage);
        appInfoCache = new AppInfoCache(this);
        findViewById(R.id.close).setOnClickListener(new AppManageCloseListener(this));
    }
}
