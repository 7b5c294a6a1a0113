/*
 * Full-screen pager that previews a list of picture paths passed in the Intent. It starts at the
 * requested index and keeps a 1-based "current of total" tip in step as pages change. Confirming
 * returns the whole list as the result, and closing finishes without setting one.
 */
package com.evvilio.filepickerlibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvilio.filepickerlibrary.R;
import com.evvilio.filepickerlibrary.adapter.PhotoAdapter;
import com.evvilio.filepickerlibrary.adapter.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

public class PicturesViewActivity extends AppCompatActivity {

    /**
     * Initialized with the activity itself so the adapter can be given a Context.
     */
    private Context context = this;
    private PhotoViewPager viewPager;
    private PhotoAdapter adapter;
    private List<String> pictures;
    private int position;
    private TextView sureView, tipsView;
    private ImageView closeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pictures_detail);

        initView();
        bindListeners();
    }

    private void initView() {
        // Requires the pic extra: pictures.size() is read below, so a missing list fails during
        // onCreate.
        pictures = getIntent().getStringArrayListExtra("pic");
        position = getIntent().getIntExtra("pos", 0);

        sureView = findViewById(R.id.tv_sure);
        tipsView = findViewById(R.id.tv_tips);
        closeView = findViewById(R.id.ic_close);

        viewPager = findViewById(R.id.vp_photo);
        adapter = new PhotoAdapter(pictures, context);
        viewPager.setAdapter(adapter);

        viewPager.setCurrentItem(position);
        // Shown 1-based, so pos 2 in a list of 5 displays 3 and 5.
        tipsView.setText(getString(R.string.selected_tips, String.valueOf(position + 1), String.valueOf(pictures.size())));
    }


    private void bindListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the stored index in step with the pager, replacing the initial pos value.
                PicturesViewActivity.this.position = position;
                tipsView.setText(getString(R.string.selected_tips, String.valueOf(position + 1), String.valueOf(pictures.size())));
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so the caller receives RESULT_CANCELED.
                PicturesViewActivity.this.finish();
            }
        });

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The cast holds because the list came from getStringArrayListExtra; every picture
                // is returned, not just the current page.
                data.putStringArrayListExtra("fileList", (ArrayList<String>) pictures);
                setResult(RESULT_OK, data);
                PicturesViewActivity.this.finish();
            }
        });
    }

}
