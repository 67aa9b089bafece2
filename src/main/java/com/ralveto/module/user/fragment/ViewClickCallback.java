/*
 * Click listener for the loading view, built with the user web fragment it belongs to.
 */
package com.ralveto.module.user.fragment;

import android.view.View;

import com.ralveto.wight.LoadingClickListener;

class ViewClickCallback implements LoadingClickListener {

    final UserWebfragmentV2 fragment;

    ViewClickCallback(UserWebfragmentV2 fra) {
        fragment = fra;
    }

    @Override
    public void onLoadingClick(View view) {

    }
}
