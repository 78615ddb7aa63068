/*
 * The kinds a scan entry or item is filed under, read through getGarbageType.
 */
package com.android_x.base_clean.newclean.bean;

public enum GarbageType {
    TYPE_AD,
    TYPE_CACHE,
    TYPE_APK,
    TYPE_APK_INSTALLED,
    TYPE_APK_UNINSTALLED,
    TYPE_OTHER
}
