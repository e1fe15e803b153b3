/*
 * Base activity for the MVP setup: it creates and attaches the presenter at the start of initViews
 * and detaches it after the base onDestroy has run.
 */
package com.garvetix.read.ui.base;

import app.base.mvp.Presenter;

/**
 * 使用 MVP 模式的 BaseActivity
 */
public abstract class BaseMVPActivity<T extends Presenter> extends BaseActivity {

    /**
     * Null until initViews runs, so subclasses use it only after calling super.initViews.
     */
    public T presenter;

    /**
     * attach 该Activity到对应的Presenter
     */
    public final void attachPresenter(T presenter) {
        this.presenter = presenter;
        this.presenter.attach(this);
    }

    /**
     * 创建该Activity的Presenter
     */
    public abstract T createPresenter();

    @Override
    public void initViews() {
        attachPresenter(createPresenter());
        //在onCreate方法里初始化UI组件应该放在attachPresenter方法下面
        super.initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }
}
