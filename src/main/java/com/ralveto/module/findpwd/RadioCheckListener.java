/*
 * Maps the checked radio button's resource id to a tab code, stores it on the fragment and applies
 * it; the support choice also offers to open the configured service URL in a browser picker.
 */
package com.ralveto.module.findpwd;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.ralveto.utils.MResources;

class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    final FindPwdFragment owner;

    RadioCheckListener(FindPwdFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids are resolved by name on each call, and an id that matches none of the three leaves
        // the tab unchanged.
        if (checkedId == MResources.resourceId(owner.getActivity(), "rbtn_phone_find", "id")) {
            owner.currentTab = FindPwdFragment.MODE_PHONE;
            owner.applyTab(owner.currentTab);
        } else if (checkedId == MResources.resourceId(owner.getActivity(), "rbtn_seurity_find", "id")) {
            owner.currentTab = FindPwdFragment.MODE_SECURITY;
            owner.applyTab(owner.currentTab);
        } else if (checkedId == MResources.resourceId(owner.getActivity(), "rbtn_custom", "id")){
            owner.currentTab = FindPwdFragment.MODE_CUSTOM;
            owner.applyTab(owner.currentTab);
            // Opens nothing when the URL is empty or no activity can view it; any exception is
            // swallowed, so the tab switch still stands.
            try {
                if (!TextUtils.isEmpty(owner.serviceUrl)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(owner.serviceUrl);
                    intent.setData(content_url);
                    if (intent.resolveActivity(owner.getActivity().getPackageManager()) != null) {
                        owner.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
