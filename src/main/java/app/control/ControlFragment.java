/*
 * Runs the control screen. It inflates the layout and checks that it has every required view,
 * wires four tile click handlers, registers three activity-result launchers and observes the
 * Bluetooth view model's connected and disconnected address streams. Every result callback and
 * observer is a CropCallback, told apart by an integer kind from 0 to 4. Those callbacks write
 * back into this fragment's public fields, so cropConfig, croppedBitmap, savedImageUri and binding
 * are state shared across the connect, pick, crop and send steps.
 */
package app.control;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.findn.findxeink.R;

import app.bluetooth.BleManager;
import app.bluetooth.BleViewModel;
import base.BaseFragment;
import ble.BleHelper;
import util.BleUtils;
import contract.PickUriContract;
import contract.StartForResultContract;
import databinding.FragmentControlBinding;
import entity.CropConfig;
import result.ActivityResultLauncher;
import viewbinding.ViewBinding;
import viewmodel.ImageViewModel;

public class ControlFragment extends BaseFragment<FragmentControlBinding> {
    public static final int NONE = 0;

    public FragmentControlBinding binding;

    public BleHelper bleHelper;
    public BleViewModel bleViewModel;
    public ImageViewModel cropViewModel;

    /**
     * Stays null until a connected device's stored record is loaded; while it is null, or its
     * model is not positive, image steps fall back to a 200 by 200 square.
     */
    public CropConfig cropConfig;

    public ActivityResultLauncher pickImageLauncher;
    public ActivityResultLauncher cropResultLauncher;
    public ActivityResultLauncher cropLauncher;

    /**
     * Holds the scaled preview after a pick and the decoded crop result after a crop; the insert
     * into the gallery also uses it as the placeholder image.
     */
    public Bitmap croppedBitmap;
    /**
     * Once set, it is kept across later picks, so a new gallery entry is inserted only when no
     * earlier lookup or insert has already supplied a Uri.
     */
    public Uri savedImageUri;

    @Override
    public final void onViewCreated() {
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // runs only while it has a host activity.
        this.bleHelper = new BleHelper(requireActivity());

        // Both view models are read from the BleManager singleton rather than created here, so
        // they are the same objects any other BleManager.getInstance() caller reaches.
        this.bleViewModel = BleManager.getInstance().viewModel;
        this.cropViewModel = BleManager.getInstance().imageViewModel;
        // viewBinding comes from onCreateViewBinding below. Listeners and observers that touch binding
        // must be set up after this line.
        this.binding = (FragmentControlBinding) this.viewBinding;

        // Kinds 0 to 3 tell the four tiles apart inside ControlClickListener: local, contact,
        // history and text.
        this.binding.clLocal.setOnClickListener(new ControlClickListener(this, 0));
        this.binding.clContact.setOnClickListener(new ControlClickListener(this, 1));
        this.binding.clHistory.setOnClickListener(new ControlClickListener(this, 2));
        this.binding.clText.setOnClickListener(new ControlClickListener(this, 3));

        // Kind 0 receives a picked Uri, kind 1 an ActivityResult whose Intent carries the Uri, and
        // kind 2 the crop app's result. Kinds 0 and 1 launch cropLauncher, so it is registered in
        // the same pass.
        this.pickImageLauncher = registerForResult(new CropCallback(this, 0), new PickUriContract());
        this.cropResultLauncher = registerForResult(new CropCallback(this, 1), new StartForResultContract());
        this.cropLauncher = registerForResult(new CropCallback(this, 2), new StartForResultContract());

        // The fragment itself is the lifecycle owner, so LiveData delivers address updates only
        // while the fragment is at least started. Both observers write straight into binding.
        this.bleViewModel.connectedAddress.observe(this, new CropCallback(this, 3));
        this.bleViewModel.disconnectedAddress.observe(this, new CropCallback(this, 4));
    }

    @Override
    public final ViewBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup container) {
        // binding1 always holds the ID of the view being checked, so when a lookup fails the
        // exception below names exactly that view.
        int binding1 = 0;
        View inf = inflater.inflate(R.layout.fragment_control, container, false);

        binding1 = R.id.cl_connected;

        // Each lookup is treated as returning null for an absent view. The first null skips every
        // later check and drops to the throw.
        ConstraintLayout clcont = (ConstraintLayout) BleUtils.findChildViewById(inf, binding1);

        if (clcont != null) {
            binding1 = R.id.cl_contact;

            ConstraintLayout clcont2 = (ConstraintLayout) BleUtils.findChildViewById(inf, binding1);

            if (clcont2 != null) {
                binding1 = R.id.cl_history;

                ConstraintLayout clCont3 = (ConstraintLayout) BleUtils.findChildViewById(inf, binding1);

                if (clCont3 != null) {
                    binding1 = R.id.cl_local;

                    ConstraintLayout clCont_tt3 = (ConstraintLayout) BleUtils.findChildViewById(inf, binding1);

                    if (clCont_tt3 != null) {
                        binding1 = R.id.cl_text;

                        ConstraintLayout clCont_tt3_4 = (ConstraintLayout) BleUtils.findChildViewById(inf, binding1);

                        if (clCont_tt3_4 != null) {
                            binding1 = R.id.gl_fc_h1;

                            // The guideline and the contact, history, local and text icons, plus
                            // tv_theme further down, must exist, but they are only checked and are
                            // not passed into the binding.
                            if ((Guideline) BleUtils.findChildViewById(inf, binding1) != null) {
                                binding1 = R.id.iv_contact;

                                if ((ImageView) BleUtils.findChildViewById(inf, binding1) != null) {
                                    binding1 = R.id.iv_device;

                                    ImageView ivDev = (ImageView) BleUtils.findChildViewById(inf, binding1);

                                    if (ivDev != null) {
                                        binding1 = R.id.iv_history;

                                        if ((ImageView) BleUtils.findChildViewById(inf, binding1) != null) {
                                            binding1 = R.id.iv_local;

                                            if ((ImageView) BleUtils.findChildViewById(inf, binding1) != null) {
                                                binding1 = R.id.iv_state;

                                                ImageView s8Dev = (ImageView) BleUtils.findChildViewById(inf, binding1);

                                                if (s8Dev != null) {
                                                    binding1 = R.id.iv_text;

                                                    if ((ImageView) BleUtils.findChildViewById(inf, binding1) != null) {
                                                        binding1 = R.id.tv_name;

                                                        TextView name = (TextView) BleUtils.findChildViewById(inf, binding1);

                                                        if (name != null) {
                                                            binding1 = R.id.tv_state;

                                                            TextView tvState = (TextView) BleUtils.findChildViewById(inf, binding1);

                                                            if (tvState != null) {
                                                                binding1 = R.id.tv_theme;

                                                                if ((TextView) BleUtils.findChildViewById(inf, binding1) != null) {

                                                                    // The root view is cast to ConstraintLayout, so the
                                                                    // layout's root element must be one. The binding
                                                                    // keeps the root plus nine of the checked views.
                                                                    return new FragmentControlBinding((ConstraintLayout) inf, clcont, clcont2, clCont3, clCont_tt3, clCont_tt3_4, ivDev, s8Dev, name, tvState);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, if iv_history is missing, binding1 still holds R.id.iv_history here, and
        // the message ends with that ID's full resource name.
        String missingId = inf.getResources().getResourceName(binding1);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
