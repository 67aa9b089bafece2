/*
 * Shows a centered, non-cancelable dialog with the update notes from a GameUpdateBean. When
 * force_update is 1, the skip button is hidden, so the update action is the only control left. An
 * update tap calls updateGame on the callback with the activity and the bean, and a skip tap just
 * dismisses. The fragment must be built with newInstance, because onCreateView reads the bean from
 * the "bean" argument.
 */
package com.game.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.sdk.api.bean.GameUpdateBean;
import com.game.sdk.utils.DevicesUtil;
import com.game.sdk.utils.LogUtil;

public class UpdateGameDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Static, and also kept in the arguments Bundle, from which onCreateView reads it back, so a
     * fragment re-created without newInstance shows its own bean.
     */
    private  static GameUpdateBean gameUpdateBean;
    ActionCallBlack callBlack;
    private RelativeLayout rel_update;
    TextView text_skip;
    TextView text_content;
    /**
     * The bean is stored both statically and as a Serializable argument. The static copy is
     * overwritten by each call, while the argument copy belongs to this fragment.
     */
    public static UpdateGameDialog newInstance(GameUpdateBean gameUpdateBeans){
        gameUpdateBean=gameUpdateBeans;
        Bundle args = new Bundle();
        args.putSerializable("bean", gameUpdateBeans);
        UpdateGameDialog fragment = new UpdateGameDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @SuppressLint("WrongViewCast")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.e("打开用户页面====444444");
        // This needs the arguments Bundle set by newInstance, and the bean in it must have
        // non-null data, because getData() is used below.
        gameUpdateBean = (GameUpdateBean) getArguments().getSerializable("bean");
        int id = getResources().getIdentifier("game_update_heng_layout", "layout", getActivity().getPackageName());
        View view = inflater.inflate(id, container, false);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The size is 315 by 288 raw pixels, centered on screen.
        lp.height =288;
        lp.width = 315;
        lp.gravity= Gravity.CENTER;
        window.setAttributes(lp);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置Content前设定
        View decorView = getDialog().getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        int text_skip_id=getResources().getIdentifier("text_skip", "id", getActivity().getPackageName());
        int rel_update_id=getResources().getIdentifier("rel_update", "id", getActivity().getPackageName());
        int text_content_id=getResources().getIdentifier("text_content", "id", getActivity().getPackageName());
        text_skip = (TextView) view.findViewById(text_skip_id);
        rel_update = (RelativeLayout) view.findViewById(rel_update_id);
        text_content = (TextView) view.findViewById(text_content_id);
        text_content.setText(gameUpdateBean.getData().getContent());
        // Only the value 1 hides skip. For example, 0 or 2 leave the skip button visible and
        // clickable.
        if(gameUpdateBean.getData().getForce_update()==1){
            text_skip.setVisibility(View.GONE);
        }
        text_skip.setOnClickListener(this);
        rel_update.setOnClickListener(this);
        // Back and outside touches cannot close the dialog, so a forced update leaves no way out
        // other than the update callback.
        setCancelable(false);
        return view;
    }
    @Override
    public void onClick(View view) {
        if(view.getId()==rel_update.getId()){
            // The callback runs only when DevicesUtil.isFastClick() returns true. The update path
            // never dismisses the dialog itself.
            if(DevicesUtil.isFastClick()){
                if(callBlack!=null){
                    callBlack.updateGame(getActivity(),gameUpdateBean);
                }
            }
        }else if(view.getId()==text_skip.getId()){
            dismiss();
        }
    }
    public void setActionCallBlack(UpdateGameDialog.ActionCallBlack actionCallBlack){
        this.callBlack=actionCallBlack;
    }

    /**
     * This removes the fragment before showing it, as in the other dialogs; exceptions are printed
     * and the dialog is simply not shown.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface ActionCallBlack {
        /**
         * Receives the host activity and the same bean the dialog was built with.
         */
        void updateGame(Activity activity, GameUpdateBean updateBean);
    }
}
