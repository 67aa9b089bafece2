/*
 * Password-recovery screen that stacks three pages (support, phone and security) in one frame and
 * shows one of them at a time by tab. RadioCheckListener sets currentTab from the radio group,
 * applyTab asks each page to update its visibility and sets the title, and onResume applies the
 * tab again. Clicks other than the back button are offered to the pages in order. Page events are
 * forwarded to the AccountPresenter, whose show callbacks then toast, hide the loading dialog or
 * drive a page.
 */
package com.ralveto.module.findpwd;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralveto.config.AppConfig;
import com.ralveto.module.BaseFragment;
import com.ralveto.module.account.CodePresenter;
import com.ralveto.module.contract.AccountPresenter;
import com.ralveto.module.contract.AccountView;
import com.ralveto.module.recovery.BasePage;
import com.ralveto.module.recovery.PhoneRecoveryListener;
import com.ralveto.module.recovery.PhoneRecoveryPage;
import com.ralveto.module.recovery.SecurityListener;
import com.ralveto.module.recovery.SecurityRecoveryPage;
import com.ralveto.module.recovery.SupportListener;
import com.ralveto.module.recovery.SupportPage;
import com.ralveto.utils.CommonUtils;
import com.ralveto.utils.MResources;
import com.ralveto.wight.LoadingDialog2;
import com.ralveto.wight.LoadingDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * description:忘记密码创建的View
 */
