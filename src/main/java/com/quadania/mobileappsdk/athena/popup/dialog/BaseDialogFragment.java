/*
 * Base dialog fragment that keeps its dialog window immersive. On API 28+ it draws into the
 * display cutout, hides system UI through PopupUtils, adds translucent system-bar flags on start
 * and picks an animation style from animaType. Subclasses inflate through getRootView and look up
 * children with obtainView, while athenaShow adds the fragment at most once per tag.
 */
package com.quadania.mobileappsdk.athena.popup.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialogFragment extends DialogFragment {
    private static final String TAG = "BaseDialogFragment";
    private Window mDialogWindow;
    private View rootView;

    /**
    /       显示动画类型
    **/
    public int animaType;

    /**
     * Stores the inflated view for obtainView, which returns null until this has run; the layout
     * is not attached to container.
     */
    public View getRootView(ViewGroup container,int layout) {
        rootView = LayoutInflater.from(getActivity()).inflate(layout, container, false);
        return rootView;
    }

    public View obtainView(int id) {
        return rootView == null?null:rootView.findViewById(id);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated: ");
        try {
            // Everything here sits in one try block, so a failure such as a missing dialog skips
            // the rest of the window setup and the animation choice without crashing.
            mDialogWindow = getDialog().getWindow();
            WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
            if (Build.VERSION.SDK_INT >= 28){
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            mDialogWindow.setAttributes(lp);
            PopupUtils.hideBottomUIMenu(mDialogWindow.getDecorView());
            if (getShowsDialog()) {
                PopupUtils.systemVisbleChange(mDialogWindow.getDecorView());
            }

            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            // Values 1 to 4 each select a named style resource looked up by PopupUtils.getId; any
            // other value, including the default 0, leaves the window animation unchanged.
            if (animaType == 2){
                params.windowAnimations = PopupUtils.getId(getActivity(), "AthenaFragmentDialogDownUpAnimation","style");
            } else if (animaType == 1){
                params.windowAnimations =  PopupUtils.getId(getActivity(), "AthenaFragmentDialogAnimation","style");
            } else if (animaType == 3){
                params.windowAnimations = PopupUtils.getId(getActivity(), "AthenaFragmentDialogAnimationRight","style");
            } else if (animaType == 4){
                params.windowAnimations = PopupUtils.getId(getActivity(), "AthenaFragmentDialogAnimationTop","style");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The window stays non-focusable until shown, then onShow clears the flag and hides the
        // bottom UI again; onShow reads mDialogWindow, which onActivityCreated must already have
        // set.
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                PopupUtils.hideBottomUIMenu(mDialogWindow.getDecorView());

            }
        });
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Window window = null;
        if (getActivity() != null ){
            window = getActivity().getWindow();
        }
        if (window != null){
            PopupUtils.hide(window);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.d(TAG, "onStart: ");
        try {
            Window window = getDialog().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (getDialog() != null && getDialog().getWindow() != null){
            // Resets the window animation resource to 0 (none) once stopped, replacing the style
            // chosen from animaType.
            getDialog().getWindow().setWindowAnimations(0);
            Log.d(TAG, "onStop: setWindowAnimations");
        }
    }

    public void athenaShow(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        // Nothing is added when this fragment is already added or another fragment holds the same
        // tag, so repeated calls show at most one instance per tag.
        if (isAdded()) {
            return;
        }
        if (manager.findFragmentByTag(tag) != null) {
            return;
        }
        ft.add(this, tag);
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, where commit would throw.
        ft.commitAllowingStateLoss();
    }

}
