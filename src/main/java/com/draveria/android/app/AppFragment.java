/*
 * The base of pages hosted by an AppActivity subclass A. onCreateView inflates getLayoutId, and
 * onViewCreated then runs initView and initData, so views exist when they run. As an
 * OnHttpListener it uses the activity's counted loading dialog when isNeedShowLoading is true, and
 * it toasts failures. findViewById, postDelayed and showEmpty all work on the page's root view and
 * do nothing, or return null or false, before that view exists.
 */
package com.draveria.android.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.draveria.android.widget.StatusLayout;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.Toaster;
import com.quartet.piano.R;

import okhttp3.Call;

/**
 * The base of the app's pages: inflates the layout, then runs {@link #initView()} and
 * {@link #initData()}; answers requests made with {@code new HttpCallback<>(this)}.
 */
public abstract class AppFragment<A extends AppActivity> extends Fragment implements OnHttpListener<Object> {

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getLayoutId must name a layout. The view is not attached to the container here, because
        // the fragment manager adds it.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    /** The activity this page is attached to. */
    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        // Null before attach and after detach; if the host is not an A, the ClassCastException
        // appears where the caller uses the result as an A.
        return (A) getActivity();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        View view = getView();
        // The result type is chosen by the caller, so asking for the wrong view type fails at the
        // caller's assignment.
        return view == null ? null : (V) view.findViewById(id);
    }

    /** Whether a request shows the activity's loading dialog. */
    public boolean isNeedShowLoading() {
        // Override to return false to keep this page's requests from touching the dialog.
        return true;
    }

    public void toast(CharSequence text) {
        Toaster.show(text);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        View view = getView();
        // Posts to the view's own queue, which AppActivity.onDestroy does not clear; returns false
        // when there is no view.
        return view != null && view.postDelayed(runnable, delayMillis);
    }

    @Override
    public void onStart(Call call) {
        // isNeedShowLoading and the attachment must hold both here and in onEnd, or the activity's
        // count is left unbalanced.
        if (isNeedShowLoading() && getAttachActivity() != null) {
            getAttachActivity().showDialog();
        }
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        if (isNeedShowLoading() && getAttachActivity() != null) {
            getAttachActivity().hideDialog();
        }
    }

    /** Shows the empty state on the page's status layout (id status_layout), if it has one. */
    public void showEmpty() {
        // Null until the view exists or when the layout has no status_layout.
        StatusLayout layout = findViewById(R.id.status_layout);
        if (layout != null) {
            // No retry listener is set, so a listener set earlier on the layout stays.
            layout.show(ContextCompat.getDrawable(requireContext(), R.drawable.status_empty_ic), getString(R.string.status_layout_no_data));
        }
    }
}
