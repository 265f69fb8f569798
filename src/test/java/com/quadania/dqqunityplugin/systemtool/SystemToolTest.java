/*
 * Tests the SystemTool static queries against a launched SdkActivity. Launching it in @Before
 * fills SystemTool._mainActivity, which the queries use to reach system services. The tests cover
 * the simulator rules, the CPU ABI, the OpenGL ES version, the restart intent and process kill,
 * and a clipboard round trip. Robolectric shadows supply the device values each query reads.
 */
package com.quadania.dqqunityplugin.systemtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.quadania.dqqunityplugin.sdk.SdkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SystemToolTest {
    private SdkActivity activity;

    /**
     * Each test gets a fresh activity, so _mainActivity points at a live context even after a test
     * sets it to null.
     */
    @Before
    public void launch() {
        activity = Robolectric.buildActivity(SdkActivity.class).setup().get();
    }

    @Test
    public void simulatorIsFalseOnAPlainDevice() {
        assertFalse(SystemTool.getIsSimulator());
    }

    @Test
    public void simulatorRules() {
        // A brand of "generic" alone is not enough. Only with a device starting "generic" as well
        // does the check report a simulator.
        ShadowBuild.setBrand("generic");
        assertFalse("a generic brand alone", SystemTool.getIsSimulator());
        ShadowBuild.setDevice("generic_x");
        assertTrue("generic brand and device", SystemTool.getIsSimulator());

        // Build values are reset so that only the operator name decides the next assertion.
        ShadowBuild.reset();
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkOperatorName("Android");
        assertTrue("operator Android", SystemTool.getIsSimulator());

        // The operator is set back to an ordinary name so that the manufacturer alone makes the
        // result true.
        shadowOf(telephony).setNetworkOperatorName("carrier");
        ShadowBuild.setManufacturer("blackshark");
        assertTrue("blackshark maker", SystemTool.getIsSimulator());
    }

    @Test
    public void cpuFrameworkIsTheDeviceAbi() {
        // "arm64-v8a" is the ABI the Robolectric device reports by default.
        assertEquals("arm64-v8a", SystemTool.getCpuFramework());
    }

    @Test
    public void openGLVersionIsTheDecimalReqGlEsVersion() {
        ConfigurationInfo info = new ConfigurationInfo();
        // 0x30002 packs major 3 and minor 2 as 3 × 65536 + 2 = 196610. The method returns that
        // integer as a decimal string, not as "3.2".
        info.reqGlEsVersion = 0x30002;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        assertEquals("196610", SystemTool.getOpenGLVersion());

        // With no main activity there is no ActivityManager to ask, and the result is "0".
        SystemTool._mainActivity = null;
        assertEquals("0", SystemTool.getOpenGLVersion());
    }

    @Test
    public void reStartAppStartsTheLauncherAfreshAndEndsTheProcess() {
        SystemTool.reStartApp();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SdkActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        // Both flags must be present: NEW_TASK together with CLEAR_TASK gives the launcher
        // activity a new task.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, started.getFlags() & flags);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void clipboardRoundTrip() {
        // The clipboard starts empty and reads back as "" rather than null.
        assertEquals("", SystemTool.getClipboard());
        SystemTool.setClipboard("room 7");
        assertEquals("room 7", SystemTool.getClipboard());
    }
}
