package unnamed;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Framework fragment base. onCreateView creates the presenter, inflates {@link #getLayoutId()}
 * into {@link #rootView}, then runs {@link #initViews(Bundle)} and {@link #initData()} in that
 * order.
 */
public abstract class BaseFragment extends Fragment {
    public View rootView;
    public ViewPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is created first so initViews and initData can use it. It may be null, as
        // on the settings pages.
        presenter = createPresenter();
        // attachToRoot is false because the fragment manager adds the view to container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(savedInstanceState);
        initData();
        return rootView;
    }

    public abstract ViewPresenter createPresenter();

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    public abstract void initData();

    public void showToast(int resId) {
        ToastUtils.show(getActivity(), resId);
    }

    public void showToast(String text) {
        ToastUtils.show(getActivity(), text);
    }

    public void showMessage(String message) {
        // On fragments, messages are shown as toasts.
        showToast(message);
    }
}
