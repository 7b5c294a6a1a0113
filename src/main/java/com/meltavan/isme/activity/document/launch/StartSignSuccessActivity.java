/*
 * Shows the screen reached after a signing has been started. Leaving it by the back arrow, the
 * system back key or the return-to-documents button always goes through exitPage. exitPage
 * finishes the activity and posts an EventMessage built with 12 via EventBusManager. The
 * return-to-documents path then also opens the route "/itsme/DocumentActivity".
 */
package com.meltavan.isme.activity.document.launch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Package com.meltavan.isme.activity.document.launch
 * @Description: 发起签署-成功
 */
@Route(path = "/itsme/StartSignSuccessActivity")
public class StartSignSuccessActivity extends BaseActivity {

  /**
   * Filled by StartSignSuccessActivity_ViewBinding and set to null when that binding is unbound.
   */
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_start_sign_success;
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void initListener() {
    // The title is set here; initView and loadData are empty.
    tvTitle.setText(getString(R.string.start_sign));
  }

  @Override
  protected void loadData() {

  }

  /**
   * Only these two ids are wired to this method. Any other id matches no case and does nothing.
   */
  @OnClick({R.id.iv_back, R.id.tv_back_document})
  public void OnClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        exitPage();
        break;
      case R.id.tv_back_document:
        backToDocument();
        break;
    }
  }

  private void exitPage(){
    finish();
    // Posted after finish(). finish only schedules teardown, so this post still runs in the same
    // call.
    EventBusManager.post(new EventMessage<>(12));
  }

  private void backToDocument(){
    // Runs exitPage first, so the event is already posted and this screen is finishing before the
    // document screen is opened.
    exitPage();
    ARouter.getInstance().build("/itsme/DocumentActivity").navigation();
  }

  /**
   * Does not call super. exitPage already finishes the activity and posts the event.
   */
  @Override
  public void onBackPressed() {
    exitPage();
  }
}
