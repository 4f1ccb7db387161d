/*
 * Holder for one share destination; ShareLauncher treats a target with an empty package name as
 * the system chooser and otherwise sends straight to that package and class.
 */
package com.fennomex.camera.lite.socialshare.model;

/** An app's activity that takes a share: its package, class and label. */
public class ShareTarget {
    private final String packageName;
    private final String className;
    private final String label;

    public ShareTarget(String packageName, String className, String label) {
        this.packageName = packageName;
        this.className = className;
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

    public String getLabel() {
        return label;
    }
}
