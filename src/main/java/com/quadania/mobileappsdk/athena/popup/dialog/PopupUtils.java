/*
 * Hides the status and navigation bars on a window's decor view and keeps them hidden. The popups
 * call these helpers on their own dialog windows and on the activity's window. getId looks up one
 * of the app's resources by name and type at run time.
 */
package com.quadania.mobileappsdk.athena.popup.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Window helpers for the popups: hiding the system bars and finding resources by name.
 */
public class PopupUtils {
    // The same flags as SdkActivity.HideNavBar: bars hidden, immersive sticky.
    private static final int HIDE_BARS = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * setSystemUiVisibility replaces the view's whole flag value, so any other visibility flags
     * set earlier on this view are cleared.
     */
    public static void hideBottomUIMenu(View decorView) {
        decorView.setSystemUiVisibility(HIDE_BARS);
    }

    /**
     * Hides the bars again whenever they come back on this view.
     */
    public static void systemVisbleChange(final View decorView) {
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Only the FULLSCREEN bit is tested. Reapplying HIDE_BARS sets that bit again, so
                // the listener call this causes does nothing and the two cannot loop.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    hideBottomUIMenu(decorView);
                }
            }
        });
    }

    /**
     * The id of the app's resource of that name and type, 0 when there is none.
     */
    public static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * This hides the bars once and adds no listener. Bars that come back later stay visible unless
     * systemVisbleChange was also called on the same decor view.
     */
    public static void hide(Window window) {
        hideBottomUIMenu(window.getDecorView());
    }
}
