/*
 * Base fragment that defers data loading until its view exists and the user can see it, as in a
 * ViewPager. onCreateView inflates the subclass layout, calls initViews (which marks the view
 * created) and then tries the load; setUserVisibleHint tries it again when the page becomes
 * visible, or calls onInvisible when it is hidden. The needLoad, visibleToUser and viewCreated
 * flags are shared by both paths, so lazyLoad runs once no matter which event comes last.
 */
package com.evvilio.filepickerlibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 * 支持在 ViewPager 中延迟加载的 Fragment 基类
 */
public abstract class BaseFileFragment extends Fragment {

    protected Activity activity = null;
    protected boolean visibleToUser;
    protected Bundle arguments = null;
    protected Fragment fragment = null;
    protected FragmentManager childFragmentManager = null;
    protected boolean needLoad = true;//是否需要加载数据
    protected boolean viewCreated = false;//view是否已经创建
    protected boolean detached = false;//是否销毁

    public abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // These values are cached once per attach and stay in the fields after onDetach.
        activity = getActivity();
        fragment = this;
        detached = false;
        arguments = getArguments();
        childFragmentManager = getChildFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater,
                             ViewGroup paramViewGroup, Bundle paramBundle) {
        super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);

        View view = paramLayoutInflater.inflate(getLayoutId(), paramViewGroup,
                false);
        initViews(view);

        // If the fragment was already marked visible before its view existed, the deferred load
        // runs here.
        tryLazyLoad();

        return view;
    }

    /**
     * Setting true re-arms the load so lazyLoad runs again the next time all conditions hold.
     */
    public void setNeedLoad(boolean needLoad) {
        this.needLoad = needLoad;
    }

    public abstract void lazyLoad();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visibleToUser = true;
            tryLazyLoad();//用户可见的时候加载数据
        } else {
            visibleToUser = false;
            // Called on every hide, even if lazyLoad never ran.
            onInvisible();//用户不可见的时候，可关闭相应资源，比如播放器、定位器等
        }
    }


    /**
     * 仅在需要加载、用户可见且 view 已创建时调用一次 lazyLoad
     */
    private void tryLazyLoad() {
        // Example: the page becomes visible first, so viewCreated is false and nothing happens;
        // onCreateView then calls this with all three flags true, and the load runs.
        if (needLoad && visibleToUser && viewCreated) {
            lazyLoad();
            // Cleared after loading so later visibility changes don't reload unless
            // setNeedLoad(true) is called.
            needLoad = false;
        }
    }

    protected void onInvisible() {
    }

    public void initViews(View view) {
        // viewCreated becomes true only here, so an override that skips super keeps lazyLoad from
        // ever running.
        viewCreated = true;
    }

    protected void handleMessage(Message msg) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        detached = true;
        // Nulls the superclass's private child-manager field through reflection; if the field is
        // missing or inaccessible, detaching throws a RuntimeException.
        try {
            // 通过反射清空 Fragment 内部的 mChildFragmentManager
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);//允许访问私有字段
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

}
