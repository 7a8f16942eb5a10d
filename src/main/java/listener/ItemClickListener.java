/*
 * Empties the app's cache folder on click, removing each entry depth-first, then shows a short
 * confirmation toast.
 */
package listener;

import android.view.View;
import android.widget.Toast;

import com.findn.findxeink.R;

import java.io.File;

/**
 * The settings page's cache row (kind 2): empties the app's cache folder.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;

    public ItemClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // listFiles gives null if the folder can't be read; the toast still shows.
        File[] files = view.getContext().getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
        Toast.makeText(view.getContext(), R.string.cache_cleared, Toast.LENGTH_SHORT).show();
    }

    /**
     * Children go first because File.delete refuses a non-empty folder; a plain file has no
     * children, so listFiles returns null and it is deleted directly.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
