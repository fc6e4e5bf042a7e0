/*
 * Binder interface that mirrors an activity lifecycle: creation from a wrapped context, start,
 * pause, resume, back press, activity results and saved-state bundles. It also has show, restart
 * and isShowing for the full-screen ad itself.
 */
package app.ads.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface FullScreenAdCallback extends IInterface {
    void onCreate(IObjectWrapper contextWrapper);

    void destroy();

    void pause();

    boolean isShowing();

    void resume();

    void show();

    void restart();

    void onBackPressed();

    void onEnter();

    void onDestroyed();

    void onSaveState(Bundle bundle);

    void onStart();

    void onActivityResult(int i, int i2, Intent intent);

    void onRestoreState(Bundle bundle);
}
