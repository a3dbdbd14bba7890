/*
 * Binds a presenter to the activity's lifetime: createPresenter runs after super.onCreate and its
 * result is attached to this view, then detached and dropped in onDestroy; a null presenter skips
 * both.
 */
package com.tellerex.wisdom.base;

import android.os.Bundle;

import unnamed.BasePresenter;
import unnamed.BaseView;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements BaseView {
    public P mPresenter;

    public abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }
}
