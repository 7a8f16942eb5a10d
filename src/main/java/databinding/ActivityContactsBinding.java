/*
 * Resolves every view of activity_contacts by id once, in the constructor, so ContactsActivity and
 * its listeners share one set of final fields: the top bar, the preview area, a QR content input,
 * and the image and text settings panels. Fields typed as plain View expose only View's methods,
 * so a caller needing more must cast.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.findn.findxeink.R;

import viewbinding.ViewBinding;

/**
 * The views of activity_contacts that ContactsActivity and its listeners use.
 */
public final class ActivityContactsBinding implements ViewBinding {
    public final View root;
    public final ImageView ivBack;
    public final TextView tvSend;
    public final RadioGroup rgMode;
    public final View flPreview;
    /**
     * Both screen containers are bound, and the binding does not choose between them, so callers
     * decide which one frames the preview.
     */
    public final View layoutScreen1;
    public final View layoutScreen2;
    /**
     * There are two preview image views, and the binding links neither to the other, so each needs
     * its own bitmap set.
     */
    public final ImageView ivPreview;
    public final ImageView ivPreviewRound;
    public final TextView tvText;
    /**
     * etQrContent is a separate input from etText below, and text typed in one does not reach the
     * other.
     */
    public final EditText etQrContent;
    public final View layoutImageMode;
    public final RadioGroup rgScreen;
    public final View layoutImageTools;
    public final TextView tvRotate;
    public final TextView tvEditText;
    /**
     * The image and text settings panels are separate Views, so showing one and hiding the other
     * is the caller's work.
     */
    public final View layoutImageSettings;
    public final View layoutTextSettings;
    public final EditText etText;
    public final RadioGroup rgColor;
    public final RadioGroup rgAlign;
    public final RadioGroup rgStyle;
    public final SeekBar sbSize;
    public final SeekBar sbSpacing;
    public final SeekBar sbLine;
    public final TextView tvTextCancel;
    public final TextView tvTextClear;
    public final TextView tvTextDone;

    /**
     * A view id missing from activity_contacts leaves its field null without error, and the
     * failure only appears on first use.
     */
    public ActivityContactsBinding(View root) {
        this.root = root;
        this.ivBack = root.findViewById(R.id.iv_back);
        this.tvSend = root.findViewById(R.id.tv_send);
        this.rgMode = root.findViewById(R.id.rg_mode);
        this.flPreview = root.findViewById(R.id.fl_preview);
        this.layoutScreen1 = root.findViewById(R.id.layout_screen1);
        this.layoutScreen2 = root.findViewById(R.id.layout_screen2);
        this.ivPreview = root.findViewById(R.id.iv_preview);
        this.ivPreviewRound = root.findViewById(R.id.iv_preview_round);
        this.tvText = root.findViewById(R.id.tv_text);
        this.etQrContent = root.findViewById(R.id.et_qr_content);
        this.layoutImageMode = root.findViewById(R.id.layout_image_mode);
        this.rgScreen = root.findViewById(R.id.rg_screen);
        this.layoutImageTools = root.findViewById(R.id.layout_image_tools);
        this.tvRotate = root.findViewById(R.id.tv_rotate);
        this.tvEditText = root.findViewById(R.id.tv_edit_text);
        this.layoutImageSettings = root.findViewById(R.id.layout_image_settings);
        this.layoutTextSettings = root.findViewById(R.id.layout_text_settings);
        this.etText = root.findViewById(R.id.et_text);
        this.rgColor = root.findViewById(R.id.rg_color);
        this.rgAlign = root.findViewById(R.id.rg_align);
        this.rgStyle = root.findViewById(R.id.rg_style);
        this.sbSize = root.findViewById(R.id.sb_size);
        this.sbSpacing = root.findViewById(R.id.sb_spacing);
        this.sbLine = root.findViewById(R.id.sb_line);
        this.tvTextCancel = root.findViewById(R.id.tv_text_cancel);
        this.tvTextClear = root.findViewById(R.id.tv_text_clear);
        this.tvTextDone = root.findViewById(R.id.tv_text_done);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
