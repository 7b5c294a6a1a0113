/*
 * Shows the profile screen, with a header built from UserManager and a fixed eight-entry menu
 * whose clicks are routed by position. The header shows the display name, auth and identity-type
 * indicators, and either the enterprise's duty_paragraph or a masked phone number. The fragment
 * registers with EventBus when its view is created and unregisters in onDestroy; events with codes
 * 8 or 14 redraw the header. The certificate entry runs a certificate check and then a signing
 * step before routing by identityType. The seal entry routes by the current enterprise binding.
 */
package com.meltavan.isme.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.MineMenuEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.EncryptUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.MineMenuAdapter;
import com.meltavan.isme.base.BaseSupportFragment;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的页面
 *
 */
public class MineFragment extends BaseSupportFragment {

    /**
     * 使用newInstance创建实例
     */
    public static MineFragment newInstance() {
        // Arguments are set to an empty Bundle.
        Bundle args = new Bundle();
        MineFragment tabFragment2 = new MineFragment();
        tabFragment2.setArguments(args);
        return tabFragment2;
    }

    private View rootView;
    private MineMenuAdapter menuAdapter;

    @BindView(R.id.iv_user_auth)
    ImageView ivUserAuth;
    @BindView(R.id.iv_user_type)
    ImageView ivUserType;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, rootView);
        // Paired with unregister in onDestroy; refreshData receives events from this point on.
        EventBusManager.register(this);
        return rootView;
    }


    /**
     * Set in initListener and used by openCertificate. refreshUserInfo reads UserManager directly
     * instead of this field.
     */
    private User currentUser;


    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The header is drawn from UserManager before the menu is built.
        refreshUserInfo();
        // The order of these entries fixes the positions 0 to 7 in the click switch below, so
        // reordering one means reordering the other.
        List<MineMenuEntity> menuEntities = new ArrayList<>();
        menuEntities.add(new MineMenuEntity(R.drawable.ic_mine_certificate, getString(R.string.mine_certificate)));
        menuEntities.add(new MineMenuEntity(R.drawable.ic_mine_seal, getString(R.string.mine_seal)));
        menuEntities.add(new MineMenuEntity(R.drawable.ic_mine_document_check, getString(R.string.document_check)));
        menuEntities.add(new MineMenuEntity(R.drawable.ic_mine_cert_record, getString(R.string.cert_record)));
        menuEntities.add(new MineMenuEntity(R.drawable.ic_mine_contact, getString(R.string.mine_contact)));
        menuEntities.add(new MineMenuEntity(R.drawable.ic_mine_setting, getString(R.string.setting)));
        menuEntities.add(new MineMenuEntity(R.drawable.ic_mine_feedback, getString(R.string.feedback)));
        menuEntities.add(new MineMenuEntity(R.drawable.ic_mine_about, getString(R.string.about_itsme)));
        menuAdapter = new MineMenuAdapter(getActivity(), menuEntities);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvContent.setLayoutManager(manager);
        rvContent.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Any position outside 0 to 7 does nothing.
                switch (position) {
                    case 0://证书管理
                        openCertificate();
                        break;
                    case 1://印章管理
                        openSeal();
                        break;
                    case 2://单据核对
                        ARouter.getInstance().build("/itsme/DocumentCheckActivity").navigation();
                        break;
                    case 3://证书使用记录
                        ARouter.getInstance().build("/itsme/CertUseRecordActivity").navigation();
                        break;
                    case 4://我的联系人
                        ARouter.getInstance().build("/itsme/MyContactActivity").navigation();
                        break;
                    case 5://设置
                        ARouter.getInstance().build("/itsme/SettingActivity").navigation();
                        break;
                    case 6://意见反馈
                        ARouter.getInstance().build("/itsme/FeedbackActivity").navigation();
                        break;
                    case 7://关于itsme
                        ARouter.getInstance().build("/itsme/AboutActivity").navigation();
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are not handled.
                return false;
            }
        });
    }

    /**
     * Requires real-name auth. A passed checkCert leads to signCert, which receives loadingDialog
     * and a DialogInfo; only a successful signing opens a certificate screen.
     */
    private void openCertificate() {
        if (UserManager.getInstance().checkRealNameAuth()) {
            showLoading(false);
            CommonCertUtils.checkCert(currentUser.userUuid, currentUser.entpriseId, currentUser.identityType
                    , new CommonCertUtils.CertCheckListener() {
                        @Override
                        public void onCheckPass() {
                            DialogInfo dialog = new DialogInfo("正在查看数字证书");
                            CommonSignUtils.signCert(getActivity(), currentUser.userUuid, currentUser.entpriseId, currentUser.identityType, "1", 0, loadingDialog, dialog, new CertUtils.CerSignListener() {
                                                @Override
                                                public void onSuccess(String signCert) {
                                                    // When identityType equals "0" the company
                                                    // certificate screen opens, otherwise the person
                                                    // screen; both get type 1.
                                                    if ("0".equals(currentUser.identityType)) {
                                                        ARouter.getInstance().build("/itsme/CompanySureNameCertsActivity")
                                                                .withInt("type", 1)
                                                                .navigation();
                                                    } else {
                                                        ARouter.getInstance().build("/itsme/PersonSureNameCertsActivity")
                                                                .withInt("type", 1)
                                                                .navigation();
                                                    }

                                                }

                                                @Override
                                                public void onFailure(String errorMessage) {
                                                    // A signing failure is shown with ToastUtil, while a
                                                    // check error goes through ItsmeToast.
                                                    ToastUtil.show2(getActivity(), errorMessage);
                                                }
                                            }
                            );
                        }

                        @Override
                        public void onCheckComplete() {
                            // The loading shown before checkCert is dismissed here or in
                            // onCheckError.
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

    @Override
    protected void initListener() {
        // Snapshot used by openCertificate for userUuid, entpriseId and identityType.
        currentUser = UserManager.getInstance().getCurrentUser();
    }


    /**
     * Real-name auth is required. The enterprise binding is read at click time to pick the
     * enterprise or personal seal screen.
     */
    private void openSeal() {
        if (UserManager.getInstance().checkRealNameAuth()) {
            if (UserManager.getInstance().isEnterpriseUser()) {
                ARouter.getInstance().build("/itsme/MyEnterpriseSealActivity").navigation();
            } else {
                ARouter.getInstance().build("/itsme/MyPersonSealActivity").navigation();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage eventMessage) {
        // Event codes other than 8 and 14 are ignored.
        switch (eventMessage.getCode()) {
            case 8:
            case 14:
                refreshUserInfo();
                break;
        }

    }


    private void refreshUserInfo() {
        User user = UserManager.getInstance().getCurrentUser();
        String displayName = UserManager.getInstance().getDisplayName();
        // The auth icon is selected when real-name auth is done. The type icon is selected when no
        // enterprise is bound.
        ivUserAuth.setSelected(UserManager.getInstance().isRealNameAuthed());
        ivUserType.setSelected(!UserManager.getInstance().isEnterpriseUser());
        // An empty display name falls back to the not_auth_user text.
        tvName.setText(StringUtils.isEmpty(displayName) ? getString(R.string.not_auth_user) : displayName);
        // A bound enterprise shows its duty_paragraph. Otherwise the phone number is shown masked
        // by EncryptUtil.
        tvPhone.setText(UserManager.getInstance().isEnterpriseUser() ? user.duty_paragraph :
                EncryptUtil.maskPhoneNumber(user.phoneNumber));
    }
}
