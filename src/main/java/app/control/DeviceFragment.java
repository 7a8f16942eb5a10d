/*
 * Shows the connected device list. View creation builds the binding for the device layout, sets up
 * a vertical RecyclerView with touch handling from DeviceTouchCallback, and wires the add button
 * to a DeviceClickListener. Two live sources are observed with this fragment as lifecycle owner.
 * One is the product table query, observed by a DeviceStateObserver with tag 0. The other is the
 * device map of the BleViewModel, observed by one with tag 1. Each resume calls checkAndStartScan
 * on that view model with the host activity.
 */
package app.control;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import viewbinding.ViewBinding;

import app.devices.DeviceAdapter;
import base.BaseFragment;
import app.bluetooth.BleManager;
import app.bluetooth.BleViewModel;
import database.ProductDao;
import database.QueryCallable;
import data.binding.SupportDatabase;
import data.binding.SupportStatement;
import databinding.FragmentDeviceBinding;
import dialog.SettingsClickListener;
import model.BluetoothDeviceItem;
import touch.DeviceTouchCallback;
import util.BleUtils;

import com.findn.findxeink.R;
import com.findn.yjwl.data.AppDatabase;

public class DeviceFragment extends BaseFragment<FragmentDeviceBinding> {

    public DeviceAdapter deviceListAdapter;

    public static final int DEFAULT_MODE = 0;
    public AlertDialog permissionDialog;
    public BluetoothDeviceItem sessionHolder;

    /**
     * Typed copy of the base class's viewBinding, assigned in onViewCreated.
     */
    public FragmentDeviceBinding binding;

    /**
     * Read from the BleManager singleton in onViewCreated, so it is the same object any other
     * reader of BleManager.getInstance().viewModel gets.
     */
    public BleViewModel viewModel;


    @Override
    public final void onViewCreated() {

        // The cast throws ClassCastException if viewBinding holds a binding of another type.
        binding = (FragmentDeviceBinding) viewBinding;

        Context context = getActivity();
        // 初始化蓝牙适配器
        BluetoothAdapter.getDefaultAdapter();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.get_permission_libs)
                .setMessage(R.string.permission_tips_libs)
                .setPositiveButton(R.string.set_up_libs, new SettingsClickListener(0, context))
                .setNegativeButton(R.string.cancel_libs, null);
        builder.create().setCanceledOnTouchOutside(true);
        // Must be set here, before deviceMap is observed below and before onResume uses it.
        viewModel = BleManager.getInstance().viewModel;
        // Argument 0 is what this list passes; the theme fragments build the same adapter type
        // with 2.
        deviceListAdapter = new DeviceAdapter(getContext(), 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        binding.rvConnected.setLayoutManager(layoutManager);
        binding.rvConnected.setAdapter(deviceListAdapter);

       // Attaching the helper gives the connected list's rows the touch behaviour defined in
       // DeviceTouchCallback.
       new ItemTouchHelper(new DeviceTouchCallback(getContext())).attachToRecyclerView(binding.rvConnected);
        binding.ivAdd.setOnClickListener(new DeviceClickListener(this, 0));

        // 观察产品表的变化
        ProductDao productDao = AppDatabase.getInstance().getProductDao();
        // The query has no bind arguments, hence the argument count 0. The tracker reruns the callable
        // after every write to the "product" table, and the result is delivered only while this
        // fragment's lifecycle is active.
        SupportStatement query = SupportStatement.acquire("SELECT * FROM product", 0);
        ((SupportDatabase) productDao.database).getInvalidationTracker()
                .createLiveData(new String[]{"product"}, new QueryCallable(productDao, query, 1))
                .observe(this, new DeviceStateObserver(this, 0));
        viewModel.deviceMap.observe(this, new DeviceStateObserver(this, 1));
    }

    @Override
    public final void onResume() {
        // The fragment framework checks mCalled after onResume returns and throws
        // SuperNotCalledException when it is false, so the flag is set here.
        mCalled = true;
        // Runs on every resume, so returning to this screen asks the view model again.
        viewModel.checkAndStartScan(getActivity());
    }

    @Override
    public final ViewBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false; the container only supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_device, container, false);
        // id always names the view about to be looked up, so when a lookup returns null the
        // exception reports the first missing one. For example, with iv_add present and
        // rv_connected absent, the message ends with the full resource name of rv_connected.
        int id = R.id.iv_add;
        ImageView addView = (ImageView) BleUtils.findChildViewById(view, R.id.iv_add);
        if (addView != null) {
            id = R.id.rv_connected;
            RecyclerView connectedList = (RecyclerView) BleUtils.findChildViewById(view, R.id.rv_connected);
            if (connectedList != null) {
                id = R.id.tv_device;
                // tv_device must exist, but it is not kept in the binding.
                if ((TextView) BleUtils.findChildViewById(view, R.id.tv_device) != null) {
                    return new FragmentDeviceBinding((ConstraintLayout) view, addView, connectedList);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        // Throwing here means no binding is returned for a layout that lacks any of the three
        // required views.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
