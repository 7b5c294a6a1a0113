/*
 * Lets the user browse directories from a start folder and pick files, following the options last
 * created by SelectOptions.getInstance. Each folder is listed by listFiles and shown through show,
 * which refills the list behind the adapter. Tapping a folder opens it and back goes up toward the
 * start folder. Tapping a file either returns it at once in single mode, or toggles it in a
 * selection that finishWithSelection returns as EssFile parcelables.
 */
package com.evvilio.filepickerlibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvilio.filepickerlibrary.SelectOptions;
import com.evvilio.filepickerlibrary.loader.EssMimeTypeCollection;
import com.evvilio.filepickerlibrary.model.EssFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 按目录浏览选择文件：只列出目录和后缀符合 SelectOptions 的文件。单选时点一下即返回，多选时点
 * "确定"返回；结果放在 "extra_result_selection"
 */
public class SelectFileByBrowserActivity extends Activity {

    public static final String RESULT_SELECTION = "extra_result_selection";

    /**
     * Reference taken in onCreate. A later SelectOptions.getInstance call replaces the shared
     * current object but not this field.
     */
    protected SelectOptions options;
    /**
     * Start directory; back navigation never goes above it.
     */
    private File root;
    private File currentDir;
    /**
     * The adapter's backing list. ArrayAdapter keeps this exact list, so show edits it in place
     * and then notifies the adapter.
     */
    private final List<File> items = new ArrayList<>();
    /**
     * Chosen files in the order they were tapped. contains and remove compare entries by EssFile
     * equality.
     */
    private final ArrayList<EssFile> selected = new ArrayList<>();
    private ArrayAdapter<File> adapter;
    private TextView titleView;
    private TextView sureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        options = SelectOptions.getCurrent();
        // setTheme must run before super.onCreate so the theme applies to the window and to the
        // views created below.
        if (options.themeId != 0) {
            setTheme(options.themeId);
        }
        super.onCreate(savedInstanceState);

        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        titleView = new TextView(this);
        titleView.setTextSize(18);
        titleView.setPadding(24, 24, 24, 24);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sureView = new TextView(this);
        sureView.setTextSize(18);
        sureView.setPadding(24, 24, 24, 24);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        bar.addView(sureView);
        page.addView(bar);

        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<File>(this, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The stock row would show File.toString, which is the full path, so the text is
                // replaced with describe's label.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(describe(getItem(position)));
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemChosen(items.get(position));
            }
        });
        page.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);

        root = new File(SelectOptions.rootDir != null ? SelectOptions.rootDir
                : Environment.getExternalStorageDirectory().getAbsolutePath());
        showFiles(root);
    }

    /** 列表中一行显示的文字 */
    protected String describe(File file) {
        String mark = selected.contains(new EssFile(file)) ? "✓ " : "";
        return file.isDirectory() ? file.getName() + "/" : mark + file.getName();
    }

    /** dir 中要列出的项：子目录在前，然后是符合后缀的文件，都按名称排序 */
    protected List<File> listFiles(File dir) {
        File[] children = dir.listFiles();
        List<File> result = new ArrayList<>();
        // File.listFiles returns null when dir is not a readable directory or an I/O error occurs;
        // this gives an empty list.
        if (children == null) {
            return result;
        }
        // Directories come before files, then names are compared ignoring case. For example,
        // b.txt, Docs, a.txt becomes Docs, a.txt, b.txt.
        Arrays.sort(children, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        for (File child : children) {
            if (child.isHidden()) {
                continue;
            }
            // Folders are always listed so they can be opened. Files are kept only when
            // EssMimeTypeCollection.matches accepts the name for options.suffixes.
            if (child.isDirectory() || EssMimeTypeCollection.matches(child.getName(), options.suffixes)) {
                result.add(child);
            }
        }
        return result;
    }

    protected void showFiles(File dir) {
        show(dir, listFiles(dir));
    }

    protected void show(File dir, List<File> files) {
        currentDir = dir;
        items.clear();
        items.addAll(files);
        adapter.notifyDataSetChanged();
        // A caller-supplied title stays the same in every folder; otherwise the header shows the
        // current folder's name.
        titleView.setText(options.title != null ? options.title : dir.getName());
        updateSure();
    }

    protected void onItemChosen(File file) {
        if (file.isDirectory()) {
            showFiles(file);
            return;
        }
        EssFile essFile = new EssFile(file);
        if (options.singleMode) {
            selected.clear();
            selected.add(essFile);
            finishWithSelection();
            return;
        }
        // In multi mode a tap toggles the file. remove unchecks a file that is already chosen;
        // otherwise the file is added only while the count is below maxCount. With maxCount 3 and
        // three chosen, tapping a new file changes nothing, and tapping a chosen file drops the
        // count to 2.
        if (!selected.remove(essFile) && selected.size() < options.maxCount) {
            selected.add(essFile);
        }
        adapter.notifyDataSetChanged();
        updateSure();
    }

    private void updateSure() {
        // Shows, for example, 确定(2/3) after two of three allowed picks. The label is blank in
        // single mode.
        sureView.setText(options.singleMode ? "" : "确定(" + selected.size() + "/" + options.maxCount + ")");
    }

    @Override
    public void onBackPressed() {
        // Back goes up one level until currentDir is the start folder or has no parent, then
        // closes the activity as usual.
        if (currentDir != null && !currentDir.equals(root) && currentDir.getParentFile() != null) {
            showFiles(currentDir.getParentFile());
        } else {
            super.onBackPressed();
        }
    }

    protected void finishWithSelection() {
        // With nothing selected, confirm does nothing, so the activity never returns RESULT_OK
        // with no files.
        if (selected.isEmpty()) {
            return;
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(RESULT_SELECTION, selected);
        setResult(RESULT_OK, data);
        finish();
    }
}
