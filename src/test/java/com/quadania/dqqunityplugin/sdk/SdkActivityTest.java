/*
 * Checks what SdkActivity does when it launches and resumes. It must publish itself as
 * SdkActivity.Instance and as SystemTool._mainActivity. It must set the window full screen, hide
 * the bars, and copy the launch intent's data into the private mUrlInfo field. The reflection
 * helper reads that field the way the game's scripts do.
 */
package com.quadania.dqqunityplugin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import com.quadania.dqqunityplugin.systemtool.SystemTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SdkActivityTest {
    private static String urlInfo(SdkActivity activity) throws Exception {
        Field field = SdkActivity.class.getDeclaredField("mUrlInfo");
        field.setAccessible(true);
        return (String) field.get(activity);
    }

    @Test
    public void launchGoesFullScreenPublishesItselfAndKeepsTheUrl() throws Exception {
        // setup() runs the activity through onResume, so every check below sees the state after
        // the first resume.
        ActivityController<SdkActivity> controller = Robolectric.buildActivity(SdkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dhdqq://open?room=7"))).setup();
        SdkActivity activity = controller.get();

        assertSame(activity, SdkActivity.Instance);
        assertSame(activity, SystemTool._mainActivity);
        int flags = activity.getWindow().getAttributes().flags;
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Only these three bits are compared. The mask keeps any other flags the activity sets
        // from affecting the assertion.
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        assertEquals(hidden, activity.getWindow().getDecorView().getSystemUiVisibility() & hidden);
        assertEquals("dhdqq://open?room=7", urlInfo(activity));

        // The intent is replaced and the activity resumed again to show that mUrlInfo is read
        // afresh on each resume. An intent with no data gives an empty string, not null and not
        // the old URL.
        activity.setIntent(new Intent(Intent.ACTION_MAIN));
        controller.pause().resume();
        assertEquals("", urlInfo(activity));
    }
}
