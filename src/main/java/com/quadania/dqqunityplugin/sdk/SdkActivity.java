/*
 * Game activity built on the Giant SDK Unity activity. On creation it publishes itself through the
 * static Instance and SystemTool._mainActivity fields, switches the window to immersive full
 * screen, and records the launch intent's data URI as a string. The URI is read again on every
 * resume.
 */
package com.quadania.dqqunityplugin.sdk;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.giant.sdk.unity.GiantSDKActivity;
import com.quadania.dqqunityplugin.systemtool.SystemTool;

public class SdkActivity extends GiantSDKActivity
{
    public static SdkActivity Instance;

    private String mUrlInfo="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Both static references must be set before HideNavBar, which reads Instance, and before
        // any SystemTool call that uses the activity.
        Instance = this;
        SystemTool._mainActivity = this;

        HideNavBar();
        mUrlInfo = GetUrlInfo();
        Log.d("MainActivity", "onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();

        mUrlInfo = GetUrlInfo();
    }

    /**
     * Returns the intent's data URI as text, or an empty string when the intent carries no data.
     */
    private String GetUrlInfo()
    {
        String url = "";

        Uri uri = getIntent().getData();
        if (uri != null) {
            url = uri.toString();
            Log.e("Unity","url: " + url);
        }

        return url;
    }

    //must call after create
    private void HideNavBar()
    {
        WindowManager.LayoutParams params = Instance.getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Instance.getWindow().setAttributes(params);
        Instance.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                                                  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|
                                                                  View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                                                  View.SYSTEM_UI_FLAG_FULLSCREEN |
                                                                  View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
