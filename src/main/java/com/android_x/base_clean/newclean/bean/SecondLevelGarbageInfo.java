/*
 * Carries one found item's size, file count, owning package, kind and checked flag for a
 * OneLevelGarbageInfo's list. It does not override equals, so that list's duplicate check compares
 * objects by identity, not by field values.
 */
package com.android_x.base_clean.newclean.bean;

/**
 * One item found by a scan, such as a folder of an app's cache.
 */
public class SecondLevelGarbageInfo {
    /**
     * Set by the caller; nothing here sums it into the parent's total size.
     */
    private long garbageSize;
    private int filesCount;
    private String packageName;
    private GarbageType garbageType;
    /**
     * Per-item selection. Setting it does not change the parent's allChecked, and allChecked does
     * not change it.
     */
    private boolean checked;
    private String filecatalog;
    private String appGarbageName;
    private String garbageName;

    public long getGarbageSize() {
        return garbageSize;
    }

    public void setGarbageSize(long garbageSize) {
        this.garbageSize = garbageSize;
    }

    public int getFilesCount() {
        return filesCount;
    }

    public void setFilesCount(int filesCount) {
        this.filesCount = filesCount;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public GarbageType getGarbageType() {
        return garbageType;
    }

    public void setGarbageType(GarbageType garbageType) {
        this.garbageType = garbageType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setFilecatalog(String filecatalog) {
        this.filecatalog = filecatalog;
    }

    public void setAppGarbageName(String appGarbageName) {
        this.appGarbageName = appGarbageName;
    }

    public void setGarbageName(String garbageName) {
        this.garbageName = garbageName;
    }
}
