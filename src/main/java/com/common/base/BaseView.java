package com.common.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melvizo.R;

import unnamed.BaseModel;
import unnamed.BasePresenter;
import unnamed.ToastUtils;

/**
 * A page shown inside an activity's content. The constructor creates the presenter and attaches
 * this page to it before {@link #initViews()} runs; attaching to and detaching from the window
 * call {@link #onViewAttached()} and {@link #onViewDetached()}. It also draws the loading, empty
 * and error states presenters ask for.
 */
public abstract class BaseView<P extends BasePresenter> extends FrameLayout implements BaseModel {
    public P presenter;
    public ProgressBar loadingView;
    public TextView emptyView;
    public TextView errorView;

    @SuppressWarnings("unchecked")
    public BaseView(@NonNull Context context) {
        super(context);
        // Runs inside this constructor, before the subclass's own field initializers and
        // constructor body. createPresenter and initViews must not rely on subclass fields.
        presenter = createPresenter();
        // A page may have no presenter, in which case createPresenter returns null.
        if (presenter != null) {
            presenter.attachView(this);
        }
        initViews();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaches again when the page is re-added to a window after a detach. The check avoids a
        // second attach, since the constructor already attached once.
        if (presenter != null && !presenter.isViewAttached()) {
            presenter.attachView(this);
        }
        onViewAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // onViewDetached runs while the presenter is still attached, so the page can still use it
        // there.
        onViewDetached();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public abstract P createPresenter();

    public abstract void initViews();

    public abstract void onViewAttached();

    public abstract void onViewDetached();

    /**
     * Tapping the error view hides it; pages override this to load again.
     */
    public void onReloadClick() {
        hideErrorView();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(getContext(), message);
    }

    @Override
    public void showLoading() {
        // Created on first use and added as the last child. bringToFront keeps it above children
        // added later.
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loadingView.bringToFront();
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyView(String message) {
        if (emptyView == null) {
            // The state view fills the page and is clickable, so while visible it catches taps
            // meant for the content under it.
            emptyView = createStateView();
        }
        emptyView.setText(message);
        emptyView.bringToFront();
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorView() {
        if (errorView == null) {
            errorView = createStateView();
            errorView.setText(R.string.load_failed_click_reload);
            // The listener is set once, when the view is created. Later calls only show it again.
            errorView.setOnClickListener(v -> onReloadClick());
        }
        errorView.bringToFront();
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private TextView createStateView() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setClickable(true);
        view.setBackgroundResource(R.color.base_state_background);
        view.setTextColor(getResources().getColor(R.color.base_state_text));
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }
}
