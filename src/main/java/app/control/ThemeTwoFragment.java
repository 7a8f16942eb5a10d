/*
 * Shows a vertical grid of sixteen couple images, held as drawable resource ids. onViewCreated
 * fills a DeviceAdapter, created with argument 2, and attaches it to rv_theme with a
 * GridLayoutManager. onCreateViewBinding requires only rv_theme.
 */
package app.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import viewbinding.ViewBinding;

import app.devices.DeviceAdapter;
import base.BaseFragment;
import databinding.FragmentTheme2Binding;
import util.BleUtils;

import com.findn.findxeink.R;

import java.util.ArrayList;

public class ThemeTwoFragment extends BaseFragment<FragmentTheme2Binding> {
   /**
    * Typed copy of the base class's viewBinding, assigned in onViewCreated.
    */
   public FragmentTheme2Binding binding;
   public DeviceAdapter imageAdapter;
   @Override
   public final void onViewCreated() {
      // The cast throws ClassCastException if viewBinding holds a binding of another type.
      this.binding = (FragmentTheme2Binding) this.viewBinding;
      // Argument 2 matches the other theme fragments, while DeviceFragment passes 0.
      this.imageAdapter = new DeviceAdapter(this.getContext(), 2);
      // Holds resource ids in display order, img_couple1 first through img_couple16 last.
      ArrayList<Integer> images = new ArrayList<>();
      images.add(R.drawable.img_couple1);
      images.add(R.drawable.img_couple2);
      images.add(R.drawable.img_couple3);
      images.add(R.drawable.img_couple4);
      images.add(R.drawable.img_couple5);
      images.add(R.drawable.img_couple6);
      images.add(R.drawable.img_couple7);
      images.add(R.drawable.img_couple8);
      images.add(R.drawable.img_couple9);
      images.add(R.drawable.img_couple10);
      images.add(R.drawable.img_couple11);
      images.add(R.drawable.img_couple12);
      images.add(R.drawable.img_couple13);
      images.add(R.drawable.img_couple14);
      images.add(R.drawable.img_couple15);
      images.add(R.drawable.img_couple16);
      // Called only after all sixteen ids are added, so the adapter starts with the full set.
      this.imageAdapter.setItems(images);

      // GridLayoutManager is a subclass of LinearLayoutManager, so it can be held and oriented
      // through that type.
      LinearLayoutManager grid = new GridLayoutManager();
      grid.setOrientation(LinearLayoutManager.VERTICAL);
      this.binding.rvTheme.setLayoutManager(grid);
      this.binding.rvTheme.setAdapter(this.imageAdapter);

   }

   @Override
   public final ViewBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup container) {
      View view = inflater.inflate(R.layout.fragment_theme2, container, false);
      // rv_theme is the only required child; if it is missing, the exception carries its full
      // resource name.
      RecyclerView themeList = (RecyclerView) BleUtils.findChildViewById(view, R.id.rv_theme);
      if (themeList == null) {
         String resourceName = view.getResources().getResourceName(R.id.rv_theme);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
      // The root view is cast to ConstraintLayout, so the layout's root must be of that type.
      return new FragmentTheme2Binding((ConstraintLayout) view, themeList);
   }
}
