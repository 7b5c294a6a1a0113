/*
 * Shows a bottom-anchored, full-width choice between picking from the album and taking a photo,
 * and reports the choice through an OnSelectListener. Each of the three rows leads into onClick.
 * That method closes the dialog and then notifies the listener. Cancel only closes the dialog.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

/**
 * 选择图片来源dialog
 */
public class SelectPhotoSourceDialog extends BaseDialog {

    /**
     * Optional; when null, album and take-photo clicks just close the dialog.
     */
    private OnSelectListener selectListener;

    public SelectPhotoSourceDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_photo_source;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != getWindow()) {
            // Window settings are applied in onStart, once the window exists. Full width with
            // wrap-content height pins the sheet to the bottom edge.
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick({R.id.ll_album, R.id.ll_cancel, R.id.ll_take_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_album:
                if (isShowing()) {
                    // Dismiss is requested before the callback runs. The isShowing check avoids
                    // dismissing a dialog that is not on screen.
                    dismiss();
                }
                if (null != selectListener) {
                    selectListener.onAlbumSelected();
                }
                break;
            case R.id.ll_take_photo:
                if (isShowing()) {
                    dismiss();
                }
                if (null != selectListener) {
                    selectListener.onTakePhotoSelected();
                }
                break;
            case R.id.ll_cancel:
                if (isShowing()) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择图片来源监听
     */
    public interface OnSelectListener {
        /**
         * 相册选择
         */
        void onAlbumSelected();

        /**
         * 拍照选择
         */
        void onTakePhotoSelected();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }
}
