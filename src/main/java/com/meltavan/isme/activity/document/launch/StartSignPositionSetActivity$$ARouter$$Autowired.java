/*
 * Copies launch extras from the target activity's Intent into its routed fields. It casts the
 * target to StartSignPositionSetActivity and reads each extra by its key. For each object field
 * that comes back null, it logs an error and carries on. The int and boolean fields pass their own
 * current values as defaults, so a missing extra leaves them unchanged.
 */
package com.meltavan.isme.activity.document.launch;

import android.util.Log;

import com.meltavan.hbhx.couple.entity.LocalFileEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

/**
 * The activity runs inject through ARouter.getInstance().inject in initView. This must happen
 * before anything reads localFile, signerList or the other routed fields.
 */
public class StartSignPositionSetActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StartSignPositionSetActivity substitute = (StartSignPositionSetActivity)target;
    // Key "entity" must hold a Parcelable LocalFileEntity. If it is missing, the field is set to
    // null and only a log line is written.
    substitute.localFile = (com.meltavan.hbhx.couple.entity.LocalFileEntity) substitute.getIntent().getParcelableExtra("entity");
    if (null == substitute.localFile) {
      Log.e("ARouter::", "The field 'localFile' is null, in class '" + StartSignPositionSetActivity.class.getName() + "!");
    }
    substitute.endDate = substitute.getIntent().getStringExtra("endDate");
    if (null == substitute.endDate) {
      Log.e("ARouter::", "The field 'endDate' is null, in class '" + StartSignPositionSetActivity.class.getName() + "!");
    }
    substitute.signSequenceType = substitute.getIntent().getStringExtra("signSequenceType");
    if (null == substitute.signSequenceType) {
      Log.e("ARouter::", "The field 'signSequenceType' is null, in class '" + StartSignPositionSetActivity.class.getName() + "!");
    }
    // Unchecked cast of the Serializable extra "signerList" to ArrayList. The element type is not
    // verified here, so a list of another type only fails later, where a SignerInfoEntity member
    // is read.
    substitute.signerList = (ArrayList) substitute.getIntent().getSerializableExtra("signerList");
    if (null == substitute.signerList) {
      Log.e("ARouter::", "The field 'signerList' is null, in class '" + StartSignPositionSetActivity.class.getName() + "!");
    }
    substitute.remark = substitute.getIntent().getStringExtra("remark");
    if (null == substitute.remark) {
      Log.e("ARouter::", "The field 'remark' is null, in class '" + StartSignPositionSetActivity.class.getName() + "!");
    }
    // Primitive extras cannot be null, so there is no log for these two. The field's existing
    // value is the fallback: 0 for certType and false for isPreviewPdf if nothing set them
    // earlier.
    substitute.certType = substitute.getIntent().getIntExtra("certType", substitute.certType);
    substitute.isPreviewPdf = substitute.getIntent().getBooleanExtra("isPreviewPdf", substitute.isPreviewPdf);
  }
}
