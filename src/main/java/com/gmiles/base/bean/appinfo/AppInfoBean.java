/*
 * Wraps an installed app's package name, fixed at construction and read through getPackageName.
 */
package com.gmiles.base.bean.appinfo;

/**
 * One installed app.
 */
public class AppInfoBean {
    private final String packageName;

    public AppInfoBean(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
