/* Stand-in for androidx.fragment.app.FragmentState: the saved state of a fragment, kept by its who. */
package androidx.fragment.app;

import android.os.Bundle;

public final class FragmentState {
    public final Bundle state;

    public FragmentState(Bundle state) {
        this.state = state;
    }
}
