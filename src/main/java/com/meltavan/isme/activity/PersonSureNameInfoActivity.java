/*
 * Collects a real name and ID card number, requires the agreement toggle, and then routes to face
 * authentication or, when launched with isResetCert true, to a reset-cert-password screen. ARouter
 * injection and event bus registration happen in initView. loadData then reads the current user
 * and, for a user who is already authenticated, locks both fields and shows the stored name with a
 * masked ID number. The next button reads the agreed flag that the agreement toggle sets, and
 * events with code 8 or 16 close the screen until onDestroy unregisters it.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.requestentity.PersonSureNameParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/itsme/PersonSureNameInfoActivity")
public class PersonSureNameInfoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_read_agreement)
    TextView tvReadAgreement;
    @BindView(R.id.tv_agreement_info)
    TextView tvAgreementInfo;

    private User user;
    private boolean agreed;
    private Context context = this;
    /**
     * Set from the isResetCert intent extra by ARouter.inject in initView; it decides which branch
     * the next button takes.
     */
    @Autowired(name = "isResetCert") boolean resetCert = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_sure_name_info;
    }

    @Override
    protected void initView() {
        // Injection must run before any click so that resetCert reflects the intent.
        ARouter.getInstance().inject(this);
        EventBusManager.register(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(R.string.person_sure_name);
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();
        // For an authenticated user the fields become a read-only display filled from the user
        // object fetched just above.
        if (UserManager.getInstance().isRealNameAuthed()) {
            etName.setClickable(false);
            etName.setFocusableInTouchMode(false);
            etIdCard.setClickable(false);
            etIdCard.setFocusableInTouchMode(false);
            etName.setText(user.fullName);
            StringBuilder stringBuilder = new StringBuilder(user.identityCard);
            // Replaces indices 4 to 15 with twelve asterisks, so an 18-character value
            // ABCD0123456789WXYZ shows as ABCD************YZ; only the first four and last two
            // characters remain.
            stringBuilder.replace(4, 16, "************");
            etIdCard.setText(stringBuilder.toString());
        }
    }

    private void toFaceAuth() {
        // The agreement is checked first; no input is validated until the user has agreed.
        if (!agreed) {
            ItsmeToast.showWarning(context, "请阅读并同意实名认证服务协议");
            return;
        }

        String userName;
        String idCardNum;
        // Authenticated users send the stored values, because the ID field holds the masked text
        // and reading it back would pass asterisks.
        if (UserManager.getInstance().isRealNameAuthed()) {
            userName = user.fullName;
            idCardNum = user.identityCard;
        } else {
            userName = StringUtils.getText(etName);
            idCardNum = StringUtils.getText(etIdCard);
            // The name only has to be non-empty, while the ID number must pass
            // StringUtils.isIdCard; each failure shows a warning and stops.
            if (StringUtils.isEmpty(userName)) {
                ItsmeToast.showWarning(context, "请输入真实姓名");
                return;
            }

            if (!StringUtils.isIdCard(idCardNum)) {
                ItsmeToast.showWarning(context, "请输入正确的身份证号");
                return;
            }
        }
        PersonSureNameParam param = new PersonSureNameParam();
        param.fullName = userName;
        // Upper-casing turns a trailing lowercase x, as in ...123x, into ...123X.
        param.idCard = idCardNum.toUpperCase();

        // The parameter travels as a Serializable extra named param.
        ARouter.getInstance().build("/itsme/PersonSureNameFaceActivity")
                .withSerializable("param", param)
                .navigation();
    }

    /**
     * Applies the same agreement and input checks as toFaceAuth. The next screen depends on
     * whether the current user is an enterprise user.
     */
    private void toResetCertPassword() {
        if (!agreed) {
            ItsmeToast.showWarning(context, "请阅读并同意实名认证服务协议");
            return;
        }

        String userName;
        String idCardNum;
        if (UserManager.getInstance().isRealNameAuthed()) {
            userName = user.fullName;
            idCardNum = user.identityCard;
        } else {
            userName = StringUtils.getText(etName);
            idCardNum = StringUtils.getText(etIdCard);
            if (StringUtils.isEmpty(userName)) {
                ItsmeToast.showWarning(context, "请输入真实姓名");
                return;
            }

            if (!StringUtils.isIdCard(idCardNum)) {
                ItsmeToast.showWarning(context, "请输入正确的身份证号");
                return;
            }
        }
        PersonSureNameParam param = new PersonSureNameParam();
        param.fullName = userName;
        param.idCard = idCardNum.toUpperCase();

        // Enterprise users go to the third reset step and everyone else to the second; neither
        // navigation carries extras.
        if (UserManager.getInstance().isEnterpriseUser()) {
            ARouter.getInstance().build("/itsme/ResetCertPasswordThreeActivity")
                    .navigation();
        } else {
            ARouter.getInstance().build("/itsme/ResetCertPasswordTwoActivity")
                    .navigation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in initView, so a destroyed activity receives no further events.
        EventBusManager.unregister(this);
    }

    @OnClick({ R.id.iv_back, R.id.tv_next, R.id.tv_read_agreement, R.id.tv_agreement_info })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next: // 下一步
                // In reset mode the break skips toFaceAuth; otherwise control continues to the
                // face authentication path.
                if (resetCert) {
                    toResetCertPassword();
                    break;
                }
                toFaceAuth();
                break;
            case R.id.tv_read_agreement: // 阅读协议
                // Each tap flips agreed and mirrors it in the selected state of the agreement
                // view; both next-step paths check this flag.
                agreed = !agreed;
                tvReadAgreement.setSelected(agreed);
                break;
            case R.id.tv_agreement_info: // 查看协议
                openAgreement(getString(R.string.person_auth_agreement),
                        "https://itsme.meltavan.com/h/protocol?type=userRealNameProtocol");
                break;
            default:
                break;
        }
    }

    /**
     * Opens the in-app agreement page, passing the url and title as string extras.
     */
    private void openAgreement(final String title, final String url) {

        ARouter.getInstance().build("/itsme/ItsmeAgreementActivity")
                .withString("url", url)
                .withString("title", title)
                .navigation();
    }

    /**
     * Codes 8 and 16 finish this screen; any other code is ignored.
     */
    @Subscribe
    public void evenBusMessage(EventMessage<Object> msg) {
        switch (msg.getCode()) {
            case 8:
            case 16:
                finish();
                break;
        }
    }
}
