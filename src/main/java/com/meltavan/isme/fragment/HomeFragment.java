/*
 * Drives the home screen. It shows the user's name and real-name state, a menu grid that differs
 * for enterprise and personal users, and badges for unread messages and for documents waiting on a
 * signature. The user can switch between personal and enterprise identities, and an expired or
 * nearly expired certificate leads to a reminder or a renewal prompt. The field currentUser is
 * shared by nearly every request. It is reloaded from UserManager after each identity change, so
 * later calls send the new user and enterprise ids. Most actions show a loading indicator before a
 * request and dismiss it in the matching listener. onDestroy cancels every listener and undoes the
 * event registration made in createView.
 */
package com.meltavan.isme.fragment;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.DocumentListEntity;
import com.meltavan.hbhx.couple.apientity.EnterpriseAuthList;
import com.meltavan.hbhx.couple.apientity.QueryEnterpriseSealsEntity;
import com.meltavan.hbhx.couple.apientity.SwitchIdentityEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.AttendancePlanDataEntity;
import com.meltavan.hbhx.couple.entity.ChangeIdentityEntity;
import com.meltavan.hbhx.couple.entity.DocumentConditionEnum;
import com.meltavan.hbhx.couple.entity.EnterpriseInfoEntity;
import com.meltavan.hbhx.couple.entity.HomeMenuEntity;
import com.meltavan.hbhx.couple.entity.UnReadMsgEntity;
import com.meltavan.hbhx.couple.entity.UserEnterpriseAuthEntity;
import com.meltavan.hbhx.couple.entity.requestentity.SelectDocumentParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.hbhx.couple.util.cert.CompanyCertUtils;
import com.meltavan.hbhx.couple.util.cert.PersonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.HomeMenuAdapter;
import com.meltavan.isme.adapter.itemdecoration.GridItemDecoration;
import com.meltavan.isme.base.BaseSupportFragment;
import com.meltavan.isme.widget.dialog.CertEnterInputDialog;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.dialog.CompanyHintDialog;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ChangeIdentityView;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 首页
 */
@RuntimePermissions
public class HomeFragment extends BaseSupportFragment {

    /**
     * 30*24*3600 is 2,592,000 seconds, and multiplying by 1000L gives 2,592,000,000 ms, which is
     * 30 days. The L suffix makes that last multiplication long, because the product exceeds the
     * int maximum of 2,147,483,647. A remaining time in the range (0, this value] triggers the
     * renewal reminder in checkCertExpiry.
     */
    private static final long certExpireWarningMillis = 30 * 24 * 3600 * 1000L;
    private static final int gridSpanCount = 3;

