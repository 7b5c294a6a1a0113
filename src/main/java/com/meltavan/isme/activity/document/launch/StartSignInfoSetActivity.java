/*
 * Screen where a user sets up a signing request for one local document: the end date, the signing
 * sequence, a personal certificate type, a remark and the list of signers. Signers are added and
 * edited in other routed screens, which report back through EventBus messages. The @Subscribe
 * handlers merge those results into the adapter's list and use isSameSigner to find duplicates. In
 * batch mode each signer carries role A (flag "0") or role B ("1"), so the activity asks for the
 * role before navigating, and switching into or out of batch mode clears the list. Pressing start
 * checks the list and forwards everything to the position-setting screen.
 */
package com.meltavan.isme.activity.document.launch;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog.DateTimeWheelDialog;
import com.meltavan.hbhx.couple.entity.BottomDialogMenuEntity;
import com.meltavan.hbhx.couple.entity.CertTypeEnum;
import com.meltavan.hbhx.couple.entity.LocalFileEntity;
import com.meltavan.hbhx.couple.entity.SignSequenceEnum;
import com.meltavan.hbhx.couple.entity.SignerInfoEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.SignatoryInfoAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonBottomDialog;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.dialog.DocumentSignTypeDialog;
import com.meltavan.isme.widget.dialog.SelectPersonCertTypeDialog;
import com.meltavan.isme.widget.dialog.StartSignMismatchDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.OnKeyboardListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/itsme/StartSignInfoSetActivity")
public class StartSignInfoSetActivity extends BaseActivity {

