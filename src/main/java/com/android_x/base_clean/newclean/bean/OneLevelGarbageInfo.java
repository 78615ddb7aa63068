/*
 * Holds one top-level scan result: its total size, kind, whole-entry check flag, app name, package
 * and catalog, plus the SecondLevelGarbageInfo items found under it. Items join through
 * addSecondGarbage or addSubItem, which keep the same object from being listed twice.
 * setSubGarbages swaps the whole list. Total size and check flag are set by callers and are not
 * worked out from the items here.
 */
package com.android_x.base_clean.newclean.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a scan's result, such as an app or an archive, with the items found for it.
 */
public class OneLevelGarbageInfo {
    /**
     * Not updated when items are added; callers must set it to match the items.
     */
    private long totalSize;
    private String appGarbageName;
    private String appPackageName;
    private GarbageType garbageType;
    /**
     * Nothing here links this to the items' own checked flags.
     */
    private boolean allChecked;
    private String garbageCatalog;
    private String descp;
    private String versionName;
    private int versionCode;
    /**
     * Starts as an empty list, so items can be added without first calling setSubGarbages.
     */
    private List<SecondLevelGarbageInfo> subGarbages = new ArrayList<>();

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getAppGarbageName() {
        return appGarbageName;
    }

    public void setAppGarbageName(String appGarbageName) {
        this.appGarbageName = appGarbageName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public GarbageType getGarbageType() {
        return garbageType;
    }

    public void setGarbageType(GarbageType garbageType) {
        this.garbageType = garbageType;
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
    }

    public String getGarbageCatalog() {
        return garbageCatalog;
    }

    public void setGarbageCatalog(String garbageCatalog) {
        this.garbageCatalog = garbageCatalog;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public List<SecondLevelGarbageInfo> getSubGarbages() {
        return subGarbages;
    }

    /**
     * Stores the caller's list itself, so later changes through either reference are seen by both.
     * A null list makes addSubItem throw.
     */
    public void setSubGarbages(List<SecondLevelGarbageInfo> subGarbages) {
        this.subGarbages = subGarbages;
    }

    /**
     * Goes through addSubItem, so the same duplicate rule applies.
     */
    public void addSecondGarbage(SecondLevelGarbageInfo info) {
        addSubItem(info);
    }

    /** Adds item unless it is already one of the sub items. */
    public void addSubItem(SecondLevelGarbageInfo item) {
        // contains uses equals, and SecondLevelGarbageInfo does not override it, so only the very
        // same object is skipped. Two items with equal fields are both kept. Each add scans the
        // whole list.
        if (!subGarbages.contains(item)) {
            subGarbages.add(item);
        }
    }
}
