package viewmodel;

import androidx.lifecycle.MutableLiveData;

/**
 * Holds the picture handed from the control, theme and history pages to the send and contacts
 * screens.
 */
public final class ImageViewModel {
    public final MutableLiveData bitmap = new MutableLiveData();
}
