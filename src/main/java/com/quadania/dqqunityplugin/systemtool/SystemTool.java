/*
 * Static helpers that reach Android services through the activity stored in _mainActivity:
 * emulator detection, CPU ABI lookup, OpenGL ES version, app restart and plain-text clipboard
 * access. _mainActivity is assigned by SdkActivity.onCreate, so every method except
 * getCpuFramework needs that to have run first, or it throws NullPointerException.
 */
package com.quadania.dqqunityplugin.systemtool;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.quadania.dqqunityplugin.sdk.SdkActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SystemTool {
    private static final String TAG = "ContentValues";

    public static SdkActivity _mainActivity;

    public static boolean getIsSimulator()
    {
        return isSimulator(_mainActivity.getApplicationContext());
    }
    //判断app是否在模拟器运行
    private static boolean isSimulator(Context context) {
        //Getting build information
            boolean FINGERPRINT = (Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.toLowerCase().contains("vbox")
                    || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                    || Build.FINGERPRINT.toLowerCase().contains("android_x86/x86"));

            boolean FINGERPRINT2 = (Build.FINGERPRINT.toLowerCase().contains("vbox"));
            boolean FINGERPRINT3 = (Build.FINGERPRINT.toLowerCase().contains("test-keys"));
            boolean MODEL = Build.MODEL.contains("google_sdk");

            boolean MODEL2 = Build.MODEL.contains("Emulator");
            boolean MODEL3 = Build.MODEL.contains("MuMu");

            boolean MODEL4 = Build.MODEL.contains("virtual");

            boolean SERIAL = Build.SERIAL.equalsIgnoreCase("android");
            boolean MANUFACTURER = Build.MANUFACTURER.contains("Genymotion");

            // Brand and device must both start with "generic"; one alone does not count.
            boolean BRAND = (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));

            // Matches only the lower-case "blackshark", because contains is case-sensitive.
            boolean blackShark = (Build.BRAND.contains("blackshark")||Build.MANUFACTURER.contains("blackshark"));


            boolean PRODUCT = "google_sdk".equals(Build.PRODUCT);

            // Lower-cases the carrier name reported by the telephony service and requires an exact
            // match, so "Android" matches but "Android Mobile" does not.
            boolean operatorIsAndroid = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName().toLowerCase().equals("android");

            String cpuInfo =  getCpuFramework();

            // Checking for "x86" covers both the "x86" and "x86_64" ABI strings.
            boolean x86Cpu = cpuInfo.toLowerCase().contains("x86");

            Log.d(TAG, "isSimulator: " + Build.FINGERPRINT);
            Log.d(TAG, "isSimulator: " + Build.FINGERPRINT.toLowerCase());
            Log.d(TAG, "isSimulator: " + Build.FINGERPRINT.toLowerCase());
            Log.d(TAG, "isSimulator: " + Build.MODEL);
            Log.d(TAG, "isSimulator: " + Build.SERIAL);
            Log.d(TAG, "isSimulator: " + Build.MANUFACTURER);

            Log.d(TAG, "isSimulator: " + Build.BRAND);
            Log.d(TAG, "isSimulator: " + Build.PRODUCT);

            Log.d(TAG, "x86Cpu: " + x86Cpu);

        // The device counts as an emulator if any single check matches; for example, a fingerprint
        // beginning with "generic", a model containing "MuMu" or an ABI of "x86_64" each makes the
        // result true on its own.
        return  FINGERPRINT || FINGERPRINT2 || FINGERPRINT3 || MODEL || MODEL2 || MODEL3 || MODEL4 || SERIAL || MANUFACTURER || BRAND|| PRODUCT|| operatorIsAndroid || x86Cpu||blackShark;
    }

    //获取CPU信息
    public static  String getCpuFramework(){
        java.lang.Process process = null;
        String cpuabi="";
        try {
            // Only the first output line is read, for example "arm64-v8a". It returns "" on
            // IOException.
            process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            cpuabi =  bufferedReader.readLine();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // destroy() also closes the process's streams, and with them the reader.
            if (process != null) {
                process.destroy();
            }
        }

        return  cpuabi;
    }

    //获取openGL版本号
    public static String getOpenGLVersion()
    {
        try
        {
            ActivityManager am = (ActivityManager)_mainActivity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            // reqGlEsVersion packs the major version into the upper 16 bits and the minor into the
            // lower 16, and it is returned as that packed decimal number, so OpenGL ES 3.2
            // (0x30002) becomes "196610".
            int version = am.getDeviceConfigurationInfo().reqGlEsVersion;
            Log.d("getOpenGLVersion", "==================version = "+version);
            return Integer.toString(version);
        }
        catch (Exception e)
        {
            Log.d("getOpenGLVersionError", "err = "+e);
            // Any failure, including an unset _mainActivity, is reported as "0".
            return "0";
        }
    }

    //重启游戏: 以新任务启动启动页, 再结束当前进程
    public static void reStartApp()
    {
        Intent intent = _mainActivity.getPackageManager().getLaunchIntentForPackage(_mainActivity.getPackageName());
        // CLEAR_TASK together with NEW_TASK removes the existing task's activities, so the launch
        // activity starts fresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        _mainActivity.startActivity(intent);
        // The new activity is started before the process is killed; reversing the order would end
        // execution before startActivity ran.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Description set string ot Clipboard
     */
    public static void setClipboard (String string){
        ClipboardManager clipboardManager = (ClipboardManager) _mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the primary clip with a single plain-text item under the label "Label".
        ClipData clipData = ClipData.newPlainText("Label", string);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * Return string on Clipboard
     */
    public static String getClipboard (){

        String ret = "";
        ClipboardManager clipboardManager = (ClipboardManager) _mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        // Returns "" when there is no clip or it is empty; only the first item is read, coerced to
        // text so that non-text items such as URIs still yield a string.
        if (clipData != null && clipData.getItemCount() > 0) {
            ret = clipData.getItemAt(0).coerceToText(_mainActivity.getApplicationContext()).toString();
        }
        return ret;
    }
}
