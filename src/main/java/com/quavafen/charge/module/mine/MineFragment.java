package com.quavafen.charge.module.mine;

import com.quavafen.stepaward.business.fragment.BaseFragment;

/** The "mine" tab. */
public class MineFragment extends BaseFragment {
    /** True while a gold-pig award waits: leaving then offers it instead of the plain exit confirm. */
    public static boolean showGoldPig;
}
