/*
 * Runs by hand what Unity would do around the plug-in and prints each result to standard output.
 * It launches SdkActivity with the app's launch intent, and a -Durl value as that intent's data.
 * Then it reads the stored URL, calls each SystemTool query and does a clipboard round trip. It
 * shows a BaseDialogFragment with the -Danima type and finally calls reStartApp. Each step depends
 * on SdkActivity.Instance, which the launch sets.
 */
package com.quadania.dqqunityplugin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.WindowManager;

import com.quadania.dqqunityplugin.sdk.SdkActivity;
import com.quadania.dqqunityplugin.systemtool.SystemTool;
import com.quadania.mobileappsdk.athena.popup.dialog.BaseDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/**
 * Does Unity's part, which no registry serves: starts the game's activity as Android does and
 * calls the plug-in as the game's scripts do. Input: -Durl, -Dclip and -Danima. The test run
 * leaves it out; it runs when named (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        // The package manager returns the app's launcher activity intent, so the activity starts
        // the same way a tap on the app icon would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String url = System.getProperty("url");
        // Without -Durl the intent has no data, and the printed mUrlInfo shows what the activity
        // stores when it gets no URL.
        if (url != null) {
            launch.setData(Uri.parse(url));
        }
        // setup() drives the activity through create, start and resume, so it is full screen and
        // published as SdkActivity.Instance before the next steps use it.
        Robolectric.buildActivity(SdkActivity.class, launch).setup();

        // The scripts read the field over JNI.
        java.lang.reflect.Field field = SdkActivity.class.getDeclaredField("mUrlInfo");
        field.setAccessible(true);
        System.out.println("mUrlInfo: \"" + field.get(SdkActivity.Instance) + "\"");

        System.out.println("getIsSimulator: " + SystemTool.getIsSimulator());
        System.out.println("getCpuFramework: " + SystemTool.getCpuFramework());
        System.out.println("getOpenGLVersion: " + SystemTool.getOpenGLVersion());
        SystemTool.setClipboard(System.getProperty("clip", ""));
        System.out.println("getClipboard: \"" + SystemTool.getClipboard() + "\"");

        BaseDialogFragment popup = new BaseDialogFragment();
        // With no -Danima the type is 0. A value that is not a whole number makes parseInt throw
        // and ends the run.
        popup.animaType = Integer.parseInt(System.getProperty("anima", "0"));
        popup.athenaShow(SdkActivity.Instance.getFragmentManager(), "popup");
        // Draining the main looper commits the fragment transaction so the dialog exists and
        // shows. Without this, getDialog() here could still be null.
        ShadowLooper.idleMainLooper();
        WindowManager.LayoutParams params = popup.getDialog().getWindow().getAttributes();
        System.out.println("popup showing: " + popup.getDialog().isShowing() + ", animation style: "
                + (params.windowAnimations == 0 ? "none" : app.getResources().getResourceName(params.windowAnimations)));
        popup.dismiss();
        ShadowLooper.idleMainLooper();

        // Under Robolectric the process kill is only recorded, so the run goes on and can print
        // both the started intent and the kill flag.
        SystemTool.reStartApp();
        System.out.println("reStartApp started: " + shadowOf(SdkActivity.Instance).getNextStartedActivity()
                + ", process ended: " + ShadowProcess.wasKilled(Process.myPid()));
    }
}
