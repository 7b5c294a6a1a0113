/*
 * Fills rows of the local file picker. An entry of type 1 shows the folder layout, and an entry of
 * type 0 shows the file layout with its name and size. Both layouts live in one row view, and only
 * their visibility is switched.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.LocalFileEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 本地文件选择界面使用的adapter（显示本地文件和目录）
 *
 */
public class LocalFileAdapter extends CommonAdapter<LocalFileEntity> {

    @BindView(R.id.ll_folder)
    LinearLayout llFolder;
    @BindView(R.id.ll_file)
    LinearLayout llFile;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_size)
    TextView tvSize;

    public LocalFileAdapter(Context context, List<LocalFileEntity> data) {
        super(context, R.layout.item_local_file, data);
    }

    @Override
    protected void convert(ViewHolder holder, LocalFileEntity localFileEntity, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        // Types other than 0 and 1 change nothing, so the row keeps whatever visibility a previous
        // item left on the reused view.
        if(1 == localFileEntity.type){ //如果当前的数据是文件夹类型
            llFolder.setVisibility(View.VISIBLE);
            llFile.setVisibility(View.GONE);
        }else if(localFileEntity.type == 0){ //如果是文件类型
            llFolder.setVisibility(View.GONE);
            llFile.setVisibility(View.VISIBLE);
            tvName.setText(localFileEntity.name);
            // The size is concatenated as-is with an "M" suffix, with no unit conversion. For
            // example, a size of 3 shows "3M".
            tvSize.setText(localFileEntity.size + "M");
        }

    }
}
