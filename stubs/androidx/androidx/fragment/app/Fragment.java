/*
 * Stand-in for androidx.fragment.app.Fragment, with the members the app calls; the app's fragment
 * store reads its fields mWho, mAdded, mRetainInstance and mChildFragmentManager directly.
 */
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.UUID;

public class Fragment implements LifecycleOwner {
    public final String mWho = UUID.randomUUID().toString();
    public boolean mAdded;
    public boolean mRetainInstance;
    public boolean mCalled;
    public FragmentManager mChildFragmentManager;
    public LayoutInflater mLayoutInflater;
    private final Lifecycle lifecycle = new Lifecycle();
    private FragmentActivity host;
    private View view;

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public final Context getContext() {
        return host;
    }

    public final FragmentActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(requireActivity());
    }

    public View getView() {
        return view;
    }

    /** Builds the fragment's view; null for a fragment without one. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Unlike AndroidX, whose onCreateView also takes a saved-state Bundle and inflates a
        // layout passed to the Fragment(int) constructor, this one takes no Bundle and returns
        // null unless overridden.
        return null;
    }

    /** Called once the view exists. */
    public void onViewCreated() {
    }

    public void onResume() {
        mCalled = true;
    }

    /** Moves the fragment towards state (a Lifecycle state), creating its view in the container on the way. */
    final void moveTo(FragmentActivity activity, ViewGroup container, int state) {
        host = activity;
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(activity);
        }
        if (state == Lifecycle.DESTROYED) {
            lifecycle.setState(Lifecycle.DESTROYED);
            return;
        }
        if (view == null) {
            mLayoutInflater = onGetLayoutInflater(null);
            view = onCreateView(mLayoutInflater, container);
            if (view != null) {
                container.addView(view);
            }
            lifecycle.setState(Lifecycle.CREATED);
            onViewCreated();
        }
        boolean resuming = state == Lifecycle.RESUMED && lifecycle.getState() != Lifecycle.RESUMED;
        lifecycle.setState(state);
        if (resuming) {
            mCalled = false;
            onResume();
        }
    }
}
