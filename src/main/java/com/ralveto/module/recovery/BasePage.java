/*
 * Base for the password-recovery pages. Each page inflates its own container and carries a state
 * number, and updateVisibility shows the page only when the given state equals that number, so a
 * host can switch pages by passing one state to all of them. Subclasses must set container in
 * inflate before updateVisibility or release is called.
 */
package com.ralveto.module.recovery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 找回密码页面的基类
 */

public abstract class BasePage {
    //对应的状态
    protected int state = 0;
    /**
     * True until updateVisibility first matches this page's state.
     */
    protected boolean hidden = true;
    protected ViewGroup container;

    protected Context context;

    public BasePage(Context context) {
        this.context = context;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public abstract void inflate(LayoutInflater inflater, ViewGroup container);

    public abstract void setClickListener(View.OnClickListener clickListener);

    public boolean isHidden() {
        return hidden;
    }

    public  abstract boolean handleClick(int id);

    public ViewGroup getContainer() {
        if (container == null)
            throw new NullPointerException(this.getClass().getName()+"must be inflate");
        return container;
    }

    /**
     * 根据获取到的state更新页面的状态
     * @param state
     */
    public void updateVisibility(int state) {
        // Pages left at the default state 0 all match state 0, so each page needs a distinct value
        // from setState.
        if (this.state != state) {
            this.container.setVisibility(View.GONE);
            this.hidden = true;
        } else {
            this.container.setVisibility(View.VISIBLE);
            this.hidden = false;
        }
    }

    /**
     * After this, getContainer throws until inflate runs again.
     */
    public void release() {
        container.removeAllViews();
        container = null;
    }

}
