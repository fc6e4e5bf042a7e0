/*
 * Holds an app's display name, its icon Drawable and its package name. The constructor sets all
 * three, and each can later be replaced through its setter, with no null check anywhere.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

import android.graphics.drawable.Drawable;

public final class ShareModel {
    private String appName;
    private Drawable icon;
    private String packageName;

    /**
     * Keeps the references exactly as given, so the Drawable is the same object the caller holds,
     * not a copy.
     */
    public ShareModel(String appName, Drawable icon, String packageName) {
        this.appName = appName;
        this.icon = icon;
        this.packageName = packageName;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
