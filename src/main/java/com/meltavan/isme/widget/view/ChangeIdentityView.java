/*
 * Lists identity entries in a scrolling list with a create-enterprise row, reporting choices
 * through ChangeIdentityClickListener. The only constructor takes the entry list, which is shared
 * with the adapter and used again to resolve item clicks. When the list holds more than three
 * entries, the container gets a fixed height so the list scrolls instead of growing.
 */
package com.meltavan.isme.widget.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.ChangeIdentityEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.ChangeIdentityAdapter;

import java.util.List;

public class ChangeIdentityView extends LinearLayout {

  /**
   * Above this count the container height is fixed; e.g. 4 entries trigger the cap, 3 do not.
   */
  private static final int maxVisibleItems = 3;

  @BindView(R.id.rv_content)
  RecyclerView rvContent;

  @BindView(R.id.ll_create_enterprise)
  LinearLayout llCreateEnterprise;

  @BindView(R.id.rl_content)
  RelativeLayout rlContent;

  private List<ChangeIdentityEntity> entities;

  private ChangeIdentityAdapter adapter;

  private ChangeIdentityClickListener listener;

  public void setOnChangeIdentityClickListener(ChangeIdentityClickListener listener) {
    this.listener = listener;
  }

  public interface ChangeIdentityClickListener {
    void onItemClick(ChangeIdentityEntity identity, int position);

    void onCreateEnterpriseClick();
  }

  public ChangeIdentityView(Context context, List<ChangeIdentityEntity> entities) {
    super(context);
    this.entities = entities;
    initView();
  }

  private void initView() {
    View contentView = inflate(getContext(), R.layout.view_change_identity, this);
    ButterKnife.bind(this, contentView);
    // The adapter gets the same list object, so positions from its clicks index straight into
    // entities.
    adapter = new ChangeIdentityAdapter(getContext(), entities);
    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        if (null != listener)
          listener.onItemClick(entities.get(position), position);
      }

      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
      }
    });
    // Cap the list height when there are more identities than fit
    if (null != entities && entities.size() > maxVisibleItems) {
      ViewGroup.LayoutParams params = rlContent.getLayoutParams();
      // Uses the dp_196 dimension; a null list skips the cap because of the null check.
      params.height = getResources().getDimensionPixelSize(R.dimen.dp_196);
      rlContent.setLayoutParams(params);
    }
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    rvContent.setLayoutManager(linearLayoutManager);
    rvContent.setAdapter(adapter);
    // Disables the over-scroll effect at the list ends.
    rvContent.setOverScrollMode(View.OVER_SCROLL_NEVER);
  }

  @OnClick({R.id.ll_create_enterprise})
  public void onClick(View v) {
    // Only the create-enterprise row is bound to this method, so the default branch does nothing.
    switch (v.getId()) {
      case R.id.ll_create_enterprise:
        if (null != listener)
          listener.onCreateEnterpriseClick();
        break;
      default:
        break;
    }
  }

}