    /**
     * Views bound by ButterKnife in createView. They can be used only after that bind has run.
     */
    @BindView(R.id.tv_msg_number)
    TextView tvMsgNumber;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.iv_switch_role_arrow)
    ImageView ivSwitchRoleArrow;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_user_auth)
    ImageView ivUserAuth;
    /**
     * Used as a presence badge only: the document-count listeners toggle its visibility and never
     * set a number.
     */
    @BindView(R.id.tv_wait_me_sign_number)
    TextView tvWaitMeSignNumber;
    @BindView(R.id.tv_wait_other_sign_number)
    TextView tvWaitOtherSignNumber;
    @BindView(R.id.tv_start_sign)
    TextView tvStartSign;
    /**
     * Visible only while the user is not real-name authed, as refreshUserInfo sets it.
     */
    @BindView(R.id.tv_go_auth)
    TextView tvGoAuth;

    //当前页面
    private View rootView2;
    //当前用户信息
    private User currentUser;
    //切换身份弹窗
    private PopupWindow changeIdentityPopup;
    //当前选择身份
    private ChangeIdentityEntity selectedIdentity = new ChangeIdentityEntity();
    //菜单适配器
    private HomeMenuAdapter menuAdapter;
    //证书输入弹窗
    private CertEnterInputDialog certInputDialog;

    /**
     * Created in createView and used only to delay the company hint dialog. onDestroy removes all
     * its pending callbacks with a null token, so a delayed dialog never runs after the fragment
     * is destroyed.
     */
    private Handler handler9;
    //菜单分割线
    private GridItemDecoration menuItemDecoration;

    /**
     * 证书更新
     */
    private RxResultListener<Object> certUpdateListener = new RxResultListener<Object>() {
        // Receives the result of renewCert, which sets the no-password login switch to 2. On
        // success the same value "2" is written into the cached user and saved. The password
        // dialog is closed only here, so after a failure it stays open for another try.
        @Override
        public void onSuccess(String code, String msg, Object entity) {
            dismissLoading();
            currentUser.noPwdLoginStatus = "2";
            UserManager.getInstance().saveUser(currentUser);
            ItsmeToast.showWarning(getActivity(), "证书更新成功");
            certInputDialog.dismiss();
        }

        // Each listener dismisses the loading indicator in all three callbacks, because its caller
        // showed one before sending the request.
        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ItsmeToast.showWarning(getActivity(), msg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(getActivity(), e.getMessage());
        }
    };
    /**
     * 企业权限访客核验
     */
    private RxResultListener<UserEnterpriseAuthEntity> enterpriseAuthListener = new RxResultListener<UserEnterpriseAuthEntity>() {
        // Reached only from openVisitorCheck for enterprise users, after the certificate check
        // passes. The activity_auth flag either opens visitor review or explains that permission
        // is missing.
        @Override
        public void onSuccess(String code, String msg, UserEnterpriseAuthEntity entity) {
            dismissLoading();
            if (entity.activity_auth) {
                ARouter.getInstance().build("/itsme/VisitorCheckActivity").navigation();
            } else {
                new CommonSureDialog(getActivity())
                        .setTopText(getString(R.string.warm_notice))
                        .setTitle("您无该权限\n请联系企业管理员授权活动权限")
                        .setSureText(getString(R.string.i_know))
                        .show();
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ItsmeToast.showWarning(getActivity(), msg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(getActivity(), e.getMessage());
        }
    };
    /**
     * 查询企业印章
     */
    private RxResultListener<QueryEnterpriseSealsEntity> sealsListener = new RxResultListener<QueryEnterpriseSealsEntity>() {
        // Any success response opens local file selection. The seal list in the entity is not
        // inspected.
        @Override
        public void onSuccess(String code, String msg, QueryEnterpriseSealsEntity entity) {
            dismissLoading();
            openLocalFileSelect();
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            // Code "1068" is replaced by a localized no-seal-permission message. Every other
            // failure shows the server's message.
            if ("1068".equals(code)) {
                ItsmeToast.showWarning(getActivity(), getString(R.string.no_seal_auth_error));
            } else {
                ItsmeToast.showWarning(getActivity(), msg);
            }
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(getActivity(), e.getMessage());
        }
    };
    //查询考勤相关参数回调
    public RxResultListener<AttendancePlanDataEntity> attendanceListener = new RxResultListener<AttendancePlanDataEntity>() {
        // A non-null plan leads to the attendance page through the permission dispatcher. That
        // call runs showAttendance only once ACCESS_FINE_LOCATION is held and otherwise goes
        // through the rationale and never-ask-again handlers below.
        @Override
        public void onSuccess(String code, String msg, AttendancePlanDataEntity entity) {
            dismissLoading();
            if (entity != null) {
                HomeFragmentPermissionsDispatcher.showAttendanceWithPermissionCheck(HomeFragment.this);
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            // Code "5019" opens the no-plan page, again behind the location permission. Other
            // codes just show the message.
            if ("5019".equals(code)) {
                HomeFragmentPermissionsDispatcher.showAttendanceNotPlanWithPermissionCheck(HomeFragment.this);
            } else {
                ItsmeToast.showWarning(getActivity(), msg);
            }
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(getActivity(), e.getMessage());
        }
    };
    ///////////////////////////////////////////////// 切换身份
    //列出可操作身份
    private RxResultListener<EnterpriseAuthList> enterpriseAuthListListener = new RxResultListener<EnterpriseAuthList>() {
        // Builds the identity list with the personal identity first (type "1"), followed by the
        // server's enterprise entries. If the user is not real-name authed the list stays empty
        // and the response is ignored, but the popup is still shown.
        @Override
        public void onSuccess(String code, String msg, EnterpriseAuthList entity) {
            dismissLoading();
            User user = UserManager.getInstance().getCurrentUser();
            List<ChangeIdentityEntity> all = new ArrayList<>();
            if (UserManager.getInstance().isRealNameAuthed()) {
                ChangeIdentityEntity self = new ChangeIdentityEntity();
                self.createName = user.fullName;
                self.auditStatus = user.realNameAuthStatus;
                self.type = "1";
                all.add(self);
                all.addAll(entity.enterprise_authlist);
            }
            showIdentityPopup(all);
            // The arrow's selected state doubles as the popup-open flag. toggleIdentityPopup reads
            // it, and the popup's dismiss listener clears it.
            ivSwitchRoleArrow.setSelected(true);
            PopupWindowUtil.showBelowView(changeIdentityPopup, llUserInfo, 0, 0);
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ItsmeToast.showWarning(getActivity(), msg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(getActivity(), e.getMessage());
        }
    };
    //切换身份
    private RxResultListener<SwitchIdentityEntity> switchIdentityListener = new RxResultListener<SwitchIdentityEntity>() {
        // Loading is not dismissed here on purpose. The indicator shown in onItemClick stays up
        // through the enterprise info query and the certificate check, and the callbacks in
        // refreshCertStatus close it. The branch uses selectedIdentity, which onItemClick set
        // before sending the request.
        @Override
        public void onSuccess(String code, String msg, SwitchIdentityEntity entity) {
            if ("1".equals(selectedIdentity.type)) {
                //切换个人身份
                UserManager.getInstance().unbindEnterprise();
                currentUser = UserManager.getInstance().getCurrentUser();
                refreshCertStatus();
            } else {
                //切换企业身份
                currentUser.entpriseId = entity.enterprise.enterpriseId;
                ApiManage.getInstance().queryEnterpriseInfo(currentUser.userUuid, currentUser.entpriseId, enterpriseInfoListener);
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ItsmeToast.showWarning(getActivity(), msg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(getActivity(), e.getMessage());
        }
    };
    //查询企业信息
    private RxResultListener<EnterpriseInfoEntity> enterpriseInfoListener = new RxResultListener<EnterpriseInfoEntity>() {
        @Override
        public void onSuccess(String code, String msg, EnterpriseInfoEntity entity) {
            // Binds the enterprise using the id from the switch response, the name and audit
            // status of the chosen popup entry, and duty_paragraph from this response. It then
            // reloads currentUser so the following certificate check and later requests use the
            // enterprise identity.
            UserManager.getInstance().bindEnterprise(currentUser.entpriseId, selectedIdentity.createName, selectedIdentity.auditStatus, entity.duty_paragraph);
            currentUser = UserManager.getInstance().getCurrentUser();
            refreshCertStatus();
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ItsmeToast.showWarning(getActivity(), msg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(getActivity(), e.getMessage());
        }
    };
    ///////////////////////////////////////////////// 数据统计
    private RxResultListener<UnReadMsgEntity> unreadMsgListener = new RxResultListener<UnReadMsgEntity>() {
        @Override
        public void onSuccess(String code, String msg, UnReadMsgEntity entity) {
            // The badge is shown only when total is above 0. A null entity or zero hides it, and
            // failures are ignored, so the badge keeps its previous state.
            if (entity != null && entity.total > 0) {
                tvMsgNumber.setVisibility(View.VISIBLE);
            } else {
                tvMsgNumber.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(String code, String msg) {

        }

        @Override
        public void onError(Throwable e) {

        }
    };
    private RxResultListener<DocumentListEntity> waitMeSignListener = new RxResultListener<DocumentListEntity>() {
        @Override
        public void onSuccess(String code, String msg, DocumentListEntity entity) {
            // Only emptiness of the first page matters. For example, 3 returned documents make the
            // badge visible, while an empty or null list hides it.
            if (entity != null && entity.list != null && entity.list.size() > 0) {
                tvWaitMeSignNumber.setVisibility(View.VISIBLE);
            } else {
                tvWaitMeSignNumber.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(String code, String msg) {

        }

        @Override
        public void onError(Throwable e) {

        }
    };
    private RxResultListener<DocumentListEntity> waitOtherSignListener = new RxResultListener<DocumentListEntity>() {
        @Override
        public void onSuccess(String code, String msg, DocumentListEntity entity) {
            if (entity != null && entity.list != null && entity.list.size() > 0) {
                tvWaitOtherSignNumber.setVisibility(View.VISIBLE);
            } else {
                tvWaitOtherSignNumber.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(String code, String msg) {

        }

        @Override
        public void onError(Throwable e) {

        }
    };

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a fragment with an empty argument Bundle. No arguments are read anywhere in this
     * class.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflates without attaching, binds the annotated views, registers for EventBus delivery
        // to refreshData, and creates handler9 on the calling UI thread's looper. The registration
        // is paired with the unregister call in onDestroy.
        rootView2 = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, rootView2);
        EventBusManager.register(this);
        handler9 = new Handler();
        return rootView2;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // refreshUserInfo loads currentUser before initMenu, whose click handlers read that field.
        refreshUserInfo();
        initMenu();
        // Starts in the closed state, so the first tap on the identity switch fetches the list.
        ivSwitchRoleArrow.setSelected(false);
    }

    @Override
    protected void initListener() {
        // Reloads the user and runs the certificate expiry check for the current identity.
        currentUser = UserManager.getInstance().getCurrentUser();
        checkCertExpiry();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes all three badges each time the screen resumes. refreshBadges reads
        // currentUser, so it relies on initView or initListener having loaded it.
        refreshBadges();
    }

    /**
     * 证书过期提醒
     */
    private void checkCertExpiry() {
        // The enterprise and personal paths use the same decision. If expireTime is 0 or less, the
        // "expired" dialog offers an update. If it is at most 30 days, a reminder shows the day
        // count. Otherwise nothing is shown. For example, 5 days is 432,000,000 ms, which is at
        // most 2,592,000,000, so the reminder appears. Errors are ignored silently.
        if (UserManager.getInstance().isEnterpriseUser()) {
            //企业证书过期提醒
            CompanyCertUtils.getCertRemainingTime(currentUser.userUuid,
                    currentUser.entpriseId,
                    new CompanyCertUtils.CertCheckTimeListener() {
                        @Override
                        public void onRemainingTime(long expireTime) {
                            if (expireTime <= 0) {
                                //证书已过期，请更新
                                CommonDialog dialog = new CommonDialog(getActivity()).setSureText("更新").setTitle("证书已过期，\n请立即更新证书。");
                                dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                                    @Override
                                    public void onSure() {
                                        // A new password dialog is made for each update. It is
                                        // stored in the field so certUpdateListener can close it
                                        // after the server accepts the renewal.
                                        certInputDialog = new CertEnterInputDialog(getActivity());
                                        certInputDialog.setOnSelectListener(new CertEnterInputDialog.OnSelectListener() {
                                            @Override
                                            public void onPasswordEntered(String pwd) {
                                                // Loading stays visible from here through renewCert
                                                // until certUpdateListener finishes. A local update
                                                // failure dismisses it and leaves the dialog open.
                                                showLoading(false);
                                                CompanyCertUtils.updateCertificate(currentUser.userUuid,
                                                        currentUser.entpriseId,
                                                        pwd,
                                                        new CompanyCertUtils.CertListener() {
                                                            @Override
                                                            public void onSuccess(String entity) {
                                                                renewCert();
                                                            }

                                                            @Override
                                                            public void onFailure(String e) {
                                                                dismissLoading();
                                                                ItsmeToast.showWarning(getActivity(), e);
                                                            }
                                                        });
                                            }

                                            @Override
                                            public void onCloseClick() {
                                                certInputDialog.dismiss();
                                            }
                                        });
                                        certInputDialog.show();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                dialog.show();
                            } else if (expireTime <= certExpireWarningMillis) {
                                //证书有效期前一个月，请及时更新证书
                                new CommonSureDialog(HomeFragment.this.getActivity())
                                        .setTitle("证书有效期剩余" + TimeUtil.formatDays(expireTime) + "天，\n请及时更新证书！")
                                        .setSureText("我知道了").show();
                            }
                        }

                        @Override
                        public void onError(String e) {

                        }
                    });
        } else {
            //个人证书过期提醒
            PersonCertUtils.getCertificateRemainingTime(currentUser.userUuid, new CompanyCertUtils.CertCheckTimeListener() {
                @Override
                public void onRemainingTime(long expireTime) {
                    if (expireTime <= 0) {
                        //证书已过期，请更新
                        CommonDialog dialog = new CommonDialog(getActivity()).setSureText("更新").setTitle("证书已过期，\n请立即更新证书。");
                        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                            @Override
                            public void onSure() {
                                certInputDialog = new CertEnterInputDialog(getActivity());
                                certInputDialog.setOnSelectListener(new CertEnterInputDialog.OnSelectListener() {
                                    @Override
                                    public void onPasswordEntered(String pwd) {
                                        showLoading(false);
                                        PersonCertUtils.updateCertificate(currentUser.userUuid,
                                                pwd,
                                                new CompanyCertUtils.CertListener() {
                                                    @Override
                                                    public void onSuccess(String entity) {
                                                        renewCert();
                                                    }

                                                    @Override
                                                    public void onFailure(String e) {
                                                        dismissLoading();
                                                        ItsmeToast.showWarning(getActivity(), e);
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onCloseClick() {
                                        certInputDialog.dismiss();
                                    }
                                });
                                certInputDialog.show();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.show();
                    } else if (expireTime <= certExpireWarningMillis) {
                        //证书有效期前一个月，请及时更新证书
                        new CommonSureDialog(HomeFragment.this.getActivity())
                                .setTitle("证书有效期剩余" + TimeUtil.formatDays(expireTime) + "天，\n请及时更新证书！")
                                .setSureText("我知道了").show();
                    }
                }

                @Override
                public void onError(String e) {

                }
            });

        }
    }

    private void renewCert() {
        // Runs only after a local certificate update succeeds. It sends 2 for the no-password
        // login switch, and certUpdateListener mirrors that value into the saved user.
        ApiManage.getInstance().updateNoPwdLoginSwitch(currentUser.userUuid, 2, certUpdateListener);
    }

    /**
     * 初始化菜单
     */
    private void initMenu() {
        // Both menus are padded with null to 8 entries: the enterprise menu has 2 real items plus
        // 6 nulls, and the personal menu has 5 plus 3. In the 4-column grid this gives two rows.
        // Null positions have no case in the click switches, so taps on them do nothing.
        List<HomeMenuEntity> items = new ArrayList<>();
        if (UserManager.getInstance().isEnterpriseUser()) {
            //企业菜单
            items.add(new HomeMenuEntity(R.drawable.ic_home_active_sign, getString(R.string.active_sign)));
            items.add(new HomeMenuEntity(R.drawable.ic_home_visitor_check, getString(R.string.visitor_check)));
            items.add(null);
            items.add(null);
            items.add(null);
            items.add(null);
            items.add(null);
            items.add(null);
        } else {
            //个人菜单
            items.add(new HomeMenuEntity(R.drawable.ic_home_active_sign, getString(R.string.active_sign)));
            items.add(new HomeMenuEntity(R.drawable.ic_home_scene_auth, getString(R.string.scene_auth)));
            items.add(new HomeMenuEntity(R.drawable.ic_home_my_cert, getString(R.string.qualifications_cert)));
            items.add(new HomeMenuEntity(R.drawable.ic_home_my_attendance, getString(R.string.attendance_sign)));
            items.add(new HomeMenuEntity(R.drawable.ic_home_visitor_check, getString(R.string.visitor_check)));
            items.add(null);
            items.add(null);
            items.add(null);
        }
        // Four columns; the 8 entries built above fill exactly two rows.
        rvContent.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        GridItemDecoration itemDecoration = new GridItemDecoration.Builder(getActivity())
                .setIncludeEdge(false)
                .build();
        // initMenu runs again on events 8 and 14. RecyclerView applies every decoration added to
        // it, so the old one must be removed first or the spacing would stack with each rebuild.
        if (menuItemDecoration != null) {
            rvContent.removeItemDecoration(menuItemDecoration);
        }
        menuItemDecoration = itemDecoration;
        rvContent.addItemDecoration(itemDecoration);
        menuAdapter = new HomeMenuAdapter();
        menuAdapter.setData(items);
        rvContent.setAdapter(menuAdapter);
        // The positions in both switches must follow the order in which items were added above.
        // Reordering or adding a menu entry means updating the matching switch block.
        menuAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (UserManager.getInstance().isEnterpriseUser()) {
                    //企业
                    switch (position) {
                        case 0:
                            //活动签到
                            openWorkPage();
                            break;
                        case 1:
                            //访客审核
                            openVisitorCheck();
                            break;
                    }
                } else {
                    //个人
                    switch (position) {
                        case 0:
                            //活动签到
                            openWorkPage();
                            break;
                        case 1:
                            //场景授权

                            openSceneAuth();
                            break;
                        case 2:
                            //资格认证
                            ItsmeToast.showWarning(getActivity(), "资格认证待对接");
                            break;
                        case 3:
                            //考勤打卡
                            showLoading(false);
                            CommonCertUtils.checkCert(currentUser.userUuid,
                                    currentUser.entpriseId,
                                    currentUser.identityType,
                                    new CommonCertUtils.CertCheckListener() {
                                        @Override
                                        public void onCheckPass() {
                                            fetchAttendancePlan();
                                        }

                                        @Override
                                        public void onCheckComplete() {
                                            dismissLoading();
                                        }

                                        @Override
                                        public void onCheckError(String error) {
                                            dismissLoading();
                                            ItsmeToast.showWarning(getActivity(), error);
                                        }
                                    });
                            break;
                        case 4:
                            //访客审核
                            openVisitorCheck();
                            break;
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void openWorkPage() {
        // Both work pages sit behind the real-name gate and are chosen by the current identity.
        if (UserManager.getInstance().checkRealNameAuth()) {
            if (UserManager.getInstance().isEnterpriseUser()) {
                ARouter.getInstance().build("/itsme/CompanyWorkActivity").navigation();
            } else {
                ARouter.getInstance().build("/itsme/PersonWorkActivity").navigation();
            }
        }
    }

    private void openDigitalCertView() {
        if (UserManager.getInstance().checkRealNameAuth()) {
            showLoading(false);
            // After the certificate check, signs with the arguments "1" and 0 and passes the base
            // class's loadingDialog. On success, identityType "0" opens the enterprise certificate
            // page and any other value opens the personal one, both with type 1.
            CommonCertUtils.checkCert(currentUser.userUuid, currentUser.entpriseId, currentUser.identityType, new CommonCertUtils.CertCheckListener() {
                @Override
                public void onCheckPass() {
                    DialogInfo dialogInfo = new DialogInfo("正在查看数字证书");
                    CommonSignUtils.signCert(getActivity(), currentUser.userUuid, currentUser.entpriseId, currentUser.identityType, "1", 0, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
                        @Override
                        public void onSuccess(String s) {
                            if ("0".equals(currentUser.identityType)) {
                                //企业
                                ARouter.getInstance().build("/itsme/CompanySureNameCertsActivity").withInt("type", 1).navigation();
                            } else {
                                //个人
                                ARouter.getInstance().build("/itsme/PersonSureNameCertsActivity").withInt("type", 1).navigation();
                            }
                        }

                        @Override
                        public void onFailure(String s) {
                            ToastUtil.show2(getActivity(), s);
                        }
                    });
                }

                @Override
                public void onCheckComplete() {
                    dismissLoading();
                }

                @Override
                public void onCheckError(String error) {
                    dismissLoading();
                    ItsmeToast.showWarning(getActivity(), error);
                }
            });
        }
    }

    private void openSceneAuth() {
        if (UserManager.getInstance().checkRealNameAuth()) {
            ARouter.getInstance().build("/itsme/SceneAuthSelectCertActivity").navigation();
        }
    }

    /**
     * 获取考勤计划
     */
    private void fetchAttendancePlan() {
        // The query uses the current uuid from UserManager rather than currentUser. The response
        // goes to attendanceListener, which decides between the plan and no-plan pages.
        if (UserManager.getInstance().checkRealNameAuth()) {
            ApiManage.getInstance().queryAttendancePlans(UserManager.getInstance().getCurrentUuid(), attendanceListener);
        }
    }

    private void openVisitorCheck() {
        //访客审核
        showLoading(false);
        // Enterprise users need a server-side activity permission, checked in
        // enterpriseAuthListener, which also dismisses loading. Personal users go straight to
        // visitor review, so loading is dismissed here.
        CommonCertUtils.checkCert(currentUser.userUuid, currentUser.entpriseId, currentUser.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onCheckPass() {
                if (UserManager.getInstance().isEnterpriseUser()) {
                    ApiManage.getInstance().queryUserEnterpriseAuth(currentUser.userUuid, currentUser.entpriseId, enterpriseAuthListener);
                } else {
                    dismissLoading();
                    ARouter.getInstance().build("/itsme/VisitorCheckActivity").navigation();
                }
            }

            @Override
            public void onCheckComplete() {
                dismissLoading();
            }

            @Override
            public void onCheckError(String error) {
                dismissLoading();
                ItsmeToast.showWarning(getActivity(), error);
            }
        });
    }

    /**
     * ButterKnife routes the seven listed view ids to this method. A new id needs both an entry in
     * the annotation and a case in the switch.
     */
    @OnClick({R.id.iv_message, R.id.ll_switch_identity, R.id.tv_go_auth, R.id.tv_start_sign, R.id.ll_my_document, R.id.ll_wait_me_sign, R.id.ll_wait_other_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                //消息中心
                ARouter.getInstance().build("/itsme/MessageCenterActivity").navigation();
                break;
            case R.id.ll_my_document:
                //我的文件
                if (UserManager.getInstance().checkRealNameAuth()) {
                    ARouter.getInstance().build("/itsme/DocumentActivity").navigation();
                }
                break;
            case R.id.ll_switch_identity:
                //切換身份
                toggleIdentityPopup();
                break;
            case R.id.tv_go_auth:
                //去认证/去完善
                if (UserManager.getInstance().checkRealNameAuth()) {

                }
                break;
            case R.id.tv_start_sign:
                //开启电签
                startSign();
                break;
            case R.id.ll_wait_me_sign:
                //跳转到待我签署界面
                openWaitMeSign();
                break;
            case R.id.ll_wait_other_sign:
                //跳转到待他签署界面
                openWaitOtherSign();
                break;
        }
    }

    /**
     * 跳转到待我签署界面
     */
    private void openWaitMeSign() {
        // Enterprise users get a message instead of the list, because their pending documents are
        // handled on the seal application page.
        if (UserManager.getInstance().checkRealNameAuth()) {
            if (UserManager.getInstance().isEnterpriseUser()) {
                //企业用户暂时不处理此类单据，待盖章申请界面来处理
                ItsmeToast.showWarning(getActivity(), "请去盖章申请页面处理");
            } else {
                //个人用户
                ARouter.getInstance().build("/itsme/DocumentListActivity")
                        .withString("conditionType", DocumentConditionEnum.WAIT_ME_SIGN.getValue())
                        .navigation();
            }
        }
    }

    /**
     * 跳转到待他签署界面
     */
    private void openWaitOtherSign() {
        // Unlike openWaitMeSign, this list opens for both identities once the real-name gate
        // passes.
        if (UserManager.getInstance().checkRealNameAuth()) {
            ARouter.getInstance().build("/itsme/DocumentListActivity")
                    .withString("conditionType", DocumentConditionEnum.WAIT_OTHER_SIGN.getValue())
                    .navigation();
        }
    }

    /**
     * 开启电签
     */
    private void startSign() {
        // Both branches end on the same file picker (type 0). Enterprise users must first pass a
        // seal query with type "2", which sealsListener turns into the picker or an error.
        if (UserManager.getInstance().checkRealNameAuth()) {
            if (UserManager.getInstance().isEnterpriseUser()) {
                //企业
                //校验企业印章
                showLoading();
                ApiManage.getInstance().queryEnterpriseSeals("2", currentUser.userUuid, currentUser.entpriseId, sealsListener);
            } else {
                //个人
                openLocalFileSelect();
            }
        }
    }

    private void openLocalFileSelect() {
        ARouter.getInstance().build("/itsme/SelectLocalFileActivity")
                .withInt("type", 0)
                .navigation();
    }

    /**
     * Each call builds a new identity view for the given list. The PopupWindow itself is created
     * once and then reused with new content.
     */
    private void showIdentityPopup(List<ChangeIdentityEntity> entities) {
        ChangeIdentityView identityView = new ChangeIdentityView(getActivity(), entities);
        identityView.setOnChangeIdentityClickListener(new ChangeIdentityView.ChangeIdentityClickListener() {
            @Override
            public void onCreateEnterpriseClick() {
                changeIdentityPopup.dismiss();
                if (UserManager.getInstance().isRealNameAuthed()) {
                    //已实名认证
                    ARouter.getInstance().build("/itsme/CompanySureNameCreateActivity").navigation();
                } else {
                    //未实名认证
                    promptPersonalAuth();
                }
            }

            @Override
            public void onItemClick(ChangeIdentityEntity entity, int position) {
                changeIdentityPopup.dismiss();
                if ("1".equals(entity.type)) {
                    //个人
                    if ("1".equals(entity.auditStatus)) {
                        ARouter.getInstance().build("/itsme/PersonSureNameInfoActivity").navigation();
                        return;
                    }
                } else if ("7".equals(entity.auditStatus)) {
                    //状态7直接切换身份
                } else {
                    //企业
                    routeAuditStatus(entity.auditStatus, entity.auditId, entity.createName);
                    return;
                }
                showLoading();
                User user = UserManager.getInstance().getCurrentUser();
                // Must be assigned before the request, because switchIdentityListener and
                // enterpriseInfoListener read it to pick the branch and the name and status to
                // bind.
                selectedIdentity = entity;
                HashMap<String, Object> params = new HashMap<>();
                params.put("user_uuid", user.userUuid);
                params.put("refresh_token", user.refreshToken);
                // Only enterprise switches send audit_id. A personal switch is identified by the
                // user uuid and refresh token alone.
                if (!"1".equals(entity.type)) {
                    params.put("audit_id", entity.auditId);
                }
                ApiManage.getInstance().switchIdentity(params, switchIdentityListener);
            }
        });
        // A full-screen tinted container holds the identity view. A tap that reaches the container
        // closes the popup.
        RelativeLayout container = new RelativeLayout(getActivity());
        container.addView(identityView);
        container.setBackgroundColor(getActivity().getResources().getColor(R.color.popup_main_background));
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeIdentityPopup.dismiss();
            }
        });
        if (changeIdentityPopup == null) {
            // Full screen and not clipped, so it can extend over the system bars. It is neither
            // focusable nor closed by outside touches, so it closes only through the container
            // tap, an item click, the create-enterprise action or toggleIdentityPopup.
            changeIdentityPopup = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //不裁剪弹窗范围，覆盖虚拟键
            changeIdentityPopup.setClippingEnabled(false);
            changeIdentityPopup.setAnimationStyle(R.style.PopupWindowAnimation);
            changeIdentityPopup.setFocusable(false);
            changeIdentityPopup.setOutsideTouchable(false);
        } else {
            changeIdentityPopup.setContentView(container);
        }
        // Clears the arrow's selected flag, so the next tap on the switch opens the popup again
        // instead of trying to close it.
        changeIdentityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivSwitchRoleArrow.setSelected(false);
            }
        });
    }

    /**
     * 提示个人实名认证
     */
    private void promptPersonalAuth() {
        CommonDialog dialog = new CommonDialog(getActivity())
                .setTitle("个人实名认证后才可以创建企业")
                .setCancelText("不认证")
                .setSureText("去认证");
        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                //实名认证
                if (UserManager.getInstance().checkRealNameAuth()) {

                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * 用于路由到企业认证流程
     *
     * @param audit  认证状态
     * @param aId    认证记录id
     * @param cpName 企业名称
     */
    private void routeAuditStatus(String audit, String aId, String cpName) {
        // audit must not be null, since a switch on a null String throws NullPointerException.
        // Statuses 1, 2, 4, 5 and 6 parse aId with Integer.parseInt, which throws
        // NumberFormatException for non-numeric text; status "3" does not use it. Statuses outside
        // 1–6 do nothing.
        switch (audit) {
            case "1":
                ARouter.getInstance().build("/itsme/CompanySureNameInfoActivity")
                        .withInt("auditId", Integer.parseInt(aId))
                        .withString("companyName", cpName)
                        .navigation();
                break;
            case "2":
                ARouter.getInstance().build("/itsme/CompanySureNameCheckActivity")
                        .withInt("auditId", Integer.parseInt(aId))
                        .withString("companyName", cpName)
                        .navigation();
                break;
            case "3":
                ARouter.getInstance().build("/itsme/CompanySureNameWaitCheckActivity").navigation();
                break;
            case "4":
                //等待汇款
                ARouter.getInstance().build("/itsme/CompanySureNameCheckMoneyActivity")
                        .withInt("auditId", Integer.parseInt(aId))
                        .navigation();
                break;
            // Statuses "5" and "6" share one page, which receives the status as a string to tell
            // them apart.
            case "5":
            case "6":
                //审核失败
                ARouter.getInstance().build("/itsme/CompanySureNameFailActivity")
                        .withInt("auditId", Integer.parseInt(aId))
                        .withString("auditStatus", audit)
                        .withString("companyName", cpName)
                        .navigation();
                break;
        }
    }


    /**
     * 切换身份弹窗
     */
    private void toggleIdentityPopup() {
        // Selected means the popup is open, so the tap closes it. Otherwise the tap fetches the
        // identity list, and enterpriseAuthListListener builds and shows the popup.
        if (ivSwitchRoleArrow.isSelected()) {
            if (changeIdentityPopup != null) {
                changeIdentityPopup.dismiss();
            }
        } else {
            showLoading();
            ApiManage.getInstance().queryEnterpriseAuthList(UserManager.getInstance().getCurrentUuid(), enterpriseAuthListListener);
        }
    }

    /**
     * 刷新证书状态
     */
    private void refreshCertStatus() {
        // Final step of an identity switch. It checks the certificate of the newly bound identity,
        // and on a pass re-runs the expiry check for it. Each callback dismisses the loading
        // indicator that onItemClick left up, and errors are dropped without a message.
        CommonCertUtils.checkCert(currentUser.userUuid,
                currentUser.entpriseId,
                currentUser.identityType,
                new CommonCertUtils.CertCheckListener() {
                    @Override
                    public void onCheckPass() {
                        dismissLoading();
                        //检查证书过期
                        checkCertExpiry();
                    }

                    @Override
                    public void onCheckComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onCheckError(String error) {
                        dismissLoading();
                    }
                });
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the permission dispatcher so a pending showAttendance or
        // showAttendanceNotPlan runs once the location permission is granted.
        HomeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 打开签到页面
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void showAttendance() {
        // Runs only through the dispatcher after the location permission is granted.
        ARouter.getInstance().build("/itsme/AttendanceShowActivity").navigation();
    }

    /**
     * 打开无考勤计划页面
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void showAttendanceNotPlan() {
        ARouter.getInstance().build("/itsme/AttendanceNotPlanActivity").navigation();
    }

    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    void onLocationRationale(PermissionRequest request) {
        // The request object is passed on so the rationale dialog can continue or cancel the
        // pending permission request.
        PermissionUtil.showRationaleDialog(getActivity(), request, getContext().getString(R.string.attendance_need_location_permission));
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void onLocationNeverAskAgain() {
        // Uses the same location message as the rationale dialog for the case where the system
        // will no longer prompt.
        PermissionUtil.showPermissionRequest(getActivity(),
                3,
                getContext().getString(R.string.attendance_need_location_permission));
    }

    /**
     * 刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage<Object> eventMessage) {
        // Delivered on the main thread, so the handlers can touch views directly. Codes 8 and 14
        // reload the user header, badges and menu, so a changed identity also gets the matching
        // menu. Code 28 shows the company hint after 300 ms through handler9, which onDestroy can
        // cancel.
        switch (eventMessage.getCode()) {
            case 8:
            case 14:
                refreshUserInfo();
                refreshBadges();
                initMenu();
                break;
            case 28:
                //企业提示弹窗
                handler9.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new CompanyHintDialog(getActivity()).show();
                    }
                }, 300);
                break;
        }
    }

    private void refreshUserInfo() {
        // Reloads the user first, since the badge and menu code that follows reads currentUser.
        currentUser = UserManager.getInstance().getCurrentUser();
        String user = UserManager.getInstance().getDisplayName();
        // Falls back to the phone number when the display name is empty.
        tvName.setText(StringUtils.isEmpty(user) ? currentUser.phoneNumber : user);
        // The auth icon state and the go-auth prompt both come from isRealNameAuthed, so they
        // always change together.
        ivUserAuth.setSelected(UserManager.getInstance().isRealNameAuthed());
        tvGoAuth.setVisibility(UserManager.getInstance().isRealNameAuthed() ? View.GONE : View.VISIBLE);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view is created, while currentUser is still null. The
        // guard skips the badge refresh in that case.
        if (isVisibleToUser) {
            if (currentUser != null) {
                refreshBadges();
            }
        }
    }

    /**
     * Sends three independent requests, and each listener sets only its own badge, so the order in
     * which responses arrive does not matter.
     */
    private void refreshBadges() {
        // 调用未读消息数量接口
        loadUnreadMsgCount();
        // 刷新待我签署数量
        loadDocumentCount(DocumentConditionEnum.WAIT_ME_SIGN.getValue());
        // 刷新待他签署数量
        loadDocumentCount(DocumentConditionEnum.WAIT_OTHER_SIGN.getValue());
    }

    // Fetch unread messages count
    private void loadUnreadMsgCount() {
        ApiManage.getInstance().queryUnreadCount(currentUser.userUuid, unreadMsgListener);
    }

    // Fetch document counts based on condition type
    private void loadDocumentCount(String conditionType) {
        // Builds the document query for the current identity. isEnterprise is "0" for enterprise
        // users with their enterprise id, and "1" for personal users with an empty id. Page 1 of
        // size 10 is enough because the listeners only test whether the list is empty.
        SelectDocumentParam param = new SelectDocumentParam();
        param.userUuid = currentUser.userUuid;
        param.trueName = currentUser.fullName;
        param.userName = currentUser.phoneNumber;
        if (UserManager.getInstance().isEnterpriseUser()) {
            // 企业用户
            param.isEnterprise = "0";
            param.enterpriseId = currentUser.entpriseId;
        } else {
            // 个人用户
            param.isEnterprise = "1";
            param.enterpriseId = "";
        }
        param.conditionType = conditionType;
        param.page = 1;
        param.pageSize = 10;
        param.filterType = "";
        param.conditionParams = "";

        // 根据类型区分回调
        if (conditionType.equals(DocumentConditionEnum.WAIT_ME_SIGN.getValue())) {
            ApiManage.getInstance().selectMoreDocuments(param, waitMeSignListener);
        } else if (conditionType.equals(DocumentConditionEnum.WAIT_OTHER_SIGN.getValue())) {
            ApiManage.getInstance().selectMoreDocuments(param, waitOtherSignListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels each of the fragment's ten listener fields, then clears handler9's pending
        // runnables and unregisters from EventBus. This matches the setup done in createView.
        enterpriseAuthListListener.cancel();
        switchIdentityListener.cancel();
        certUpdateListener.cancel();

        waitMeSignListener.cancel();
        waitOtherSignListener.cancel();
        unreadMsgListener.cancel();

        enterpriseAuthListener.cancel();
        enterpriseInfoListener.cancel();
        sealsListener.cancel();
        attendanceListener.cancel();
        if (handler9 != null) {
            handler9.removeCallbacksAndMessages(null);
        }
        EventBusManager.unregister(this);
    }
}