public class FindPwdFragment extends BaseFragment implements View.OnClickListener, AccountView,
        SupportListener, PhoneRecoveryListener, SecurityListener {
    /**
     * These are the same numbers passed to each page's setState in onCreateView (1 phone, 2
     * security, 3 support), and applyTab uses them to pick the title.
     */
    static final int MODE_PHONE = 1;
    static final int MODE_SECURITY = 2;
    static final int MODE_CUSTOM = 3;
    private FrameLayout container;
    private TextView titleView;
    private RadioGroup tabGroup;
    private ImageView backButton;
    private LinearLayout.LayoutParams childParams;
    /**
     * Must be set before any page callback or the loading-dialog cancel runs, since those calls
     * use it without a null check.
     */
    AccountPresenter presenter;
    /**
     * Kept as fields because showSuccess starts the phone countdown and showOptions passes options
     * to the security page.
     */
    PhoneRecoveryPage phoneTab;
    SecurityRecoveryPage securityTab;
    private LoadingDialog2 loadingDialog;
    /**
     * Account and confirm-password of the latest submit, stored before the reset request is sent.
     */
    public String accountName;
    public String secret;

    /**
     * Pages in click-dispatch order; rebuilt by each onCreateView and released in onDestroy.
     */
    private List<BasePage> tabViews = new ArrayList<BasePage>(3);
    /**
     * Outlives view recreation, so onResume restores the last chosen tab; starts on the phone
     * page.
     */
    int currentTab = MODE_PHONE;
    /**
     * Read from AppConfig.initMap when the view is built; it decides whether the third radio
     * button shows and what RadioCheckListener opens.
     */
    String serviceUrl;

    /**
     * The presenter is expected to register itself through setPresenter; until then presenter is null
     * and callbacks that use it would throw.
     */
    public FindPwdFragment() {
        new CodePresenter(this);
    }

    @Override
    public void onClick(View v) {
        // The back button goes through the activity. Any other id goes to the pages in list order,
        // and the first page whose handleClick returns true ends the search, so one click reaches
        // at most one page.
        int viewId = v.getId();
        if (viewId == MResources.resourceId(getActivity(), "back", "id")) {
            getActivity().onBackPressed();
        } else {
            for (int i = 0; i < tabViews.size(); i++) {
                if (tabViews.get(i).handleClick(viewId)) {
                    break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater
                .inflate(
                        MResources.resourceId(getActivity(), "sjfrg_find_pwd",
                                "layout"),
                        container, false);
        // Qualified with this because the parameter named container shadows the field: the
        // parameter is the fragment's parent, and the field is the frame that holds the pages.
        FindPwdFragment.this.container = (FrameLayout) parent
                .findViewById(MResources.resourceId(getActivity(), "fly_container", "id"));
        tabGroup = (RadioGroup) parent.findViewById(MResources.resourceId(getActivity(), "rbgp_reg",
                "id"));
        titleView = (TextView) parent.findViewById(MResources.resourceId(getActivity(), "tv_Title",
                "id"));
        backButton = (ImageView) parent.findViewById(MResources.resourceId(getActivity(), "back", "id"));
        tabGroup.setOnCheckedChangeListener(new RadioCheckListener(FindPwdFragment.this));
        SupportPage supportTab = new SupportPage(getActivity(),
                AppConfig.qq,
                AppConfig.phone);
        supportTab.inflate(inflater, container);
        supportTab.setState(3);

        phoneTab = new PhoneRecoveryPage(getActivity());
        phoneTab.inflate(inflater, container);
        phoneTab.setState(1);

        securityTab = new SecurityRecoveryPage(getActivity());
        securityTab.inflate(inflater, container);
        securityTab.setState(2);

        // All three pages fill the same frame and overlap; applyTab decides which one shows
        // through each page's updateVisibility.
        childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        FindPwdFragment.this.container.addView(supportTab.getContainer(), childParams);
        FindPwdFragment.this.container.addView(phoneTab.getContainer(), childParams);
        FindPwdFragment.this.container.addView(securityTab.getContainer(), childParams);

        // Each page sends raw clicks to onClick and its own typed events to this fragment's
        // listener methods.
        supportTab.setClickListener(this);
        supportTab.setListener(this);
        phoneTab.setClickListener(this);
        phoneTab.setListener(this);
        securityTab.setClickListener(this);
        securityTab.setListener(this);

        backButton.setOnClickListener(this);
        // Pages of an earlier view go first. Order of tabViews is the order clicks are offered
        // to the pages.
        releaseTabs();
        tabViews.add(supportTab);
        tabViews.add(phoneTab);
        tabViews.add(securityTab);
        // Only a value under service_url sets the field; a missing key leaves any earlier value in
        // place.
        if (AppConfig.initMap.containsKey("service_url")) {
            serviceUrl = (String) AppConfig.initMap.get("service_url");
        }
        // The third radio button shows only when a service URL is set; the count check guards
        // layouts with fewer than three children.
        if (tabGroup.getChildCount() > 2) {
            if (!TextUtils.isEmpty(serviceUrl)) {
                tabGroup.getChildAt(2).setVisibility(View.VISIBLE);
            } else {
                tabGroup.getChildAt(2).setVisibility(View.GONE);
            }
        }
        return parent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseTabs();

    }

    /**
     * Calls release on each non-null page, then empties the list so no page is released twice
     * through it.
     */
    private void releaseTabs() {
        for (int i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i) != null) {
                tabViews.get(i).release();
            }
        }
        tabViews.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the stored tab each time the fragment resumes, including after the view has been
        // rebuilt.
        applyTab(currentTab);
    }

    /**
     * Every page receives the tab id and settles its own visibility; an unknown id leaves the
     * title unchanged.
     */
    void applyTab(int tabId) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).updateVisibility(tabId);
        }
        switch (tabId) {
            case MODE_PHONE:
                titleView.setText("手机找回");
                break;
            case MODE_SECURITY:
                titleView.setText("密保找回");
                break;
            case MODE_CUSTOM:
                titleView.setText("在线客服");
                break;
        }
    }

    @Override
    public void setPresenter(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(String message) {
        toast(message);
        hideLoading();
        // Any presenter error also leaves the screen through a back press.
        getActivity().onBackPressed();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Built once on first use with DialogCancelListener attached, then kept; later calls only show
     * it again if it is hidden.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogBuilder(getActivity())
                    .setCancelable(true)
                    .setMessage("加载中...")
                    .setBgResource(
                            MResources.resourceId(getActivity(), "Sj_MyDialog",
                                    "style"))
                    .setListener(new DialogCancelListener(FindPwdFragment.this)).build();
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void showStep(int step) {
        // A step change only hides the loading dialog here.
        hideLoading();
    }

    @Override
    public void showSuccess(String message) {
        // Every success message also starts the phone page's countdown when that page exists.
        toast(message);
        hideLoading();
        if (phoneTab != null) {
            phoneTab.startCountdown();
        }
    }

    @Override
    public void showWarning(String message) {
        toast(message);
        hideLoading();
    }

    @Override
    public void showOptions(String step, List<String> options) {
        securityTab.showOptions(step, options);
    }

    @Override
    public void onVerify(String account, int verificationMode, String parameter, String token) {
    }

    @Override
    public void onRequestCode(String account, String verificationCode) {
        // The phone page's code entry goes to the presenter's verifyCode, with the entered code
        // passed as the token.
        presenter.verifyCode(getActivity(), account, verificationCode);
    }

    @Override
    public void onSubmit(String account, String code, String newPassword, String confirmPassword) {
        // Loading starts before the request so that the presenter's result callback can hide it.
        showLoading();
        accountName = account;
        secret = confirmPassword;
        presenter.resetPassword(getActivity(), account, code, newPassword, confirmPassword);
    }

    @Override
    public void onSubmitSecurity(String account, String code, String newPassword,
                                 String confirmPassword) {
        accountName = account;
        secret = confirmPassword;
        // The security page's submit maps to resetPasswordByPhone.
        presenter.resetPasswordByPhone(getActivity(), account, code, newPassword, confirmPassword);
    }

    @Override
    public void onPhoneChosen(String phone) {
        // An empty number starts nothing. If starting the dialer throws, the same intent is
        // started once more, and if that also fails, the first exception is printed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        try {
            if (!TextUtils.isEmpty(phone)) {
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        } catch (Exception e) {
            try {
                startActivity(intent);
            } catch (Exception e2) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onQqChosen(String qq) {
        // A null result means the text held no usable number. Otherwise the number goes into a
        // chat deep-link URI, and a failed start, such as when no app handles the scheme, shows a
        // toast instead.
        String number = CommonUtils.extractNumber(qq);
        if (number == null) {
            toast("QQ格式错误");
        } else {
            try {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + number;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                toast("请检查手机是否安装QQ");
            }
        }
    }

    @Override
    public void onAccountEntered(String username) {
        // Entering an account on a page asks the presenter to send a code for it.
        presenter.sendCode(getActivity(), username);
    }

}
