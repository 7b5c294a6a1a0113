/*
 * Collects a feedback message, a type and an optional photo and submits them to the server. The
 * type comes from a full-screen popup list that is built once and defaults to OTHER. The photo
 * comes either from a single-item file picker or from the camera after a permission check in
 * FeedbackActivityPermissionsDispatcher. Both routes return through onActivityResult, which stores
 * the path in photoPath and shows a preview. Submitting reads the text on the UI thread, then
 * encodes the photo and calls the feedback API on a new thread, and resultListener reports the
 * outcome and closes the screen on success.
 */
package com.meltavan.isme.activity.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.FeedbackType;
import com.meltavan.hbhx.couple.entity.TagEntity;
import com.meltavan.hbhx.couple.util.CommonUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.SelectPhotoSourceDialog;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.meltavan.isme.widget.view.SelectFeedbackTypeView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.evvilio.filepickerlibrary.FilePicker;
import com.evvilio.filepickerlibrary.model.EssFile;
import com.yinglan.keyboard.HideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 意见反馈
 */
@Route(path = "/itsme/FeedbackActivity")
@RuntimePermissions
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_select_type)
    LinearLayout llSelectType;
    @BindView(R.id.ll_upload_pic)
    LinearLayout llUploadPic;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_feedback_type)
    TextView tvFeedbackType;
    @BindView(R.id.iv_feedback_pic)
    ImageView ivFeedbackPic;
    @BindView(R.id.iv_clear_pic)
    ImageView ivClearPic;
    /**
     * Built once by initTypePopup. It is toggled below the type row and dismissed by a selection,
     * a tap on its backdrop, or onDestroy.
     */
    private PopupWindow typePopup;
    /**
     * Value sent as suggest_type. It is written only through setFeedbackType so the label shown
     * stays in step with it.
     */
    private String feedbackType;
    private Context context = this;
    /**
     * Path of the photo to upload. Either result route sets it, clearPhoto resets it to empty, and
     * the submit thread reads it, sending no picture when it is empty or null.
     */
    private String photoPath;
    /**
     * Output file of the latest camera capture. onActivityResult reads its path because the camera
     * returns no data.
     */
    private File photoFile;

    /**
     * Request code handed to PermissionUtil when camera permission is permanently refused. Its
     * return reruns the permission check whatever the result code.
     */
    private static final int REQUEST_CODE_SETTINGS = 2;
    /**
     * Request code of the file picker, whose result carries the chosen files as a list.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO_DEFAULT = 10;
    /**
     * Request code of the camera capture started by takePhoto.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 20;

    /**
     * content and userUuid are captured on the UI thread before the worker thread starts;
     * uploadPic is filled by that thread.
     */
    private String content;
    private String userUuid;
    private String uploadPic;

    /**
     * Every outcome dismisses the loading shown by submitFeedback. Only success closes the screen;
     * failure and error leave the input in place for another try.
     */
    private RxResultListener<Object> resultListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String message, Object entity) {
            dismissLoading();
            ItsmeToast.show(context, R.drawable.ic_toast_success, message);
            finish();
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            ItsmeToast.showWarning(context, message);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.feedback));

        initTypePopup();
    }

    @Override
    protected void loadData() {
        // Default type before the user picks one, so a submission made without a choice still
        // carries a type.
        setFeedbackType(FeedbackType.OTHER.getValue());
    }

    private void setFeedbackType(String value) {
        feedbackType = value;
        // The label is looked up from the value, so the text shown matches what will be sent.
        tvFeedbackType.setText(FeedbackType.getNameByValue(value));
    }

    /**
     * Seven fixed entries in display order, each pairing the shown name with the value that
     * setFeedbackType stores.
     */
    private void initTypePopup() {
        List<TagEntity> typeList = new ArrayList<>();
        typeList.add(new TagEntity(FeedbackType.DOCUMENT_SIGN.getName(), FeedbackType.DOCUMENT_SIGN.getValue()));
        typeList.add(new TagEntity(FeedbackType.ACTIVE_SIGN.getName(), FeedbackType.ACTIVE_SIGN.getValue()));
        typeList.add(new TagEntity(FeedbackType.ATTENDANCE.getName(), FeedbackType.ATTENDANCE.getValue()));
        typeList.add(new TagEntity(FeedbackType.SITE_AUTH.getName(), FeedbackType.SITE_AUTH.getValue()));
        typeList.add(new TagEntity(FeedbackType.QUALIFICATIONS_CERT.getName(), FeedbackType.QUALIFICATIONS_CERT.getValue()));
        typeList.add(new TagEntity(FeedbackType.VISITOR_CHECK_IN.getName(), FeedbackType.VISITOR_CHECK_IN.getValue()));
        typeList.add(new TagEntity(FeedbackType.OTHER.getName(), FeedbackType.OTHER.getValue()));
        SelectFeedbackTypeView feedbackTypeView = new SelectFeedbackTypeView(context, typeList);
        feedbackTypeView.setFeedbackTypeClickListener(new SelectFeedbackTypeView.FeedbackTypeClickListener() {
            @Override
            public void onTagSelected(TagEntity tagEntity) {
                // The list closes on every pick before the chosen type is applied.
                if (typePopup != null) {
                    typePopup.dismiss();
                }
                setFeedbackType(tagEntity.value);
            }
        });
        RelativeLayout popupRootView = new RelativeLayout(context);
        popupRootView.addView(feedbackTypeView);
        // The root fills the whole screen, so a tap outside the list lands here and closes the
        // popup.
        popupRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePopup.dismiss();
            }
        });
        // Only the first call creates the popup. It is full screen, not clipped, not focusable and
        // not closed by outside touches, so closing is left to the backdrop listener and to
        // selections.
        if (typePopup == null) {
            typePopup = new PopupWindow(popupRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            typePopup.setClippingEnabled(false);
            typePopup.setAnimationStyle(R.style.PopupWindowAnimation);
            typePopup.setFocusable(false);
            typePopup.setOutsideTouchable(false);
            typePopup.setContentView(popupRootView);
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_select_type, R.id.tv_submit, R.id.ll_upload_pic, R.id.iv_clear_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Hides the keyboard before leaving so it does not stay open after the screen
                // closes.
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.iv_clear_pic:
                clearPhoto();
                break;
            case R.id.ll_select_type:
                toggleTypePopup();
                break;
            case R.id.ll_upload_pic:
                showPhotoSourceDialog();
                break;
            case R.id.tv_submit:
                submitFeedback();
                break;
            default:
                break;
        }
    }

    private void toggleTypePopup() {
        // Does nothing if the popup was never built; otherwise a second tap on the row closes it.
        if (typePopup != null) {
            if (typePopup.isShowing()) {
                typePopup.dismiss();
            } else {
                // The dp_17 dimension is converted to pixels and passed with 0 to showBelowView,
                // with llSelectType as the anchor.
                PopupWindowUtil.showBelowView(typePopup, llSelectType, getResources().getDimensionPixelSize(R.dimen.dp_17), 0);
            }
        }
    }

    private void showPhotoSourceDialog() {
        final SelectPhotoSourceDialog photoSourceDialog = new SelectPhotoSourceDialog(context);
        photoSourceDialog.setOnSelectListener(new SelectPhotoSourceDialog.OnSelectListener() {
            @Override
            public void onAlbumSelected() {
                openFilePicker();
            }

            @Override
            public void onTakePhotoSelected() {
                // The camera route goes through the dispatcher, which calls takePhoto only once
                // permission is held; the album route needs no check here.
                FeedbackActivityPermissionsDispatcher.takePhotoWithPermissionCheck(FeedbackActivity.this);
            }
        });
        photoSourceDialog.show();
    }

    private void openFilePicker() {
        // Allows at most one media file and no in-picker camera; the selection returns to
        // onActivityResult under REQUEST_CODE_TAKE_PHOTO_DEFAULT.
        FilePicker.from(this)
                .chooseMedia()
                .setShowCamera(false)
                .setMaxCount(1)
                .setCameraMode(false)
                .setMultiMode()
                .setTheme(R.style.FilePicker_Dracula)
                .setRequestCode(REQUEST_CODE_TAKE_PHOTO_DEFAULT)
                .start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher acts only on its own camera request code and ignores any other.
        FeedbackActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 拍照
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void takePhoto() {
        // The camera writes the picture to photoFile, and onActivityResult takes photoPath from
        // it. With no camera app, nothing happens.
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断是否有相机
        if (takePhotoIntent.resolveActivity(getPackageManager()) != null) {
            // The new file goes in the app image directory, named by
            // FileUtil.generateTimestampedPath from the p_ prefix and the .jpg suffix.
            String messageDir = CommonUtil.getImageDir(context);
            String takenPath = messageDir + File.separator + FileUtil.generateTimestampedPath("p_", ".jpg");
            photoFile = new File(takenPath);
            // 判断parentFile是否存在 不存在则创建
            if (!photoFile.getParentFile().exists()) {
                photoFile.getParentFile().mkdirs();
            }
            // 放宽 VmPolicy，以便在 Android N 及以上传递 file:// Uri
            if (photoFile != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    StrictMode.VmPolicy m = new StrictMode.VmPolicy.Builder().build();
                    StrictMode.setVmPolicy(m);
                }
                // With EXTRA_OUTPUT set, the camera writes the full image to this file Uri instead
                // of returning a thumbnail in the result data.
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(takePhotoIntent, REQUEST_CODE_TAKE_PHOTO);
            }
        }
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showCameraRationale(final PermissionRequest request) {
        // Shown when the system asks for an explanation first; the request passed in can go on to
        // the system prompt or stop.
        PermissionUtil.showRationaleDialog(context, request, context.getString(R.string.scan_code_need_camera_permission));
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        // Reached when the permission is refused and no further prompt is allowed; the settings
        // request code brings control back to onActivityResult.
        PermissionUtil.showPermissionRequest(context, REQUEST_CODE_SETTINGS, context.getString(R.string.scan_code_need_camera_permission));
    }

    private void submitFeedback() {
        // Read on the UI thread into fields so the worker thread below never touches the EditText.
        content = StringUtils.getText(etContent);
        userUuid = UserManager.getInstance().getCurrentUuid();

        // Empty text stops here with a hint, and no loading or request is started.
        if (StringUtils.isEmpty(content)) {
            ToastUtil.show2(context, getString(R.string.please_input_feedback));
        } else {
            showLoading();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs off the UI thread because reading the whole image file and
                    // Base64-encoding it can be slow; the result is then URL-encoded for the form
                    // field.
                    if (!StringUtils.isEmpty(photoPath)) {
                        uploadPic = FileUtil.readBase64FromFile(new File(photoPath));
                        uploadPic = URLEncoder.encode(uploadPic);
                    } else {
                        uploadPic = "";
                    }
                    // The keys are the request's field names; upload_pic is an empty string when
                    // no photo is attached.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("user_uuid", userUuid);
                    params.put("content", content);
                    params.put("upload_pic", uploadPic);
                    params.put("suggest_type", feedbackType);
                    ApiManage.getInstance().commitFeedback(params, resultListener);
                }
            }).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results other than RESULT_OK are ignored, except the return from app settings, so the
        // current preview stays.
        if (resultCode == RESULT_OK || requestCode == REQUEST_CODE_SETTINGS) {
            if (requestCode == REQUEST_CODE_TAKE_PHOTO_DEFAULT) {
                if (data != null) {
                    // The picker returns its selection as a parcelable list under this key; only
                    // the first entry is used because the picker is limited to one.
                    ArrayList<EssFile> list = data.getParcelableArrayListExtra("extra_result_selection");
                    if (list != null && list.size() != 0) {
                        photoPath = list.get(0).getFile().getAbsolutePath();
                        showPhoto(photoPath);
                    }
                }
            } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                // The camera returns no data here, because it wrote to the photoFile set in
                // takePhoto.
                if (photoFile != null) {
                    photoPath = photoFile.getAbsolutePath();
                }
                // Also runs when photoFile is null. In that case the previous photoPath is shown
                // again, or nothing happens if it is empty.
                showPhoto(photoPath);
            } else if (requestCode == REQUEST_CODE_SETTINGS) {
                FeedbackActivityPermissionsDispatcher.takePhotoWithPermissionCheck(FeedbackActivity.this);
            }
        }
    }

    private void showPhoto(String path) {
        // An empty path leaves the upload placeholder as it is.
        if (!StringUtils.isEmpty(path)) {
            // The preview and its clear button replace the upload row until clearPhoto swaps them
            // back.
            ivFeedbackPic.setVisibility(View.VISIBLE);
            ivClearPic.setVisibility(View.VISIBLE);
            llUploadPic.setVisibility(View.GONE);

            //加载相片
            Glide.with(context).load(path).into(ivFeedbackPic);
        }
    }

    private void clearPhoto() {
        // Emptying photoPath makes the next submission send no picture. photoFile is left as it is
        // and is replaced by the next capture.
        photoPath = "";
        ivFeedbackPic.setVisibility(View.GONE);
        ivClearPic.setVisibility(View.GONE);
        llUploadPic.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the activity is torn down so its window is not left
        // attached to a destroyed activity.
        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
        }
        super.onDestroy();
        // Runs after super.onDestroy, since the listener's callbacks use this activity's context
        // and finish it.
        resultListener.cancel();
    }
}
