/*
 * Checks the installed packages against a stored black or white list of package names. The
 * constructor takes one snapshot of the installed package names. The current listType is shared
 * state that names both the SharedPreferences file and the key inside it, so every save, load and
 * check acts on whichever list was selected last. The methods taking a type set listType first and
 * then delegate, which makes call order matter when one instance serves both lists.
 */
package edu.bravinix.securitylib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class AppListUtil {
    public final static String BLACK_LIST = "blackList";
    public final static String WHITE_LIST = "whiteList";

    private Context context;
    private List<String> installedPackageNames;
    private String listType;

    public AppListUtil(Context context) {
        this.context = context;
        List<PackageInfo> packages = this.context.getPackageManager().
                getInstalledPackages(0);
        this.installedPackageNames = new ArrayList<>();
        for (PackageInfo packageInfo : packages) {
            this.installedPackageNames.add(packageInfo.packageName);
        }
        // The black list stays selected until a caller picks another type.
        this.listType = BLACK_LIST;
    }

    public List<String> getInstalledPackageNames() {
        return this.installedPackageNames;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public String getListType() {
        return this.listType;
    }

    public void saveListWithType(List<String> packageNames, String listType) {
        this.setListType(listType);
        this.saveList(packageNames);
    }

    public void saveList(List<String> packageNames) {
        SharedPreferences preferences =
                context.getSharedPreferences(this.listType,
                        Context.MODE_PRIVATE);
        // get editor
        SharedPreferences.Editor editor = preferences.edit();
        // editor content
        StringBuilder sb = new StringBuilder();
        // Each name is prefixed with ';', so ["a", "b"] is stored as ";a;b" and the stored string
        // always starts with a separator unless the list is empty.
        for (String pkg : packageNames) {
            sb.append(";");
            sb.append(pkg);
        }
        editor.putString(this.listType, sb.toString());
        // submit
        editor.commit();
    }

    public List<String> loadListByType(String listType) {
        this.setListType(listType);
        return this.loadList();
    }

    public List<String> loadList() {
        SharedPreferences preferences =
                context.getSharedPreferences(this.listType,
                        Context.MODE_PRIVATE);
        // list
        String val = preferences.getString(this.listType, "");
        // The leading separator makes the first element an empty string: ";a;b" loads as ["", "a",
        // "b"], and a list never saved loads as [""].
        String[] words = val.split(";");
        List<String> packageNames = new ArrayList<>();
        for (String s : words) {
            packageNames.add(s);
        }
        return packageNames;
    }

    public boolean passesListCheckFor(String listType) {
        this.setListType(listType);
        return this.passesListCheck();
    }

    /**
     * Black list: false as soon as any listed name is installed. White list: false as soon as any
     * installed package is unlisted. Any other listType passes with true.
     */
    public boolean passesListCheck() {
        List<String> packageNames = this.loadList();
        boolean flag = true;
        if (BLACK_LIST.equals(this.listType)) {
            for (String pkg : packageNames) {
                // The empty first entry from loadList equals no installed package name, so it
                // never fails the black-list check.
                if (this.installedPackageNames.contains(pkg)) {
                    flag = false;
                    break;
                }
            }
        }else if(WHITE_LIST.equals(this.listType)){
            // every installed package has to be on the white list
            int size = this.installedPackageNames.size();
            int i;
            for (i = 0; i < size; ++i) {
                if (!packageNames.contains(this.installedPackageNames.get(i))) {
                    flag = false;
                    break;
                }
            }
            if (i > size) {
                flag = false;
            }
        }
        return flag;
    }

}
