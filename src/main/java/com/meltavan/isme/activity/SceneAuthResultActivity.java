/*
 * Shows one scene authentication result from an entity passed in through the route: certificate
 * type, holder name, ID number, serial number, validity range and issuing authority. initView
 * injects the entity, and initListener fills the views only when the entity and its userCert are
 * both present. The close icon finishes the screen.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.couple.apientity.SiteAuthResultEntity;
import com.meltavan.hbhx.couple.entity.PersonCertTypeEnum;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/itsme/SceneAuthResultActivity")
public class SceneAuthResultActivity extends BaseActivity {

    @Autowired
    SiteAuthResultEntity authResult;

    @BindView(R.id.tv_cert_type)
    TextView tvCertType;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_id_card)
    TextView tvIdCard;

    @BindView(R.id.tv_create_company)
    TextView tvCreateCompany;

    @BindView(R.id.tv_effective_date)
    TextView tvEffectiveDate;

    @BindView(R.id.tv_cert_num)
    TextView tvCertNum;
    @BindView(R.id.ll_liveness_auth_flag)
    LinearLayout llLivenessAuthFlag;

    private Context context = this;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_auth_result;
    }

    @Override
    protected void initView() {
        // authResult stays null until this inject call runs.
        ARouter.getInstance().inject(context);
    }

    @Override
    protected void initListener() {
        // A touch outside the window does not finish the activity; only the close icon does.
        setFinishOnTouchOutside(false);

        if (authResult == null || authResult.userCert == null) {
            return;
        }
        tvCertType.setText(PersonCertTypeEnum.getNameByCode(authResult.userCert.certType));
        tvName.setText(authResult.userCert.fullName);
        tvIdCard.setText(authResult.userCert.identityCard);
        tvCertNum.setText(authResult.userCert.certserialnumber);

        String startDate = authResult.userCert.startDate;
        String endDate = authResult.userCert.endDate;
        // The two dates are joined as given around a fixed separator character, without
        // reformatting. A null date shows as the text null.
        tvEffectiveDate.setText(startDate
                + "至"
                + endDate);
        // The issuing authority always comes from a string resource, never from the entity.
        tvCreateCompany.setText(getString(R.string.default_cert_authority));
        // Only an authType of exactly 2 makes the flag layout visible, and nothing here hides it
        // again.
        if (2 == authResult.authType) {
            llLivenessAuthFlag.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
