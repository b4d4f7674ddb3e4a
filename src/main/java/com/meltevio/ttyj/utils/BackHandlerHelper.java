package com.meltevio.ttyj.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.meltevio.ttyj.listener.FragmentBackHandler;

import java.util.List;

/**
 * Passes a Back press down to the fragments on screen. A fragment that implements
 * FragmentBackHandler gets it first and says through its return value whether it used it.
 */
public class BackHandlerHelper {

    /**
     * Offers Back to the activity's visible fragments. True if one of them consumed it.
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    /**
     * Offers Back to the visible child fragments of fragment. True if one of them consumed it.
     */
    public static boolean handleBackChildPress(Fragment fragment) {
        return handleBackPress(fragment.getChildFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // The last added fragment is on top, so it is asked first.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (isFragmentBackHandled(fragments.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the page actually on screen counts: pager pages that are attached but off screen are
     * either not resumed or have a false user-visible hint, depending on the adapter.
     */
    @SuppressWarnings("deprecation")
    private static boolean isFragmentBackHandled(Fragment fragment) {
        return fragment != null
                && fragment.isAdded()
                && fragment.isVisible()
                && fragment.isResumed()
                && fragment.getUserVisibleHint()
                && fragment instanceof FragmentBackHandler
                && ((FragmentBackHandler) fragment).onBackPressed();
    }
}
