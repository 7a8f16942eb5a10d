package base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import result.ActivityResultContract;
import result.ActivityResultLauncher;
import result.CropCallbackInterface;
import viewbinding.ViewBinding;

/**
 * A page built from a view binding: onCreateViewBinding makes it, and onViewCreated runs once it is
 * kept in viewBinding.
 */
public abstract class BaseFragment<B extends ViewBinding> extends Fragment {
    public ViewBinding viewBinding;

    public abstract ViewBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup container);

    @Override
    public abstract void onViewCreated();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        viewBinding = onCreateViewBinding(inflater, container);
        return viewBinding.getRoot();
    }

    /**
     * The launcher starts contract's intent from this page's activity, and the result, parsed by
     * the contract, comes back to callback.
     */
    public final ActivityResultLauncher registerForResult(CropCallbackInterface callback, ActivityResultContract contract) {
        return new ActivityResultLauncher(this, contract, callback);
    }
}
