package com.dorrobex.uilistbook.expandableButton;

public interface ButtonEventListener {
    /** index: the entry of setButtonDatas that was tapped, 1..n. */
    void onButtonClicked(int index);

    void onExpand();

    void onCollapse();
}
