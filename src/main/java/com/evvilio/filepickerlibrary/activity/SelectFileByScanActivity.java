/*
 * Replaces directory browsing with a recursive scan. showFiles walks dir and all its non-hidden
 * subdirectories on a new thread and keeps the files whose names end in one of the suffixes()
 * values. It then passes the flat list to show on the UI thread. Subclasses change what is found
 * by overriding suffixes().
 */
package com.evvilio.filepickerlibrary.activity;

import com.evvilio.filepickerlibrary.loader.EssMimeTypeCollection;
import com.evvilio.filepickerlibrary.model.EssFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描选择文件：在后台查找起始目录及其子目录下所有后缀符合的文件，平铺列出，选择方式同目录浏览
 */
public class SelectFileByScanActivity extends SelectFileByBrowserActivity {

    /** 查找时用的后缀 */
    protected String[] suffixes() {
        // A null or empty array makes matches accept every file, so the scan then lists
        // everything.
        return options.suffixes;
    }

    @Override
    protected void showFiles(final File dir) {
        // The walk can touch many directories, so it runs off the main thread, and each call
        // starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> files = new ArrayList<>();
                for (EssFile found : EssMimeTypeCollection.scan(dir, suffixes())) {
                    files.add(found.getFile());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skipping show when the activity is finishing keeps the result away from
                        // a screen that closed while the scan ran.
                        if (!isFinishing()) {
                            show(dir, files);
                        }
                    }
                });
            }
        }).start();
    }
}
