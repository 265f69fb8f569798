package com.giant.sdk.unity;

import android.app.Activity;

/**
 * Stand-in for the game SDK's Unity activity, which the game itself provides: a plain Activity,
 * so that SdkActivity builds and runs here. It is left out of the plug-in's jar.
 */
public class GiantSDKActivity extends Activity {
}
