/*
 * Shows a dialog that lists coupons in a grid for a payment, with optional detail text, a close
 * button and a receive button that opens a configured voucher URL. A static show builds the
 * fragment, fills its coupons, detail, empty-tip flag and listener through setters, then commits
 * it under the tag "dialog", replacing any previous one. The PaymentInfo travels in the arguments
 * Bundle and is read in onCreate, while the other state lives only in fields. onCreateView binds
 * the views and sizes the window, and onActivityCreated hides the detail button when there is no
 * detail and fills the grid. Grid clicks go to CouponItemClickListener, which reports usable
 * coupons to the CouponSelectListener until dismiss clears it.
 */
package com.ralveto.module.c.ui;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveto.common.PaymentInfo;
import com.ralveto.config.AppConfig;
import com.ralveto.module.coupon.adapter.CouponAdapter;
import com.ralveto.remote.bean.CouponInfo;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.crypto.AesUtil;
import com.ralveto.utils.CommonUtils;
import com.ralveto.utils.GameBoxLauncher;
import com.ralveto.utils.MResources;
import com.ralveto.utils.PVStatistics;
import com.ralveto.wight.NoticeDialog;

import java.util.ArrayList;
import java.util.List;

public class CouponDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the PaymentInfo that onCreate reads back.
     */
    private static final String ARG_PAYMENT_INFO = "Coupon_PayInfo";


    private CouponAdapter adapter;
    private GridView couponGrid;

    private ImageView detailButton;
    private ImageView closeButton;
    private TextView receiveButton;
    private TextView emptyTipsText;

    /**
     * Package-visible so CouponItemClickListener can map a grid position to its coupon; setCoupons
     * replaces the contents, not the list object.
     */
    List<CouponInfo> coupons = new ArrayList<>();
    /**
     * Set through setCallback and cleared by dismiss, so item clicks after dismissal reach no
     * listener.
     */
    CouponSelectListener callback;
    PaymentInfo paymentInfo;

    /**
     * Null or empty hides the detail button in onActivityCreated; otherwise it is unescaped and
     * shown in a NoticeDialog.
     */
    private String detailContent = null;
    /**
     * When true, the empty-tips text stays visible even while coupons are listed.
     */
    private boolean alwaysShowEmptyTips = false;

    /**
     * Only the PaymentInfo goes into the arguments; coupons, detail, flag and listener must be set
     * on the returned fragment before it is shown.
     */
    public static CouponDialogFragment newInstance(PaymentInfo paymentInfo) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_PAYMENT_INFO, paymentInfo);

        CouponDialogFragment fragment = new CouponDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Removing any fragment tagged "dialog" in the same transaction keeps a single coupon dialog
     * on screen, and the back stack entry lets back undo the transaction. The setters run before
     * show so onActivityCreated sees the data. Example: detail "" takes the setCoupons branch and
     * leaves detailContent null.
     */
    public static CouponDialogFragment show(final boolean alwaysShowEmptyTips, PaymentInfo paymentInfo, List<CouponInfo> coupons, String detail, FragmentManager manager, CouponSelectListener listener) {
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);


        CouponDialogFragment fragment = CouponDialogFragment.newInstance(paymentInfo);

        if (TextUtils.isEmpty(detail)) {
            fragment.setCoupons(coupons);
        } else {
            fragment.setCouponsWithDetail(coupons, detail);
        }
        fragment.setAlwaysShowEmptyTips(alwaysShowEmptyTips);
        fragment.setCallback(listener);
        fragment.show(ft, "dialog");


        return fragment;
    }

    /**
     * Like the six-argument show, but alwaysShowEmptyTips stays false and the fragment is not returned.
     */
    public static void show(PaymentInfo paymentInfo, List<CouponInfo> coupons, String detail, FragmentManager manager, CouponSelectListener listener) {
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);


        CouponDialogFragment fragment = CouponDialogFragment.newInstance(paymentInfo);

        if (TextUtils.isEmpty(detail)) {
            fragment.setCoupons(coupons);
        } else {
            fragment.setCouponsWithDetail(coupons, detail);
        }
        fragment.setCallback(listener);
        fragment.show(ft, "dialog");

    }

    /**
     * Needs paymentInfo from onCreate and the views from onCreateView. Outcomes: no coupons gives
     * a hidden grid and visible tips; coupons with the flag false give a visible grid and hidden
     * tips through the early return; coupons with the flag true show both.
     */
    private void setupGrid() {
        // With no voucher URL configured the receive button is hidden, so onClick never parses an
        // empty URL from a visible button.
        if (TextUtils.isEmpty(AppConfig.getVoucherUrl)) {
            receiveButton.setVisibility(View.GONE);
        }

        adapter = new CouponAdapter(getActivity(), paymentInfo);
        couponGrid.setAdapter(adapter);
        couponGrid.setOnItemClickListener(new CouponItemClickListener(this));

        adapter.addItems(coupons);
        if (coupons == null || coupons.size() <= 0) {
            couponGrid.setVisibility(View.GONE);
        } else {
            adapter.notifyDataSetChanged();
            couponGrid.setVisibility(View.VISIBLE);

            if (!alwaysShowEmptyTips) {
                emptyTipsText.setVisibility(View.GONE);
                return;
            }
        }
        emptyTipsText.setVisibility(View.VISIBLE);
    }

    /**
     * Requires a current user; a checked user opens the local redeem page through GameBoxLauncher,
     * otherwise a login toast is shown.
     */
    public void receiveVoucher() {
        PVStatistics.getInstance(getActivity()).push("dialog_receive_vouchers");
        Toast.makeText(getActivity(), "获取代金券", Toast.LENGTH_SHORT).show();

        UserInfo user = UserManager.getInstance().getCurrentUser();

        System.out.print("user() " + user.checked);

        if (user.checked) {
            GameBoxLauncher launcher = new GameBoxLauncher(getActivity());

            String key = user.token;
            String data = user.name;
            String cmd = user.userId;
            // p starts as the token and becomes AesUtil.encrypt(token, name); if encryption
            // throws, the token itself is passed on.
            String p = key;

            try {
                p = AesUtil.encrypt(key, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            launcher.openBoxRedeem(getActivity(), "file:///android_asset/www/djq.html", 1, cmd, data, p);
        } else {
            Toast.makeText(getActivity(), "请登录", Toast.LENGTH_SHORT).show();
        }
    }

    public void setCallback(CouponSelectListener callback) {
        this.callback = callback;
    }

    /**
     * Copies the given items into the existing list; a null argument simply empties it.
     */
    public void setCoupons(List<CouponInfo> coupons) {
        if (this.coupons != null) {
            this.coupons.clear();
            if (coupons != null) {
                this.coupons.addAll(coupons);
            }
        }
    }

    /**
     * detailContent is set here so the detail-button check in onActivityCreated sees it.
     */
    public void setCouponsWithDetail(List<CouponInfo> coupons, String detail) {
        detailContent = detail;
        setCoupons(coupons);
    }

    public void setAlwaysShowEmptyTips(final boolean alwaysShowEmptyTips) {
        this.alwaysShowEmptyTips = alwaysShowEmptyTips;
    }

    @Override
    public void dismiss() {
        // callback is cleared after the base dismissal so no late grid click can report a coupon.
        super.dismiss();
        this.callback = null;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (TextUtils.isEmpty(detailContent)) {
            detailButton.setVisibility(View.INVISIBLE);
        }

        setupGrid();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();

        // View ids are resolved by resource name at run time through MResources and compared in
        // turn, so each name must exist in the layout.
        if (id == MResources.getId(getActivity(), "btn_detail")) {
            new NoticeDialog(getActivity(), CommonUtils.unescapeUnicode(detailContent), "代金券说明", new CouponDetailListener(this)).show();
        } else if (id == MResources.getId(getActivity(), "img_close")) {
            this.dismiss();
        } else if (id == MResources.getId(getActivity(), "tv_btn_coupon")) {
            // The chooser starts only when some activity can handle the VIEW intent; with none
            // installed the click does nothing.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(AppConfig.getVoucherUrl);
            intent.setData(content_url);
            boolean activities = intent.resolveActivity(getActivity().getPackageManager()) != null;
            if (activities) {
                startActivity(Intent.createChooser(intent, "请选择浏览器"));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);

        // Reads back the PaymentInfo stored by newInstance; getArguments must be non-null, so the
        // fragment has to be created through newInstance or show.
        paymentInfo = getArguments().getParcelable(ARG_PAYMENT_INFO);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is available here because a DialogFragment creates its dialog before
        // onCreateView.
        Window window = getDialog().getWindow();
        View view = inflater.inflate(MResources.getLayoutId(getActivity(), "sjfrg_coupon"),
                (ViewGroup) window.findViewById(android.R.id.content), false);
        couponGrid = (GridView) view.findViewById(MResources.getId(getActivity(), "gd_coupon"));
        // A transparent selector removes the grid's default press highlight.
        couponGrid.setSelector(new ColorDrawable(0));

        detailButton = (ImageView) view.findViewById(MResources.getId(getActivity(), "btn_detail"));
        closeButton = (ImageView) view.findViewById(MResources.getId(getActivity(), "img_close"));
        receiveButton = (TextView) view.findViewById(MResources.getId(getActivity(), "tv_btn_coupon"));
        emptyTipsText = (TextView) view.findViewById(MResources.getId(getActivity(), "tv_empty_tips"));

        detailButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        receiveButton.setOnClickListener(this);

        // Sizing example: on a 1080x1920 portrait display the window becomes 1080 by 1080, since
        // height is replaced by the width; on a 1920x1080 landscape display it fills the screen at
        // 1920 by 1080.
        window.setBackgroundDrawable(new ColorDrawable(0));
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Configuration configuration = getActivity().getResources().getConfiguration();
        int height = display.getHeight();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            height = display.getHeight();
        }

        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            height = display.getWidth();
        }
        window.setLayout(display.getWidth(), height);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
