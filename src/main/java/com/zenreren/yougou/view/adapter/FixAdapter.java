package com.zenreren.yougou.view.adapter;

/**
 * Holds the repair-list row callback; FixFragment implements it but never builds a repair list.
 */
public class FixAdapter {
    public interface AdapterClickListener {
        void seeProgress(int pos);
    }
}