    /**
     * Used both as the add-signer target type and as a flag value: it is compared with flagMan,
     * where "0" means role A, and with isSignatoryEnterprise, where "0" means enterprise.
     */
    private static final String SIGNER_TYPE_ENTERPRISE = "0";
    /**
     * The counterpart value: "1" means role B in flagMan and leads to the person editor when found
     * in isSignatoryEnterprise.
     */
    private static final String SIGNER_TYPE_PERSON = "1";
    /**
     * The same object as this, and also the key used to register and unregister with EventBus.
     */
    private Context context = this;

    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_pdf_name) TextView tvPdfName;
    @BindView(R.id.tv_end_time) TextView tvEndTime;
    @BindView(R.id.tv_sign_type) TextView tvSignType;
    @BindView(R.id.tv_person_cert_type) TextView tvPersonCertType;
    @BindView(R.id.rv_content) RecyclerView rvContent;
    @BindView(R.id.ll_role_a_hint) LinearLayout llRoleAHint;
    @BindView(R.id.ll_role_b_hint) LinearLayout llRoleBHint;
    @BindView(R.id.ll_bottom) LinearLayout llBottom;
    @BindView(R.id.et_notice) EditText etNotice;
    /**
     * Filled by ARouter's generated injector from the "entity" extra, then read in initListener
     * and passed on to the position-setting screen.
     */
    @Autowired(name = "entity", required = true) LocalFileEntity localFile;
    /**
     * Holds the signer list, and the list from getData is read and changed in place by the
     * handlers, by removal and by validation.
     */
    private SignatoryInfoAdapter signatoryAdapter;
    /**
     * The current sequence mode as a SignSequenceEnum value; it starts as unordered in loadData
     * and changes only through showSignTypeDialog.
     */
    private String signSequenceType;
    /**
     * Personal certificate type code, defaulting to 2, shown as a label through CertTypeEnum and
     * forwarded on start.
     */
    private int certType;
    /**
     * The row being edited; editSigner sets it, and the two edit handlers use it to skip and then
     * replace that row.
     */
    private int editIndex;
    /**
     * Set when the picker accepts a date, while the start step reads the end date from the text of
     * tvEndTime.
     */
    private Date selectedEndDate;
    /** 流式签署时使用 签署类型 0:签章人A,1:签章人B*/
    private String signRole = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_sign_info_set;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers receive
        // messages only while the activity exists.
        EventBusManager.register(context);
        // Fills localFile from the launch Intent; initListener dereferences localFile.name, so
        // this injection must have run by then.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void setupStatusBar() {
        super.setupStatusBar();
        // keyboardEnable lets the bar library adjust for the soft keyboard, and the listener hides
        // the bottom bar while the keyboard is up and shows it again when it closes.
        immersionBar.keyboardEnable(true).init();
        immersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                llBottom.setVisibility(isPopup ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void initListener() {

        tvTitle.setText(getString(R.string.start_sign));
        tvPdfName.setText(localFile.name);

        Calendar calendar = Calendar.getInstance();
        // The default end date is one calendar month ahead, and Calendar clamps the day, so 31
        // January becomes 28 or 29 February.
        calendar.add(Calendar.MONTH, 1);
        tvEndTime.setText(TimeUtil.TimePattern.YEAR_RAIL.createFormat().format(calendar.getTime()));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);
        signatoryAdapter = new SignatoryInfoAdapter();
        // Handles clicks on child views inside a row: the delete views remove the row and the edit
        // views open the matching edit screen, both receiving the clicked position.
        signatoryAdapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // The entity is looked up before the switch, so removeSigner still holds it after
                // the row has been removed and can check its role flag.
                SignerInfoEntity data = signatoryAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.rl_delete_enterprise:
                    case R.id.rl_delete_person:
                        removeSigner(position, data);
                        break;
                    case R.id.ll_edit_enterprise:
                    case R.id.ll_edit_person:
                        editSigner(position, data);
                        break;
                    default:
                        break;
                }
            }
        });
        rvContent.setAdapter(signatoryAdapter);

    }

    @Override
    protected void loadData() {
        signSequenceType = SignSequenceEnum.LACK_ORDER_SIGN.getValue();//默认无序签署
        tvSignType.setText(SignSequenceEnum.LACK_ORDER_SIGN.getName());
        // Default personal certificate type code.
        certType = 2;
        tvPersonCertType.setText(CertTypeEnum.getNameByCode(certType));

    }

    @OnClick({
            R.id.iv_back, R.id.ll_end_time, R.id.ll_add_company_signer,
            R.id.ll_add_person_signer, R.id.tv_start, R.id.ll_person_cert_type,
            R.id.ll_show_pdf, R.id.ll_sign_type
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                confirmExit();
                break;
            case R.id.ll_end_time:
                showEndTimePicker();
                break;
            case R.id.ll_add_company_signer:
                // In batch mode a role must be picked first through showRoleDialog, while the
                // other modes open the add screen directly with no signRole extra.
                if (SignSequenceEnum.BATCH_SIGN.getValue().equals(signSequenceType)) {
                    showRoleDialog(SIGNER_TYPE_ENTERPRISE);
                } else {

                    ARouter.getInstance()
                           .build("/itsme/AddCompanySignerActivity")
                           .navigation();
                }
                break;
            case R.id.ll_add_person_signer:
                if (SignSequenceEnum.BATCH_SIGN.getValue().equals(signSequenceType)) {
                    showRoleDialog(SIGNER_TYPE_PERSON);
                } else {
                    ARouter.getInstance()
                           .build("/itsme/SelectPersonSignerActivity")
                           .navigation();
                }
                break;
            case R.id.ll_sign_type:
                showSignTypeDialog();
                break;
            case R.id.tv_start:
                toSignPositionSet();
                break;
            case R.id.ll_person_cert_type:
                showCertTypeDialog();
                break;
            case R.id.ll_show_pdf:
                previewDocument();
                break;
            default:
                break;
        }
    }

    /**
     * 预览文档
     */
    private void previewDocument() {
        // Reuses the position-setting screen in preview mode and passes only the document and the
        // sequence mode, without the signer list or dates.
        ARouter.getInstance()
               .build("/itsme/StartSignPositionSetActivity")
               .withBoolean("isPreviewPdf", true)
               .withString("signSequenceType", signSequenceType)
               .withParcelable("entity", localFile)
               .navigation();
    }

    /**
     * 校验签署方后进入签署位置设置
     */
    private void toSignPositionSet() {

        List<SignerInfoEntity> signerList = signatoryAdapter.getData();

        // The checks run in this order: the list is not empty, both roles are present in batch
        // mode, then no signer is mismatched. The first check that fails shows a warning and
        // stops.
        if (signerList.size() == 0) {
            ItsmeToast.showWarning(context, "请添加文档签署方");
            return;
        }

        if (SignSequenceEnum.BATCH_SIGN.getValue().equals(signSequenceType)) {
            // 校验流式签署是否同时包含角色A和角色B
            boolean hasRoleA = false;
            boolean hasRoleB = false;
            // Example: flags ["0","1","1"] set both booleans, while ["1","1"] leaves hasRoleA
            // false, so the role A warning is shown before any role B check.
            for (SignerInfoEntity info : signerList) {
                if ("0".equals(info.flagMan)) {
                    hasRoleA = true;
                }
                if ("1".equals(info.flagMan)) {
                    hasRoleB = true;
                }
            }
            if (!hasRoleA) {
                ItsmeToast.showWarning(context, "批量签请先添加角色A");
                return;
            } else if (!hasRoleB) {
                ItsmeToast.showWarning(context, "批量签请先添加角色B");
                return;
            }
        }

        List<SignerInfoEntity> invalidSigners = new ArrayList<>();
        for (SignerInfoEntity info : signerList) {
            // Signers with status "4" are gathered and shown together in the mismatch dialog
            // instead of proceeding to the next screen.
            if ("4".equals(info.signatoryStatus)) {
                invalidSigners.add(info);
            }
        }
        if (invalidSigners.size() != 0) {
            // 签署方信息不匹配
            showMismatchDialog(invalidSigners);
            return;
        }
        // The cast requires the adapter's data to be an ArrayList. endDate is sent as the text
        // shown in tvEndTime, which is formatted with the YEAR_RAIL pattern.
        ARouter.getInstance()
               .build("/itsme/StartSignPositionSetActivity")
               .withParcelable("entity", localFile)
               .withParcelableArrayList("signerList", (ArrayList<? extends Parcelable>) signerList)
               .withString("endDate", tvEndTime.getText().toString().trim())
               .withString("signSequenceType", signSequenceType)
               .withString("remark", StringUtils.getText(etNotice))
           .withInt("certType", certType)
               .navigation();
    }

    /**
     * 展示选择文档结束时间选择器
     */
    private DateTimeWheelDialog showEndTimePicker() {

        // The dialog is shown first and then configured with its buttons, date range and initial
        // selection, in that order.
        DateTimeWheelDialog dateTimeWheelDialog = new DateTimeWheelDialog(context);
        dateTimeWheelDialog.show();
        dateTimeWheelDialog.configShowUI(2);

        dateTimeWheelDialog.setCancelButton(getString(R.string.cancel), null);

        dateTimeWheelDialog.setOkButton(
                getString(R.string.sure),
                new DateTimeWheelDialog.OnClickCallBack() {

                    @Override
                    public boolean onClick(View v, @NonNull Date selectedDate) {
                        // Allows 60,000 ms of grace before now, so a time picked in the current
                        // minute still passes, while earlier dates are rejected with a warning.
                        if (selectedDate.before(
                                new Date(System.currentTimeMillis() - 60 * 1000))) {
                            //设置时间不能早于当前时间
                            ItsmeToast.showWarning(context, getString(R.string.set_time_not_before_now_time));
                            return true;
                        } else if (selectedDate.after(new Date(System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 365))) {
                            ItsmeToast.showWarning(context, getString(R.string.set_time_not_after_one_year));
                            return true;
                        } else {
                            // The accepted date is stored and written back to tvEndTime as text,
                            // which is what the start step later reads.
                            selectedEndDate = selectedDate;
                            tvEndTime.setText(TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL,
                                                                         selectedDate.getTime()));
                            // The callback returns true in the two rejected cases and false only
                            // after a date is accepted here.
                            return false;
                        }
                    }
                });
        dateTimeWheelDialog.setDateArea(DateTimeWheelDialog.getMinDate(), DateTimeWheelDialog.getMaxDate(), true);
        Date defaultDate = new Date();
        // Starts the wheel at the date currently shown, and falls back to now if the text is empty
        // or fails to parse.
        if (!StringUtils.isEmpty(tvEndTime.getText().toString().trim())) {
            try {
                defaultDate = TimeUtil.TimePattern.YEAR_RAIL.createFormat()
                                                            .parse(tvEndTime.getText().toString()
                                                                            .trim());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dateTimeWheelDialog.setSelectedDate(defaultDate);
        return dateTimeWheelDialog;
    }

    /**
     * 显示选择签署方式dialog
     */
    private void showSignTypeDialog() {
        DocumentSignTypeDialog documentSignTypeDialog = new DocumentSignTypeDialog(this);
        documentSignTypeDialog.setOnSignTypeSelectListener(new DocumentSignTypeDialog.OnSignTypeSelectListener() {
            @Override
            public void onLackOrderSign() {
                // Leaving batch mode clears the list and hides the role hints, because batch
                // signers carry role flags; switching between the non-batch modes keeps the list
                // as it is.
                if (SignSequenceEnum.BATCH_SIGN.getValue().equals(signSequenceType)) {
                    signatoryAdapter.setData(new ArrayList<>());
                    hideRoleHints();
                }
                tvSignType.setText(SignSequenceEnum.LACK_ORDER_SIGN.getName());
                signSequenceType = SignSequenceEnum.LACK_ORDER_SIGN.getValue();
            }

            @Override
            public void onOrderSign() {
                if (SignSequenceEnum.BATCH_SIGN.getValue().equals(signSequenceType)) {
                    signatoryAdapter.setData(new ArrayList<>());
                    hideRoleHints();
                }
                tvSignType.setText(SignSequenceEnum.ORDER_SIGN.getName());
                signSequenceType = SignSequenceEnum.ORDER_SIGN.getValue();
            }

            @Override
            public void onSingleSign() {
                if (SignSequenceEnum.BATCH_SIGN.getValue().equals(signSequenceType)) {
                    signatoryAdapter.setData(new ArrayList<>());
                    hideRoleHints();
                }
                tvSignType.setText(SignSequenceEnum.SINGLE_SIGN.getName());
                signSequenceType = SignSequenceEnum.SINGLE_SIGN.getValue();
            }

            @Override
            public void onBatchSign() {
                // Entering batch mode clears any signers and shows the role hints, while choosing
                // batch when already in batch mode changes nothing.
                if (!SignSequenceEnum.BATCH_SIGN.getValue().equals(signSequenceType)) {
                    signatoryAdapter.setData(new ArrayList<>());
                    showRoleHints();
                    tvSignType.setText(SignSequenceEnum.BATCH_SIGN.getName());
                    signSequenceType = SignSequenceEnum.BATCH_SIGN.getValue();
                }
            }
        });
        documentSignTypeDialog.show();
    }

    /**
     * 选择角色A还是角色B
     */
    private void showRoleDialog(final String signerType) {
        // Menu positions are 0 for role A, 1 for role B and 2 for cancel, matching the switch
        // below.
        List<BottomDialogMenuEntity> menuList = new ArrayList<>();
        menuList.add(new BottomDialogMenuEntity(
                getResources().getColor(R.color.color_343434),
                getString(R.string.role_a)));
        menuList.add(new BottomDialogMenuEntity(
                getResources().getColor(R.color.color_343434),
                getString(R.string.role_b)));
        menuList.add(new BottomDialogMenuEntity(
                getResources().getColor(R.color.color_919191),
                getString(R.string.cancel)));

        final CommonBottomDialog commonBottomDialog = new CommonBottomDialog(context);
        commonBottomDialog.setMenuItems(menuList);
        commonBottomDialog.setMenuClickListener(new CommonBottomDialog.MenuClickListener() {
            @Override
            public void onMenuClick(BottomDialogMenuEntity menuItem, int position) {
                switch (position) {
                    case 0:
                        // signRole must be stored in the field before navigateToAddSigner runs,
                        // because that method reads it for the extra.
                        signRole = "0";
                        navigateToAddSigner(signerType);
                        break;
                    case 1:
                        signRole = "1";
                        navigateToAddSigner(signerType);
                        break;
                    default:
                        break;
                }
                // Dismissed for every position, including cancel.
                commonBottomDialog.dismiss();
            }
        });
        commonBottomDialog.show();
    }

    /**
     * 展示选择证书类型弹框
     */
    private void showCertTypeDialog() {
        // Preselects the current code, and a selection updates both certType and its label.
        SelectPersonCertTypeDialog selectPersonCertTypeDialog = new SelectPersonCertTypeDialog(context).setCertType(certType);
        selectPersonCertTypeDialog.setOnClickListener(new SelectPersonCertTypeDialog.OnClickListener() {
            @Override public void onCertTypeSelected(int certTpye) {
                certType = certTpye;
                tvPersonCertType.setText(CertTypeEnum.getNameByCode(certType));
            }
        });
        selectPersonCertTypeDialog.setCancelable(false);
        selectPersonCertTypeDialog.show();
    }

    /**
     * 展示签署方信息不匹配弹框
     */
    private void showMismatchDialog(List<SignerInfoEntity> invalidSignerList) {
        StartSignMismatchDialog startSignMismatchDialog = new StartSignMismatchDialog(this).setSigners(invalidSignerList);
        startSignMismatchDialog.setCancelable(false);
        startSignMismatchDialog.show();
    }

    /**
     * 跳转至添加签署方页面
     *
     * @param signerType 签署方类型，企业还是个人
     */
    private void navigateToAddSigner(String signerType) {
        // A switch on a String works here because both constants are compile-time values, and any
        // other value leads to no navigation.
        switch (signerType) {
            case SIGNER_TYPE_ENTERPRISE:
                ARouter.getInstance()
                       .build("/itsme/AddCompanySignerActivity")
                       .withString("signRole", signRole)
                       .navigation();
                break;
            case SIGNER_TYPE_PERSON:
                ARouter.getInstance()
                       .build("/itsme/SelectPersonSignerActivity")
                       .withString("signRole", signRole)
                       .navigation();
                break;
            default:
                break;
        }
    }

    /**
     * 删除签署方
     *
     * @param position 删除的下标
     */
    private void removeSigner(int position, SignerInfoEntity signerInfoEntity) {
        // Removes the row from the list the adapter returns, then refreshes all rows.
        signatoryAdapter.getData().remove(position);
        signatoryAdapter.notifyDataSetChanged();
        // Removing a role-A signer shows both role hints again.
        if (signerInfoEntity != null && "0".equals(signerInfoEntity.flagMan)) {
            // 如果删除后没有角色A，给提示
            showRoleHints();
        }
    }

    /**
     * 跳转修改签署方
     */
    private void editSigner(int position, SignerInfoEntity signerInfoEntity) {
        // Stored before navigating so that, when the edited result arrives, the edit handlers know
        // which row to check and replace.
        editIndex = position;
        if (signerInfoEntity != null) {
            // "0" opens the enterprise editor and "1" the person editor, while any other value or
            // a null entity opens nothing.
            if ("0".equals(signerInfoEntity.isSignatoryEnterprise)) {
                ARouter.getInstance()
                       .build("/itsme/EditCompanySignerActivity")
                       .withParcelable("signer", signerInfoEntity)
                       .navigation();
            } else if ("1".equals(signerInfoEntity.isSignatoryEnterprise)) {
                ARouter.getInstance()
                       .build("/itsme/EditPersonSignerActivity")
                       .withParcelable("signer", signerInfoEntity)
                       .navigation();
            }
        }
    }

    private void showRoleHints() {
        llRoleAHint.setVisibility(View.VISIBLE);
        llRoleBHint.setVisibility(View.VISIBLE);
    }

    private void hideRoleHints() {
        llRoleAHint.setVisibility(View.GONE);
        llRoleBHint.setVisibility(View.GONE);
    }

    /**
     * Puts a role-A signer at index 0 and keeps a single role-A row: an existing role-A row at
     * index 0 is dropped, as is the first row matching the new signer. Example: [A1, B1, B2] plus
     * A2 gives [A2, B1, B2].
     */
    private void addSignerToList(SignerInfoEntity newSigner) {
        if (newSigner != null) {
            // Hints are hidden as soon as a non-null signer arrives, even before the list checks
            // below run.
            hideRoleHints();
            List<SignerInfoEntity> oldSigners = signatoryAdapter.getData();
            List<SignerInfoEntity> onlyShowOneSigners = new ArrayList<>();

            if (oldSigners == null) {
                return;
            }
            if (oldSigners.size() == 0) {
                onlyShowOneSigners.add(newSigner);
                signatoryAdapter.setData(onlyShowOneSigners);
                return;
            }

            // Only index 0 is checked for an old role-A row, and this method is the one that
            // places role-A rows there.
            if ("0".equals(oldSigners.get(0).flagMan)) {
                oldSigners.remove(0);
            }
            for (SignerInfoEntity oldInfo : oldSigners) {
                if (isSameSigner(newSigner, oldInfo)) {
                    // Breaking right after the removal stops the for-each over the modified list,
                    // which could otherwise throw ConcurrentModificationException.
                    oldSigners.remove(oldInfo);
                    break;
                }
            }
            onlyShowOneSigners.add(newSigner);
            onlyShowOneSigners.addAll(oldSigners);
            signatoryAdapter.setData(onlyShowOneSigners);
        }
    }

    /**
     * 添加个人签署方
     */
    @Subscribe public void addPersonSigner(EventMessage<List<SignerInfoEntity>> msg) {
        // EventBus dispatches by raw class, so every EventMessage post reaches all five handlers
        // here, and the code value decides which one acts. Code 10 carries a list of person
        // signers.
        if (msg.getCode() == 10) {
            List<SignerInfoEntity> addSignerList = msg.getData();
            if (addSignerList == null || addSignerList.size() == 0) {
                return;
            }
            // The first entry's flag decides the path: for role A only that entry is added,
            // otherwise every entry is tried.
            SignerInfoEntity newPersonSigner = addSignerList.get(0);
            if (SIGNER_TYPE_ENTERPRISE.equals(newPersonSigner.flagMan)) {
                // 角色A
                addSignerToList(newPersonSigner);
            } else {
                // 角色B
                List<SignerInfoEntity> oldSigners = signatoryAdapter.getData();
                List<SignerInfoEntity> sameNameList = new ArrayList<>();
                // Each new entry is compared with the existing rows but not with the other new
                // entries. sameNameList collects the entries with no match, and matched entries
                // are dropped without any warning.
                for (SignerInfoEntity newSigner : addSignerList) {
                    boolean hasSameName = false;
                    for (SignerInfoEntity oldSigner : oldSigners) {
                        if (isSameSigner(newSigner, oldSigner)) {
                            hasSameName = true;
                        }
                    }
                    if (!hasSameName) {
                        sameNameList.add(newSigner);
                    }
                }
                signatoryAdapter.appendData(sameNameList);
            }
        }
    }

    /**
     * 添加企业签署方
     */
    @Subscribe public void addEnterpriseSigner(EventMessage<SignerInfoEntity> msg) {
        // Code 9 carries one enterprise signer, and a duplicate in role B is refused with a
        // warning instead of being appended.
        if (msg.getCode() == 9) {
            SignerInfoEntity signer = msg.getData();
            if (signer == null) {
                return;
            }
            if (SIGNER_TYPE_ENTERPRISE.equals(signer.flagMan)) {
                // 角色A
                addSignerToList(signer);
            } else {
                // 角色B
                List<SignerInfoEntity> oldSigners = signatoryAdapter.getData();
                List<SignerInfoEntity> appendSigners = new ArrayList<>();
                boolean hasSameName = false;
                for (SignerInfoEntity oldSigner : oldSigners) {
                    if (isSameSigner(signer, oldSigner)) {
                        hasSameName = true;
                    }
                }
                if (hasSameName) {
                    ItsmeToast.showWarning(context, "已添加此签署方，请勿重复添加");
                } else {
                    appendSigners.add(signer);
                    signatoryAdapter.appendData(appendSigners);
                }
            }
        }
    }

    /**
     * 编辑个人签署方
     */
    @Subscribe public void editPersonSigner(EventMessage<SignerInfoEntity> msg) {
        // Code 25 returns an edited person signer. A role-A signer goes through addSignerToList,
        // which puts it at the top instead of replacing the row at editIndex.
        if (msg.getCode() == 25) {
            SignerInfoEntity signer = msg.getData();
            if (signer == null) {
                return;
            }
            if (SIGNER_TYPE_ENTERPRISE.equals(signer.flagMan)) {
                // 角色A
                addSignerToList(signer);
            } else {
                // 角色B
                List<SignerInfoEntity> oldSigners = signatoryAdapter.getData();
                boolean hasSameName = false;
                // Row editIndex is skipped so that an unchanged signer is not reported as a
                // duplicate of itself. If nothing matches, that row is replaced in place and only
                // it is redrawn.
                for (int i = 0; i < oldSigners.size(); i++) {
                    if (i == editIndex) {
                        continue;
                    }
                    SignerInfoEntity oldSigner = oldSigners.get(i);
                    if (isSameSigner(signer, oldSigner)) {
                        hasSameName = true;
                    }
                }
                if (hasSameName) {
                    ItsmeToast.showWarning(context, "已添加此签署方，请重新修改");
                } else {
                    oldSigners.set(editIndex, signer);
                    signatoryAdapter.notifyItemChanged(editIndex);
                }
            }
        }
    }

    /**
     * 编辑企业签署方
     */
    @Subscribe public void editEnterpriseSigner(EventMessage<SignerInfoEntity> msg) {
        // Code 26 handles an edited enterprise signer with the same steps as editPersonSigner.
        if (msg.getCode() == 26) {
            SignerInfoEntity signer = msg.getData();
            if (signer == null) {
                return;
            }
            if (SIGNER_TYPE_ENTERPRISE.equals(signer.flagMan)) {
                // 角色A
                addSignerToList(signer);
            } else {
                // 角色B
                List<SignerInfoEntity> oldSigners = signatoryAdapter.getData();
                boolean hasSameName = false;
                for (int i = 0; i < oldSigners.size(); i++) {
                    if (i == editIndex) {
                        continue;
                    }
                    SignerInfoEntity oldSigner = oldSigners.get(i);
                    if (isSameSigner(signer, oldSigner)) {
                        hasSameName = true;
                    }
                }
                if (hasSameName) {
                    ItsmeToast.showWarning(context, "已添加此签署方，请重新修改");
                } else {
                    oldSigners.set(editIndex, signer);
                    signatoryAdapter.notifyItemChanged(editIndex);
                }
            }
        }
    }

    /**
     * 判断是同一个签署方
     *
     * @param newSigner 新签署方
     * @param oldSigner 旧签署方
     *
     * @return 如果是同一个签署方则true
     */
    private boolean isSameSigner(SignerInfoEntity newSigner, SignerInfoEntity oldSigner) {
        // A null on either side counts as different. The kinds must match; enterprises then
        // compare the handler and enterprise fields, and persons compare user name and true name.
        if (newSigner == null || oldSigner == null) {
            return false;
        }
        // Comparisons call equals on newSigner's fields, so the compared fields of newSigner must
        // be non-null.
        if (!newSigner.isSignatoryEnterprise.equals(oldSigner.isSignatoryEnterprise)) {
            return false;
        }
        if (SIGNER_TYPE_ENTERPRISE.equals(newSigner.isSignatoryEnterprise)) {
            if (!newSigner.handleByOther.equals(oldSigner.handleByOther)
                    || !newSigner.handleByOtherUserName.equals(oldSigner.handleByOtherUserName)
                    || !newSigner.signatoryEnterpriseId.equals(oldSigner.signatoryEnterpriseId)
                    || !newSigner.signatoryEnterpriseName.equals(oldSigner.signatoryEnterpriseName)) {
                return false;
            }
        } else {
            if (!newSigner.signatoryUserName.equals(oldSigner.signatoryUserName)
                    || !newSigner.signatoryTrueName.equals(oldSigner.signatoryTrueName)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Shared by the back arrow and the system back key. The dialog is set non-cancelable, "sure"
     * finishes the activity and "cancel" does nothing.
     */
    private void confirmExit() {
        CommonDialog commonDialog = new CommonDialog(context).setTitle(getString(R.string.confirm_give_up_launch_sign));
        commonDialog.setCancelable(false);
        commonDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override public void onSure() {
                finish();
            }

            @Override public void onCancel() {

            }
        });
        commonDialog.show();
    }

    /**
     * 结束发起任务
     */
    @Subscribe public void finishLaunch(EventMessage<Object> msg) {
        // Code 12 closes this screen from wherever the message is posted.
        if (msg.getCode() == 12) {
            finish();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the handlers stop receiving messages once
        // the activity is destroyed.
        EventBusManager.unregister(context);
    }
}
