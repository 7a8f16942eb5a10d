package viewmodel;

import androidx.lifecycle.a0_2;

/**
 * Holds the picture handed from the control, theme and history pages to the send and contacts
 * screens.
 */
public final class ImageViewModel {
    public final a0_2 bitmap = new a0_2();
}
