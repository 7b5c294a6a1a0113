/*
 * Builds the document hub screen and routes taps to the document list screens. `initListener`
 * fills in the title and the current user's display name. It also shows one set of entries to
 * enterprise users and another to personal users. Every tap reaches the single `OnClick` handler,
 * and the helper it calls opens the target screen through ARouter. The helper does this only while
 * a user is logged in.
 */
package com.meltavan.isme.activity.document;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.couple.entity.DocumentConditionEnum;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter opens this screen by this path string, so any caller that builds the route must use
 * exactly the same text.
 */
@Route(path = "/itsme/DocumentActivity")
public class DocumentActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_wait_me_sign)
    LinearLayout llWaitMeSign;
    @BindView(R.id.ll_my_agent)
    LinearLayout llMyAgent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.ll_add_seal_apply)
    LinearLayout llAddSealApply;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.mine_document));
        tvUserName.setText(UserManager.getInstance().getDisplayName());
        llWaitMeSign.setVisibility(UserManager.getInstance().isEnterpriseUser()?View.GONE:View.VISIBLE);
        llMyAgent.setVisibility(UserManager.getInstance().isEnterpriseUser()?View.GONE:View.VISIBLE);
        llAddSealApply.setVisibility(UserManager.getInstance().isEnterpriseUser()?View.VISIBLE:View.GONE);
    }

    @Override
    protected void loadData() {

    }

    /**
     * One handler serves all nine ids. Six of them open the same list screen and differ only in
     * the `DocumentConditionEnum` value they pass. Ids not listed here fall into the empty default
     * and do nothing.
     */
    @OnClick({R.id.iv_back, R.id.ll_wait_me_sign, R.id.ll_my_start, R.id.ll_wait_other_sign, R.id.ll_finished, R.id.ll_lose_efficacy, R.id.ll_all, R.id.ll_add_seal_apply, R.id.ll_my_agent})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.ll_wait_me_sign:{
                navigateDocumentList(DocumentConditionEnum.WAIT_ME_SIGN.getValue());
                break;
            }
            case R.id.ll_my_start:{
                navigateDocumentList(DocumentConditionEnum.MY_START.getValue());
                break;
            }
            case R.id.ll_wait_other_sign:{
                navigateDocumentList(DocumentConditionEnum.WAIT_OTHER_SIGN.getValue());
                break;
            }
            case R.id.ll_finished:{
                navigateDocumentList(DocumentConditionEnum.FINISHED.getValue());
                break;
            }
            case R.id.ll_lose_efficacy:{
                navigateDocumentList(DocumentConditionEnum.LOSE_EFFICACY.getValue());
                break;
            }
            case R.id.ll_all:{
                navigateDocumentList(DocumentConditionEnum.ALL.getValue());
                break;
            }
            case R.id.ll_my_agent:{
                navigateAgentList();
                break;
            }
            case R.id.ll_add_seal_apply: {
                navigateSealerList();
                break;
            }
            default: {

            }
        }
    }

    /**
     * When no user is logged in, the tap is silently ignored. Otherwise the condition value is
     * attached to the route as the string extra `conditionType`.
     */
    private void navigateDocumentList(String conditionType) {
        if (UserManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/itsme/DocumentListActivity").withString("conditionType", conditionType).navigation();
        }
    }

    /**
     * Uses the same login gate as `navigateDocumentList`, but the route carries no extras.
     */
    private void navigateAgentList(){
        if (UserManager.getInstance().isLogin()){
            ARouter.getInstance().build("/itsme/DocumentListAgentActivity").navigation();
        }
    }

    /**
     * Opens the sealer list only for a logged-in user; the entry that calls this is shown only to
     * enterprise users.
     */
    private void navigateSealerList(){
        if (UserManager.getInstance().isLogin()){
            ARouter.getInstance().build("/itsme/DocumentListSealerActivity").navigation();
        }
    }

}
