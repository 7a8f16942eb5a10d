/*
 * Shows a vertical grid of thirty people images, held as drawable resource ids. onViewCreated
 * fills a DeviceAdapter, created with argument 2, with the id list and attaches it to rv_theme
 * with a GridLayoutManager. onCreateViewBinding requires only rv_theme.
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
import databinding.FragmentTheme1Binding;
import util.BleUtils;

import com.findn.findxeink.R;

import java.util.ArrayList;

public class ThemeOneFragment extends BaseFragment<FragmentTheme1Binding> {
   /**
    * Typed copy of the base class's viewBinding, assigned in onViewCreated.
    */
   public FragmentTheme1Binding binding;
   public DeviceAdapter imageAdapter;

   @Override
   public final void onViewCreated() {
      // The cast throws ClassCastException if viewBinding holds a binding of another type.
      this.binding = (FragmentTheme1Binding) this.viewBinding;
      // Argument 2 matches the other theme fragments, while DeviceFragment passes 0 for its device
      // list.
      this.imageAdapter = new DeviceAdapter(this.getContext(), 2);
      // Holds resource ids, not images; list order is the order given to the adapter, img_people1
      // first through img_people30 last.
      ArrayList<Integer> images = new ArrayList<>();
      images.add(R.drawable.img_people1);
      images.add(R.drawable.img_people2);
      images.add(R.drawable.img_people3);
      images.add(R.drawable.img_people4);
      images.add(R.drawable.img_people5);
      images.add(R.drawable.img_people6);
      images.add(R.drawable.img_people7);
      images.add(R.drawable.img_people8);
      images.add(R.drawable.img_people9);
      images.add(R.drawable.img_people10);
      images.add(R.drawable.img_people11);
      images.add(R.drawable.img_people12);
      images.add(R.drawable.img_people13);
      images.add(R.drawable.img_people14);
      images.add(R.drawable.img_people15);
      images.add(R.drawable.img_people16);
      images.add(R.drawable.img_people17);
      images.add(R.drawable.img_people18);
      images.add(R.drawable.img_people19);
      images.add(R.drawable.img_people20);
      images.add(R.drawable.img_people21);
      images.add(R.drawable.img_people22);
      images.add(R.drawable.img_people23);
      images.add(R.drawable.img_people24);
      images.add(R.drawable.img_people25);
      images.add(R.drawable.img_people26);
      images.add(R.drawable.img_people27);
      images.add(R.drawable.img_people28);
      images.add(R.drawable.img_people29);
      images.add(R.drawable.img_people30);
      // Called only after all thirty ids are added, so the adapter starts with the full set.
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
      // Inflated with attachToRoot false; the container only supplies layout parameters.
      View view = inflater.inflate(R.layout.fragment_theme1, container, false);
      // rv_theme is the only required child; if it is missing, the exception carries its full
      // resource name and no binding is returned.
      RecyclerView themeList = (RecyclerView) BleUtils.findChildViewById(view, R.id.rv_theme);
      if (themeList == null) {
         String resourceName = view.getResources().getResourceName(R.id.rv_theme);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
      // The root view is cast to ConstraintLayout, so the layout's root must be of that type.
      return new FragmentTheme1Binding((ConstraintLayout) view, themeList);
   }
}
