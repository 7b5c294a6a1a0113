/*
 * Shows the current user's contacts in a pull-to-refresh list sorted by first pinyin letter, with
 * sticky letter headers, a side letter bar for jumping and a name-or-phone search box. loadData
 * wires every listener and then requests the list. contactListener receives each reply, keeps the
 * full list in contacts, and hands a sorted copy to both the adapter and SuspensionDecoration,
 * which are updated together at every change. Search, refresh and the event-bus hook all reset or
 * reload that shared state. smoothMoveToPosition, helped by targetPosition and pendingScroll,
 * brings a chosen row up just under the header.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.ChineseCharacterHelper;
import com.meltavan.hbhx.basics.util.DensityUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.basicsui.superdecoration.SuspensionDecoration;
import com.meltavan.hbhx.basicsui.view.TextWatcherImpl;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.ContactList;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ContactEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.PinyinUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.ContactShowAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.king.view.slidebar.SlideBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanyusong.y_divideritemdecoration.Dp2Px;
import com.yinglan.keyboard.HideUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/itsme/MyContactActivity")
public class MyContactActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.state_view)
    StateView stateView;
    @BindView(R.id.et_name_or_phone)
    EditText etNameOrPhone;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.slide_bar)
    SlideBar slideBar;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;

    /**
     * The activity itself, kept as a Context for the adapter, decoration, dimension conversion and
     * toasts, including from inner listeners.
     */
    private Context context = this;
    private ContactShowAdapter contactAdapter;
    /**
     * Full unfiltered list from the latest successful reply, and the source the search box filters
     * from; the adapter only ever holds copies or filtered subsets of it. It starts empty, so
     * searching before the first reply shows nothing.
     */
    private List<ContactEntity> contacts = new ArrayList<>();
    private User user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_contact;
    }

    @Override
    protected void initView() {
        EventBusManager.register(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.my_contact));
        tvMore.setVisibility(View.VISIBLE);
        tvMore.setText(getString(R.string.new_create));
        srlContent.setEnableLoadmore(false);
    }

    /**
     * Draws the sticky letter headers; its data is replaced together with the adapter's on every
     * sort or search so header positions match the rows.
     */
    private SuspensionDecoration suspensionDecoration;

    @Override
    protected void loadData() {
        // Must be set before loadContacts, which reads user.userUuid.
        user = UserManager.getInstance().getCurrentUser();
        contactAdapter = new ContactShowAdapter(context, new ArrayList<>());
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        // Given the still-empty contacts list here; sortAndShowContacts and the search box later
        // swap in whatever list the adapter shows.
        rvContent.addItemDecoration(suspensionDecoration = new SuspensionDecoration(context, contacts));
        // Headers are 27 dp tall with 14 sp text; smoothMoveToPosition subtracts the same 27 so a
        // target row ends up just below a header instead of under it.
        suspensionDecoration.setTitleFontColor(getResources().getColor(R.color.color_919191))
                .setTitleBgColor(getResources().getColor(R.color.color_eeeeee))
                .setTitlePaddingLeft(DensityUtil.dp2px(context, 18f))
                .setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, getResources().getDisplayMetrics()))
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));

        // Second half of the two-step jump: after a far-off target was requested, wait for the
        // first scroll to settle, then call smoothMoveToPosition again, which now finds the row on
        // screen and aligns it.
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Cleared before the call so the follow-up scroll, which itself ends in an
                    // idle state, does not start another round.
                    pendingScroll = false;
                    smoothMoveToPosition(recyclerView, targetPosition);
                }
            }

        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(contactAdapter);

        slideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched, String touchedLetter) {
                // Searches the adapter's current data, not contacts, so while a search is active
                // only matching rows can be jumped to; if no name fits the touched letter, nothing
                // scrolls.
                List<ContactEntity> contacts = contactAdapter.getData();
                // '#' stops at the first name whose first character ChineseCharacterHelper calls
                // special; the comparator sorts those names last.
                if ("#".equals(touchedLetter)) {
                    for (ContactEntity contact : contacts) {
                        // Empty names have no first letter to test; they are skipped and sit at
                        // the top of the sorted list.
                        if (StringUtils.isEmpty(contact.contact_name))
                            continue;
                        char firstChar = contact.contact_name.charAt(0);
                        boolean isSpecial = ChineseCharacterHelper.isSpecialChar(String.valueOf(firstChar));
                        if (isSpecial) {
                            int positon = contacts.indexOf(contact);
                            smoothMoveToPosition(rvContent, positon);
                            break;
                        }
                    }
                } else {
                    // Any other letter is compared with the uppercased first pinyin letter of each
                    // name, e.g. touching "Z" stops at the first name whose first pinyin letter is
                    // "z"; since the list is sorted by that letter, the first hit is the top of
                    // that group.
                    for (ContactEntity contact : contacts) {
                        if (StringUtils.isEmpty(contact.contact_name))
                            continue;
                        if (PinyinUtil.getFirstPinyinLetter(contact.contact_name)
                                .toUpperCase().equals(touchedLetter)) {
                            int positon = contacts.indexOf(contact);
                            smoothMoveToPosition(rvContent, positon);
                            break;
                        }
                    }
                }
            }
        });

        contactAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position indexes the adapter's current data, so the right contact is taken even
                // while the list is filtered; it is passed as "entity" with type 1, and returning
                // true consumes the long press.
                ContactEntity contactEntity = contactAdapter.getData().get(position);
                ARouter.getInstance().build("/itsme/ContactAddChangeActivity")
                        .withInt("type", 1)
                        .withSerializable("entity", contactEntity)
                        .navigation();
                return true;
            }
        });

        etNameOrPhone.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the visible list on each keystroke from the full contacts list, keeping
                // its sorted order: a contact stays if its name or phone contains the typed text,
                // case-sensitively. Empty text matches every contact, so clearing the box restores
                // the whole list.
                List<ContactEntity> datas = new ArrayList<>();
                for (ContactEntity contact : contacts) {
                    if (contact.contact_name.contains(s) ||
                            contact.contact_phone.contains(s))
                        datas.add(contact);
                }
                suspensionDecoration.setData(datas);
                contactAdapter.setData(datas);

                // Drops any pending two-step jump, whose position belonged to the previous list,
                // and returns to the top.
                targetPosition = 0;
                pendingScroll = false;
                rvContent.smoothScrollToPosition(0);
            }
        });

        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetry() {
                // Retry from the error or empty state shows the loading overlay and requests
                // again; the reply lands in the same contactListener.
                showLoading();
                loadContacts();
            }
        });

        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@android.support.annotation.NonNull RefreshLayout refreshLayout) {
                // Clears the search text so the box agrees with the unfiltered list that
                // sortAndShowContacts shows after the reload.
                etNameOrPhone.setText("");
                loadContacts();
            }
        });

        // Only the first load uses the loading overlay; later reloads through pull-to-refresh rely
        // on the refresh header.
        showLoading();
        loadContacts();
    }

    private void loadContacts() {
        // The two other arguments are passed as null; every caller shares contactListener, so all
        // replies go through the same handlers.
        ApiManage.getInstance().queryContacts(
                user.userUuid, null, null, contactListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the shared contactListener and undoes the event-bus registration made in
        // initView.
        contactListener.cancel();
        EventBusManager.unregister(this);
    }

    /**
     * Handles every contact reply. Each branch first ends the refresh animation after 100 ms,
     * marked as success or failure, and then dismisses the loading overlay.
     */
    private RxResultListener<ContactList> contactListener = new RxResultListener<ContactList>() {
        @Override
        public void onSuccess(String code, String msg, ContactList entity) {
            srlContent.finishRefresh(100, true);
            dismissLoading();
            hideStateView();
            // Keeps the reply's list as the search source; sortAndShowContacts sorts this same
            // list in place, so search results also come out sorted.
            contacts = entity.contacts;
            sortAndShowContacts(entity.contacts);
            // The empty state appears only when the reply had no contacts at all.
            if (contactAdapter.getData().size() == 0)
                showEmpty(getString(R.string.not_contact));
        }

        @Override
        public void onFailure(String code, String msg) {
            srlContent.finishRefresh(100, false);
            dismissLoading();
            ItsmeToast.showWarning(context, msg);
            // A failed reload keeps the previous list on screen; the network error state appears
            // only when nothing is shown.
            if (contactAdapter.getData().size() == 0)
                showNetworkState();
        }

        @Override
        public void onError(Throwable e) {
            srlContent.finishRefresh(100, false);
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
            // Same rule as onFailure: keep any shown list, otherwise show the network state.
            if (contactAdapter.getData().size() == 0)
                showNetworkState();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage<Object> msg) {
        // Only code 2 is handled: it starts the refresh animation in code, which calls the
        // OnRefreshListener and so clears the search and reloads; any other code is ignored.
        switch (msg.getCode()) {
            case 2:
                srlContent.autoRefresh();
                break;
        }
    }

    private void sortAndShowContacts(List<ContactEntity> contacts) {
        // Order: empty names first, then names by first pinyin letter ignoring case, then names
        // whose first character is special. Example: names with first letters b, a and a special
        // character come out a, b, special. Collections.sort is stable, so names sharing a letter
        // keep their reply order.
        Collections.sort(contacts, new Comparator<ContactEntity>() {
            @Override
            public int compare(ContactEntity contact1, ContactEntity contact2) {
                if (StringUtils.isEmpty(contact1.contact_name))
                    return StringUtils.isEmpty(contact2.contact_name) ? 0 : -1;
                if (StringUtils.isEmpty(contact2.contact_name))
                    return 1;
                if (ChineseCharacterHelper.isSpecialChar(String.valueOf(contact1.contact_name.charAt(0))))
                    return ChineseCharacterHelper.isSpecialChar(String.valueOf(contact2.contact_name.charAt(0))) ? 0 : 1;
                if (ChineseCharacterHelper.isSpecialChar(String.valueOf(contact2.contact_name.charAt(0))))
                    return -1;

                return PinyinUtil.getFirstPinyinLetter(contact1.contact_name)
                        .compareToIgnoreCase(PinyinUtil.getFirstPinyinLetter(contact2.contact_name));
            }
        });
        // The adapter and decoration get a copy, so later filtering, which swaps their data, never
        // alters contacts.
        List<ContactEntity> copyDatas = new ArrayList<>(contacts);
        suspensionDecoration.setData(copyDatas);
        contactAdapter.setData(copyDatas);
    }

    @OnClick({R.id.iv_back, R.id.tv_more})
    public void onClick(View view) {
        // Back hides the soft keyboard before finishing; tv_more opens ContactAddChangeActivity
        // with type 0 and no contact, unlike the long-press path.
        switch (view.getId()) {
            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.tv_more:
                ARouter.getInstance().build("/itsme/ContactAddChangeActivity")
                        .withInt("type", 0)
                        .navigation();
                break;
        }
    }

    /**
     * Row to align once a long scroll stops; set only by the off-screen branch of
     * smoothMoveToPosition and reset to 0 by the search box.
     */
    private int targetPosition;
    /**
     * True while that follow-up alignment is still owed; the scroll listener consumes it at the
     * next idle state.
     */
    private boolean pendingScroll;

    /**
     * Scrolls so row n sits just under the sticky header, in one or two steps. Example with rows 5
     * to 12 on screen: n = 3 is above them, so it scrolls straight there; n = 8 gives deltaY 3,
     * and the list scrolls by the top of the fourth child minus 27; n = 20 is first scrolled into
     * view and recorded, and the scroll listener re-enters here once idle to align it.
     */
    private void smoothMoveToPosition(RecyclerView rv, int n) {
        // 获取当前可见的第一项和最后一项位置
        int firstItemPosition = rv.getChildLayoutPosition(rv.getChildAt(0));
        int lastItemPosition = rv.getChildLayoutPosition(rv.getChildAt(rv.getChildCount() - 1));
        Log.i("smc", "smoothMoveToPosition: " + "firstItemPosition::" + firstItemPosition + " lastItemPosition::" + lastItemPosition + "\n");
        if (n < firstItemPosition) {//目标项在第一项之前，直接滚过去
            rv.smoothScrollToPosition(n);
        } else if (n <= lastItemPosition) { // 如果目标项已经在屏幕内可见，计算并滚动到可见位置
            int deltaY = n - firstItemPosition;
            // deltaY turns a layout position into an index among the attached children, so it must
            // fall inside getChildCount before getChildAt is used.
            if (deltaY >= 0 && deltaY < rv.getChildCount()) {
                int resultTop = rv.getChildAt(deltaY).getTop();
                rv.smoothScrollBy(0, resultTop - Dp2Px.convert(context, 27));
            }
        } else { // 如果目标项不在屏幕内可见，则把目标项滚动到屏幕最后一项
            rv.smoothScrollToPosition(n);
            // 然后在去做滚动，但是会出现延迟.把他存起来并改变状态用来判断RecyclerView是否已经停止
            targetPosition = n;
            pendingScroll = true;
        }
    }

}
