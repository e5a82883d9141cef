/*
 * Defaults for a main-screen page: back presses go to the host and leaving is always allowed, and
 * a page overrides either.
 */
package com.quavafen.stepaward.business.fragment;

import androidx.fragment.app.Fragment;

/** A page of the main screen. */
public class BaseFragment extends Fragment {
    /** @return true when the page took the back press itself */
    public boolean onBackPressed() {
        return false;
    }

    public boolean canExit() {
        return true;
    }
}
