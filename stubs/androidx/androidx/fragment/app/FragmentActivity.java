/*
 * Stand-in for androidx.fragment.app.FragmentActivity: the base of the app's activities. It gives
 * them a Lifecycle that its fragments and live values follow, a fragment manager, back (getOnBackPressedDispatcher()),
 * and routes activity results to the launchers that asked for them.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import result.ActivityResultLauncher;

public class FragmentActivity extends Activity implements LifecycleOwner {
    private final Lifecycle lifecycle = new Lifecycle();
    private final FragmentManager fragmentManager = new FragmentManager(this);
    private final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher(this);
    private final SparseArray<ActivityResultLauncher> launchers = new SparseArray<>();

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return backDispatcher;
    }

    /** Starts the launcher's intent; its result comes back to it through onActivityResult. */
    public void launch(ActivityResultLauncher launcher, Intent intent) {
        // Request codes here are 0x100 plus the count of launchers still waiting. AndroidX's
        // FragmentActivity has no launch method; it routes results through its
        // ActivityResultRegistry.
        int requestCode = 0x100 + launchers.size();
        launchers.put(requestCode, launcher);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultLauncher launcher = launchers.get(requestCode);
        if (launcher != null) {
            launchers.remove(requestCode);
            launcher.deliver(resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.setState(Lifecycle.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.setState(Lifecycle.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.setState(Lifecycle.RESUMED);
    }

    @Override
    protected void onPause() {
        lifecycle.setState(Lifecycle.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.setState(Lifecycle.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.setState(Lifecycle.DESTROYED);
        super.onDestroy();
    }
}
