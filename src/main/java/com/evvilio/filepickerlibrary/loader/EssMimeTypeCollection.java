/*
 * Finds files by suffix in two ways. The static scan walks a directory tree synchronously. load
 * runs the same scan over external storage through a LoaderManager loader, which sorts the results
 * in the background and hands them to the callbacks on the main thread. onCreate must be called
 * before load, since load uses the stored activity. The bundle built by load carries the extension
 * and sort settings to onCreateLoader, which builds the FileLoader from them.
 */
package com.evvilio.filepickerlibrary.loader;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import com.evvilio.filepickerlibrary.model.EssFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 按后缀查找外部存储中的文件，在后台线程完成，结果回调到主线程
 */
public class EssMimeTypeCollection implements LoaderManager.LoaderCallbacks<List<EssFile>> {

    /**
     * One fixed id, so restartLoader in load replaces an earlier query instead of running a second
     * one beside it.
     */
    private static final int LOADER_ID = 2;
    private static final String ARGS_EXTENSION = "args_extension";
    private static final String ARGS_SORT_TYPE = "args_sort_type";
    private static final String ARGS_SORT_ORDER = "args_sort_order";

    private FragmentActivity activity;
    private EssMimeTypeCallbacks callbacks;

    public interface EssMimeTypeCallbacks {

        void onFileLoad(List<EssFile> files);

        void onFileReset();
    }

    /**
     * Must run before load; with null callbacks the results are simply dropped.
     */
    public void onCreate(FragmentActivity activity, EssMimeTypeCallbacks callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
    }

    /**
     * @param extension 后缀，不带点，例如 "pdf"
     * @param sortType  0 按名称，1 按大小，2 按修改时间
     * @param sortOrder 3 降序（最新、最大、名称靠后的在前），其他值升序
     */
    public void load(String extension, int sortType, int sortOrder) {
        Bundle args = new Bundle();
        args.putString(ARGS_EXTENSION, extension);
        args.putInt(ARGS_SORT_TYPE, sortType);
        args.putInt(ARGS_SORT_ORDER, sortOrder);
        // restartLoader discards a running load with this id and starts a new loader from these
        // args, so the latest call to load wins.
        activity.getSupportLoaderManager().restartLoader(LOADER_ID, args, this);
    }

    @Override
    public Loader<List<EssFile>> onCreateLoader(int id, Bundle args) {
        return new FileLoader(activity, args.getString(ARGS_EXTENSION),
                args.getInt(ARGS_SORT_TYPE), args.getInt(ARGS_SORT_ORDER));
    }

    @Override
    public void onLoadFinished(Loader<List<EssFile>> loader, List<EssFile> data) {
        if (callbacks != null) {
            callbacks.onFileLoad(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<EssFile>> loader) {
        if (callbacks != null) {
            callbacks.onFileReset();
        }
    }

    /** dir 及其子目录下所有后缀符合的文件 */
    public static List<EssFile> scan(File dir, String... suffixes) {
        List<EssFile> result = new ArrayList<>();
        walk(dir, suffixes, result);
        return result;
    }

    /**
     * Depth-first walk that adds files in listFiles order, so the result order is unspecified
     * until sorted. listFiles returns null for a non-directory or an unreadable one, which quietly
     * ends that branch.
     */
    private static void walk(File dir, String[] suffixes, List<EssFile> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Hidden folders are skipped as well, so nothing beneath them is visited.
            if (child.isHidden()) {
                continue;
            }
            if (child.isDirectory()) {
                walk(child, suffixes, out);
            } else if (matches(child.getName(), suffixes)) {
                out.add(new EssFile(child));
            }
        }
    }

    /** 文件名是否以其中一个后缀结尾（不分大小写）；没有后缀时都符合 */
    public static boolean matches(String name, String... suffixes) {
        // Example: matches("a.PDF", "pdf") is true, but matches("pdf", "pdf") is false because the
        // dot is required.
        if (suffixes == null || suffixes.length == 0) {
            return true;
        }
        String lower = name.toLowerCase();
        for (String suffix : suffixes) {
            if (lower.endsWith("." + suffix.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private static final class FileLoader extends AsyncTaskLoader<List<EssFile>> {

        private final String extension;
        private final int sortType;
        private final int sortOrder;

        FileLoader(Context context, String extension, int sortType, int sortOrder) {
            super(context);
            this.extension = extension;
            this.sortType = sortType;
            this.sortOrder = sortOrder;
        }

        @Override
        protected void onStartLoading() {
            // No result is cached, so every start forces a fresh scan of storage.
            forceLoad();
        }

        @Override
        public List<EssFile> loadInBackground() {
            // The scan covers the whole external storage directory, which is the slow work this
            // loader keeps off the main thread.
            List<EssFile> files = scan(Environment.getExternalStorageDirectory(), extension);
            Comparator<EssFile> comparator;
            // sortType 1 orders by byte length and 2 by modification time. Any other value,
            // including 0, orders by name ignoring case.
            if (sortType == 1) {
                comparator = new Comparator<EssFile>() {
                    @Override
                    public int compare(EssFile a, EssFile b) {
                        return Long.compare(a.getFile().length(), b.getFile().length());
                    }
                };
            } else if (sortType == 2) {
                comparator = new Comparator<EssFile>() {
                    @Override
                    public int compare(EssFile a, EssFile b) {
                        return Long.compare(a.getFile().lastModified(), b.getFile().lastModified());
                    }
                };
            } else {
                comparator = new Comparator<EssFile>() {
                    @Override
                    public int compare(EssFile a, EssFile b) {
                        return a.getName().compareToIgnoreCase(b.getName());
                    }
                };
            }
            // reverseOrder flips the chosen comparator, so with sortOrder 3 and sortType 1 a 5 MB
            // file comes before a 2 KB one. Length and modification time are read from disk on
            // each comparison.
            Collections.sort(files, sortOrder == 3 ? Collections.reverseOrder(comparator) : comparator);
            return files;
        }
    }
}
