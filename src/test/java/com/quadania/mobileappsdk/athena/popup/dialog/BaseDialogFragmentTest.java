/*
 * Tests BaseDialogFragment shown from SdkActivity's fragment manager. It checks that athenaShow
 * adds a popup only once per tag and instance, and that the dialog window hides its bars and hides
 * them again when they return. It also checks how animaType picks a window animation style, that
 * dismissing hides the activity's bars again, and that a subclass can find views in its own
 * layout. Each show drains the main looper so the transaction has run before any check.
 */
package com.quadania.mobileappsdk.athena.popup.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Dialog;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadania.dqqunityplugin.sdk.SdkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogFragmentTest {
    /**
     * Only these three bits are compared, so extra layout flags on either window do not affect the
     * checks.
     */
    private static final int HIDDEN = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private SdkActivity activity;
    private FragmentManager manager;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(SdkActivity.class).setup().get();
        manager = activity.getFragmentManager();
    }

    /**
     * athenaShow only schedules the fragment transaction. Draining the main looper makes the
     * dialog exist before the caller uses getDialog().
     */
    private BaseDialogFragment show(BaseDialogFragment popup, String tag) {
        popup.athenaShow(manager, tag);
        idleMainLooper();
        return popup;
    }

    @Test
    public void popupShowsOncePerTagFullScreenAndRestoresTheActivity() {
        BaseDialogFragment popup = new BaseDialogFragment();
        // Type 2 selects the AthenaFragmentDialogDownUpAnimation style, as the window check
        // further down confirms.
        popup.animaType = 2;
        show(popup, "popup");
        // A second fragment under a tag already in use is not added, and the same instance under a
        // new tag is not added either. The two lookups below show both cases.
        show(new BaseDialogFragment(), "popup");
        show(popup, "again");
        assertSame(popup, manager.findFragmentByTag("popup"));
        assertNull(manager.findFragmentByTag("again"));

        Dialog dialog = popup.getDialog();
        assertTrue(dialog.isShowing());
        View decor = dialog.getWindow().getDecorView();
        assertEquals(HIDDEN, decor.getSystemUiVisibility() & HIDDEN);
        assertEquals(activity.getResources().getIdentifier("AthenaFragmentDialogDownUpAnimation", "style",
                activity.getPackageName()), dialog.getWindow().getAttributes().windowAnimations);

        // The bars come back on the popup: they are hidden again.
        decor.setSystemUiVisibility(0);
        // Dispatching the change runs the popup's visibility listener. The flags were set to 0
        // first so the check proves the listener reapplied them.
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(HIDDEN, decor.getSystemUiVisibility() & HIDDEN);

        View activityDecor = activity.getWindow().getDecorView();
        // The activity's bars are cleared before dismissing so the final assertion shows that
        // dismissing the popup hides them again.
        activityDecor.setSystemUiVisibility(0);
        popup.dismiss();
        idleMainLooper();
        assertEquals(HIDDEN, activityDecor.getSystemUiVisibility() & HIDDEN);
    }

    @Test
    public void animaTypeOutsideOneToFourKeepsTheDefault() {
        BaseDialogFragment popup = new BaseDialogFragment();
        // 5 is outside 1 to 4, so no app style is applied and the window keeps the framework's
        // default from the "android" package.
        popup.animaType = 5;
        show(popup, "popup");
        int style = popup.getDialog().getWindow().getAttributes().windowAnimations;
        assertEquals("android", activity.getResources().getResourcePackageName(style));
    }

    /**
     * A subclass supplies the layout through onCreateView. getRootView inflates it into the
     * container, and obtainView searches the result.
     */
    public static class ListPopup extends BaseDialogFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return getRootView(container, android.R.layout.simple_list_item_1);
        }
    }

    @Test
    public void subclassFindsViewsOfItsLayout() {
        ListPopup popup = new ListPopup();
        // Before the popup is shown there is no root view, so obtainView returns null instead of
        // throwing.
        assertNull(popup.obtainView(android.R.id.text1));
        show(popup, "list");
        assertNotNull(popup.obtainView(android.R.id.text1));
    }
}
