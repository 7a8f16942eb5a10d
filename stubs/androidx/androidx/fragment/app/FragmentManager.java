/*
 * Stand-in for androidx.fragment.app.FragmentManager. It keeps its fragments in the app's
 * FragmentRegistry (store role, 3) and moves each to its host's lifecycle state, capped by the
 * state the fragment is allowed (a shown pager page resumes, a hidden one stays started).
 */
package androidx.fragment.app;

import android.util.Log;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import database.FragmentRegistry;

import java.util.HashMap;

public class FragmentManager {
    public final FragmentRegistry mFragmentStore = new FragmentRegistry(3);
    private final FragmentActivity host;
    private final HashMap<String, Integer> maxStates = new HashMap<>();
    private final HashMap<String, ViewGroup> containers = new HashMap<>();

    public FragmentManager(FragmentActivity host) {
        this.host = host;
        mFragmentStore.extras = new FragmentManagerViewModel();
        host.getLifecycle().addObserver(this::dispatch);
    }

    public static boolean isLoggingEnabled(int level) {
        return Log.isLoggable("FragmentManager", level);
    }

    /** Adds the fragment (once) with its view in container, and lets it go as far as maxState. */
    public void show(Fragment fragment, ViewGroup container, int maxState) {
        if (mFragmentStore.findActiveFragment(fragment.mWho) == null) {
            mFragmentStore.addFragment(fragment);
            mFragmentStore.makeActive(new FragmentStateManager(fragment));
            containers.put(fragment.mWho, container);
        }
        maxStates.put(fragment.mWho, maxState);
        move(fragment);
    }

    private void dispatch() {
        for (Object added : mFragmentStore.getAddedFragments()) {
            move((Fragment) added);
        }
    }

    private void move(Fragment fragment) {
        int state = Math.min(host.getLifecycle().getState(), maxStates.get(fragment.mWho));
        if (state == Lifecycle.DESTROYED) {
            fragment.moveTo(host, containers.get(fragment.mWho), Lifecycle.DESTROYED);
            mFragmentStore.makeInactive(new FragmentStateManager(fragment));
            mFragmentStore.removeNullEntries();
        } else if (state >= Lifecycle.CREATED) {
            fragment.moveTo(host, containers.get(fragment.mWho), state);
        }
    }
}
