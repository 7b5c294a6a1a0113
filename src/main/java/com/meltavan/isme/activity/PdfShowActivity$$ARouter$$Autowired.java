/*
 * Copies a PdfShowActivity's intent extras into its fields when ARouter injects it: the
 * serializable "pdfFile" extra becomes pdfFile and the "title" string becomes title.
 */
package com.meltavan.isme.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;

public class PdfShowActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PdfShowActivity substitute = (PdfShowActivity)target;
    // A missing extra leaves pdfFile null, and an extra of another type makes the cast throw
    // ClassCastException.
    substitute.pdfFile = (File)substitute.getIntent().getSerializableExtra("pdfFile");
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
