package com.ralveto.module;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.widget.Toast;

import com.ralveto.utils.MResources;

/**
 * Base of the SDK's screens. BaseActivity hosts them in its "contentFrame" container.
 */
public class BaseFragment extends Fragment {

    public void toast(String msg) {
        Activity activity = getActivity();
        // getActivity() is null once the fragment is detached; the toast is then dropped.
        if (activity != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Puts the fragment in place of this one in the host's "contentFrame"; with addToBackStack,
     * Back returns to this one.
     */
    public void replaceFragmentToActivity(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The container is found by name at run time, so the host layout must have a view with
        // this id.
        transaction.replace(MResources.resourceId(getActivity(), "contentFrame", "id"), fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // Does not throw after the host has saved its state, but the change can then be lost on
        // restore.
        transaction.commitAllowingStateLoss();
    }
}
