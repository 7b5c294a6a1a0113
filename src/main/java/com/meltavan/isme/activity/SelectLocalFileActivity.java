/*
 * Lets the user pick a file and hands it either to a sign-info setup screen or to an event post,
 * depending on the injected type. initListener starts a load through EssMimeTypeCollection with
 * the "pdf" argument. Its onFileLoad callback fills the list behind a leading entry that opens a
 * file browser instead. A file from the list or the browser goes through handleFileSelected, which
 * rejects sizes of MAX_FILE_SIZE_MB or more and then either opens StartSignInfoSetActivity or
 * posts event code 19, finishing in both cases. An event with code 12 also closes the screen.
 */
package com.meltavan.isme.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.LocalFileEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.LocalFileAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evvilio.filepickerlibrary.FilePicker;
import com.evvilio.filepickerlibrary.loader.EssMimeTypeCollection;
import com.evvilio.filepickerlibrary.model.EssFile;
import com.evvilio.filepickerlibrary.util.FileSizeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/itsme/SelectLocalFileActivity")
public class SelectLocalFileActivity extends BaseActivity implements EssMimeTypeCollection.EssMimeTypeCallbacks {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private Context context = this;

    /**
     * Request code for the file browser; onActivityResult acts only on this code when the result
     * is RESULT_OK.
     */
    private static final int REQUEST_CODE_PICK_FILE = 0x0A;

    /**
     * Only TYPE_SIGN_INFO and TYPE_EVENT_POST lead anywhere; for any other value,
     * handleFileSelected does nothing after the size check.
     */
    @Autowired
    int type;
    public static final int TYPE_SIGN_INFO = 0x00;
    public static final int TYPE_EVENT_POST = 0x01;

    /**
     * Compared with the size FileSizeUtil returns for unit argument 3; because the test is >=, a
     * file at exactly 10 is rejected.
     */
    private static final double MAX_FILE_SIZE_MB = 10;//文件大小

    private List<LocalFileEntity> files;
    private LocalFileAdapter adapter;
    /**
     * onCreate binds it to this activity and callback, and must run before load in initListener.
     */
    private EssMimeTypeCollection mimeTypeCollection = new EssMimeTypeCollection();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_local_file;
    }

    @Override
    protected void initView() {
        ARouter.getInstance().inject(context);
        EventBusManager.register(context);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.select_local_file));

        mimeTypeCollection.onCreate(this, this);
        mimeTypeCollection.load("pdf", 2, 3);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        // Replaced in onFileLoad(). Item clicks index this field, so it must stay the list the adapter
        // shows.
        files = new ArrayList<>();
        // The adapter starts with an empty list, so there is no browser entry at position 0 until
        // onFileLoad runs.
        adapter = new LocalFileAdapter(context, files);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // the first item opens the file browser
                if (position == 0) {
                    // Position 0 is the placeholder LocalFileEntity(1) that onFileLoad() always puts first.
                    FilePicker.from(SelectLocalFileActivity.this)
                            .chooseBrowser()
                            .setMaxCount(1)
                            .setRequestCode(REQUEST_CODE_PICK_FILE).start();
                } else {
                    // Entries picked from the list skip the .pdf name check that browser picks get
                    // in onActivityResult.
                    LocalFileEntity file = files.get(position);
                    handleFileSelected(file);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onFileLoad(List<EssFile> list) {
        // A new list is built on each callback, so a repeated load replaces the rows instead of
        // appending. For example, three files give four rows, with the browser entry at 0.
        files = new ArrayList<>();
        files.add(new LocalFileEntity(1));
        for (EssFile appFile : list
                ) {
            LocalFileEntity file = new LocalFileEntity();
            file.name = appFile.getName();
            file.type = 0;
            file.size = FileSizeUtil.getFileOrFilesSize(appFile.getAbsolutePath(), 3);
            file.path = appFile.getAbsolutePath();
            files.add(file);
        }
        adapter.setData(files);
    }

    @Override
    public void onFileReset() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled browser returns a different resultCode and is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_FILE:
                    // The browser returns its selection under this key; setMaxCount(1) limits it
                    // to one file, and only the first entry is used.
                    ArrayList<EssFile> list = data.getParcelableArrayListExtra("extra_result_selection");
                    if (list.size() > 0) {
                        EssFile appFile = list.get(0);
                        LocalFileEntity file = new LocalFileEntity();
                        file.name = appFile.getName();
                        file.type = 0;
                        file.size = FileSizeUtil.getFileOrFilesSize(appFile.getAbsolutePath(), 3);
                        file.path = appFile.getAbsolutePath();
                        // The check ignores case, so a name ending in ".PDF" is accepted too.
                        if (!file.name.toLowerCase(Locale.ROOT).endsWith(".pdf")) {
                            ToastUtil.show2(context, "请选择pdf文件");
                        } else {
                            handleFileSelected(file);
                        }
                    }
                    break;
            }
        }
    }

    private void handleFileSelected(LocalFileEntity file) {
        // Both list and browser picks pass this check first; for example, a size of 10.0 is
        // rejected and 9.99 passes.
        if (file.size >= MAX_FILE_SIZE_MB) {
            ItsmeToast.showWarning(context, "文件大小不得超过" + MAX_FILE_SIZE_MB + "M");
        } else {
            // Both branches finish the activity after handing the file on.
            switch (type) {
                case TYPE_SIGN_INFO:
                    openSignInfoSet(file);
                    break;
                case TYPE_EVENT_POST:
                    postSelectedFile(file);
                    break;
            }
        }
    }

    private void openSignInfoSet(LocalFileEntity file) {
        // The file travels as a Parcelable extra, so LocalFileEntity must stay Parcelable.
        ARouter.getInstance().build("/itsme/StartSignInfoSetActivity").withParcelable("entity", file).navigation();
        finish();
    }

    private void postSelectedFile(LocalFileEntity file) {
        // Event code 19 carries the chosen file to registered subscribers before this screen
        // closes.
        EventBusManager.post(new EventMessage<>(19, file));
        finish();
    }

    /**
     * No threadMode is given, so EventBus delivers on the posting thread; code 12 lets other
     * screens close this one.
     */
    @Subscribe()
    public void event(EventMessage<Object> event) {
        if (event.getCode() == 12) {
            finish();
        }
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the destroyed activity stops receiving
        // events.
        EventBusManager.unregister(context);
    }
}
