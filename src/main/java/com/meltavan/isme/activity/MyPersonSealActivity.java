/*
 * Shows the current user's seals in a two-column grid and lets the user add a seal, make one the
 * default, or delete one. loadData builds the grid and requests the seal list. sealsListener fills
 * the adapter, appends an "add" entry at the end and records the default seal's id in
 * defaultSealId. Tapping a seal can open a bottom menu that leads to setDefaultSeal, or to
 * confirmDelete and then deleteSeal. Each of those requests re-queries the list through the same
 * sealsListener on success, and so does an EventBus message with code 13.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.QueryUserSealsEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.BottomDialogMenuEntity;
import com.meltavan.hbhx.couple.entity.MyPersonSealEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.MyPersonSealAdapter;
import com.meltavan.isme.adapter.itemdecoration.GridItemDecoration;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonBottomDialog;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/itsme/MyPersonSealActivity")
public class MyPersonSealActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * After each successful query, its data is the server's seal list followed by one trailing add
     * entry.
     */
    private MyPersonSealAdapter adapter;
    /**
     * Read from UserManager in loadData; its userUuid scopes the query and delete requests made
     * later.
     */
    private User user;

    /**
     * A new dialog is built on each showSealMenu call, and the menu's click listener dismisses
     * this latest instance.
     */
    private CommonBottomDialog menuDialog;
    /**
     * Id of the seal whose isDefault is "1" in the latest list; it is sent along with the newly
     * chosen id when setting a default. If no seal in a response has "1", the previous value is
     * kept, which is null before any response.
     */
    private String defaultSealId;

    private Context context = this;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_person_seal;
    }

    @Override
    protected void initView() {
        // Registers this screen for EventBus messages so addSealSuccess can refresh the list;
        // onDestroy unregisters the same context.
        EventBusManager.register(context);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.mine_seal));
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();

        // The adapter starts on an empty list; real items arrive in sealsListener.onSuccess.
        List<MyPersonSealEntity> data = new ArrayList<>();

        rvContent.setLayoutManager(new GridLayoutManager(context, 2));
        GridItemDecoration decoration = new GridItemDecoration.Builder(context)
                .setIncludeEdge(false)
                .build();
        rvContent.addItemDecoration(decoration);
        adapter = new MyPersonSealAdapter();
        adapter.setData(data);
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int i) {
                // the last item is the "add seal" entry
                if(i + 1 == adapter.getData().size()){
                    // Reached when i + 1 equals the size. For example, with three seals the list
                    // holds four items, so position 3 lands here and positions 0 to 2 go to the
                    // else branch.
                    ARouter.getInstance().build("/itsme/AddSealActivity").navigation();
                }else {
                    MyPersonSealEntity entity = adapter.getData().get(i);
                    // Only seals whose isDefault is "2" open the menu; a tap on any other seal
                    // does nothing.
                    if("2".equals(entity.isDefault)){
                        showSealMenu(entity);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int i) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        // Each of sealsListener's three callbacks dismisses this indicator.
        showLoading(false);
        ApiManage.getInstance().queryUserSeals(user.userUuid, sealsListener);
    }

    /**
     * Shared by the first load and by every refresh after a set-default, a delete or an add, so
     * all of them render results the same way.
     */
    private RxResultListener<QueryUserSealsEntity> sealsListener = new RxResultListener<QueryUserSealsEntity>() {
        @Override
        public void onSuccess(String code, String msg, QueryUserSealsEntity entity) {
            dismissLoading();

            // placeholder item shown as the "add seal" entry
            MyPersonSealEntity sealEntity = new MyPersonSealEntity();
            // Only isAdd is set; with no usId or isDefault, the placeholder can never match the
            // default check below.
            sealEntity.isAdd = true;
            // Appending to the response's own list keeps the add entry in the last position, which
            // onItemClick relies on.
            entity.user_seals.add(sealEntity);

            // If several seals carry "1", the last one in list order wins.
            for (MyPersonSealEntity seal : entity.user_seals) {
                if("1".equals(seal.isDefault)){
                    defaultSealId = seal.usId;
                }
            }

            adapter.setData(entity.user_seals);
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            // Failures leave the grid's previous contents in place and only show the server
            // message.
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    /**
     * Positions 0, 1 and 2 in the switch match set default, delete and cancel in the order the
     * entries are added, so reordering the list also requires changing the switch.
     */
    private void showSealMenu(MyPersonSealEntity seal) {
        List<BottomDialogMenuEntity> list = new ArrayList<>();
        list.add(new BottomDialogMenuEntity(getResources().getColor(R.color.color_333333), getString(R.string.set_default)));
        list.add(new BottomDialogMenuEntity(getResources().getColor(R.color.color_ff0000), getString(R.string.delete)));
        list.add(new BottomDialogMenuEntity(getResources().getColor(R.color.color_919191), getString(R.string.cancel)));

        menuDialog = new CommonBottomDialog(context);
        menuDialog.setMenuItems(list).setMenuClickListener(new CommonBottomDialog.MenuClickListener() {
            @Override
            public void onMenuClick(BottomDialogMenuEntity entity, int position) {
                switch (position){
                    case 0:
                        // The dialog closes right after the request starts; the result arrives
                        // later through setDefaultListener.
                        setDefaultSeal(seal.usId);
                        menuDialog.dismiss();
                        break;
                    case 1:
                        // Nothing is sent yet: confirmDelete asks first, and only its onSure path
                        // calls deleteSeal.
                        confirmDelete(seal.usId);
                        menuDialog.dismiss();
                        break;
                    case 2:
                        menuDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        menuDialog.show();
    }

    /**
     * Choosing cancel in this dialog does nothing, so the seal is kept.
     */
    private void confirmDelete(final String sealId) {
        CommonDialog dialog = new CommonDialog(this)
                .setTitle(getString(R.string.confirm_delete_seal));
        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                deleteSeal(sealId);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private void deleteSeal(String sealId) {
        showLoading(false);
        ApiManage.getInstance().deleteUserSeal(user.userUuid, sealId, deleteListener);
    }

    /**
     * On success the loading indicator stays up through the follow-up query, and sealsListener
     * dismisses it. The failure paths dismiss it here because no query follows them.
     */
    private RxResultListener<Object> deleteListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object data) {
            ApiManage.getInstance().queryUserSeals(user.userUuid, sealsListener);
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ToastUtil.show2(context, msg);
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            ToastUtil.show2(context, throwable.getMessage());
        }
    };

    /**
     * Sends the chosen seal id together with defaultSealId, so the previous default comes from the
     * last successful query.
     */
    private void setDefaultSeal(String sealId) {
        showLoading(false);
        ApiManage.getInstance().setDefaultUserSeal(sealId, defaultSealId, setDefaultListener);
    }

    /**
     * On success the indicator stays up until the re-query's sealsListener dismisses it; on
     * failure or error it is dismissed here.
     */
    private RxResultListener<Object> setDefaultListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object data) {
            ApiManage.getInstance().queryUserSeals(user.userUuid, sealsListener);
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ToastUtil.show2(context, msg);
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            ToastUtil.show2(context, throwable.getMessage());
        }
    };

    /**
     * Receives every EventMessage posted while registered; only code 13 triggers a success toast
     * and a fresh query, and other codes are ignored.
     */
    @Subscribe
    public void addSealSuccess(EventMessage<Object> eventMessage){
        if(eventMessage.getCode() == 13){
            ItsmeToast.show(context, R.drawable.ic_toast_success, getString(R.string.add_seal_success));
            showLoading(false);
            ApiManage.getInstance().queryUserSeals(user.userUuid, sealsListener);
        }
    }

    /**
     * iv_back is the only view bound to this method, and it closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every request started here uses one of these three listeners, so all three are
        // cancelled; the EventBus registration from initView is dropped last.
        sealsListener.cancel();
        setDefaultListener.cancel();
        deleteListener.cancel();
        EventBusManager.unregister(context);
    }

}
