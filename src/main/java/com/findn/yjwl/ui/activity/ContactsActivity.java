/*
 * Builds the contact-card editor. The connected device's stored record sets the preview's aspect
 * ratio, each control is wired to a listener chosen by a kind number, and the picture held in
 * BleManager's image view model is shown in two previews. With no picture there, a white canvas of
 * the screen's size is used. Sending draws the typed text onto the picture for that send only,
 * then puts the untouched picture back.
 */
package com.findn.yjwl.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.bluetooth.BleManager;
import app.send.ContactsClickListener;
import app.send.ContactsRadioListener;
import app.send.ContactsSeekBarListener;
import app.send.ImageTouchListener;
import com.findn.findxeink.R;
import com.findn.yjwl.data.AppDatabase;
import databinding.ActivityContactsBinding;
import entity.CropConfig;
import util.ActivityUtils;

/**
 * The contact card: the handed-over picture with a text overlay, or a QR code of the entered
 * text, sent to the connected device.
 */
public class ContactsActivity extends FragmentActivity {
    public ActivityContactsBinding binding;
    public Bitmap sourceBitmap;
    public Bitmap imageBitmap;
    public Bitmap qrBitmap;
    public CropConfig cropConfig;
    // The device's screen size; 200x200 when no device record is found.
    public int screenWidth = 200;
    public int screenHeight = 200;
    public int rotation;
    public float dragOffsetX;
    public float dragOffsetY;
    public int dragState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new ActivityContactsBinding(getLayoutInflater().inflate(R.layout.activity_contacts, null));
        setContentView(binding.root);
        // imageAddress is the last device whose MTU exchange finished; findByMac gives null when
        // that address has no stored record, and the 200x200 defaults stay.
        cropConfig = AppDatabase.getInstance().getProductDao().findByMac(BleManager.getInstance().viewModel.imageAddress);
        if (cropConfig != null) {
            screenWidth = cropConfig.width;
            screenHeight = cropConfig.height;
        }
        // Both previews keep the screen's aspect ratio.
        ViewGroup.LayoutParams params = binding.layoutScreen1.getLayoutParams();
        // Multiplying before dividing keeps precision: a 600-pixel-wide preview for a 296x128
        // screen gets 600*128/296 = 259 pixels, with the fraction truncated.
        params.height = params.width * screenHeight / screenWidth;
        binding.layoutScreen2.getLayoutParams().height = params.height;
        binding.ivPreviewRound.setClipToOutline(true);

        // Kind 2 is attached to no view here; tvSend goes through send(), which fires that kind
        // itself.
        binding.ivBack.setOnClickListener(new ContactsClickListener(this, 0));
        binding.tvRotate.setOnClickListener(new ContactsClickListener(this, 1));
        binding.tvSend.setOnClickListener(v -> send());
        binding.flPreview.setOnClickListener(new ContactsClickListener(this, 3));
        binding.tvEditText.setOnClickListener(new ContactsClickListener(this, 4));
        binding.tvTextDone.setOnClickListener(new ContactsClickListener(this, 5));
        binding.tvTextClear.setOnClickListener(new ContactsClickListener(this, 6));
        binding.tvTextCancel.setOnClickListener(new ContactsClickListener(this, 7));
        binding.rgColor.setOnCheckedChangeListener(new ContactsRadioListener(this, 0));
        binding.rgAlign.setOnCheckedChangeListener(new ContactsRadioListener(this, 1));
        binding.rgStyle.setOnCheckedChangeListener(new ContactsRadioListener(this, 2));
        binding.rgScreen.setOnCheckedChangeListener(new ContactsRadioListener(this, 3));
        binding.rgMode.setOnCheckedChangeListener(new ContactsRadioListener(this, 4));
        binding.sbSize.setOnSeekBarChangeListener(new ContactsSeekBarListener(this, 0));
        binding.sbSpacing.setOnSeekBarChangeListener(new ContactsSeekBarListener(this, 1));
        binding.sbLine.setOnSeekBarChangeListener(new ContactsSeekBarListener(this, 2));
        binding.tvText.setOnTouchListener(new ImageTouchListener(0, this));
        binding.etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // tvText mirrors every edit, and send() passes that view to drawText.
                binding.tvText.setText(s);
            }
        });

        // Each new picture replaces sourceBitmap and refreshes both previews.
        BleManager.getInstance().imageViewModel.bitmap.observe(this, value -> {
            sourceBitmap = (Bitmap) value;
            updatePreview();
        });
        if (BleManager.getInstance().imageViewModel.bitmap.getValue() == null) {
            // eraseColor(-1) fills every pixel with opaque white, since -1 has all ARGB channels
            // at full.
            sourceBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            sourceBitmap.eraseColor(-1);
            updatePreview();
        }
        ActivityUtils.closeWhenSent(this);
    }

    /** Shows sourceBitmap in the rectangular and the round preview. */
    public void updatePreview() {
        binding.ivPreview.setImageBitmap(sourceBitmap);
        binding.ivPreviewRound.setImageBitmap(sourceBitmap);
    }

    public Bitmap scaleToScreen(Bitmap bitmap) {
        // true asks for filtered scaling; the picture is stretched to the exact screen size, so a
        // source with another aspect ratio is distorted.
        return Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight, true);
    }

    /** ContactsClickListener 2 sends sourceBitmap, so the text goes onto it for this send only. */
    public void send() {
        Bitmap picture = sourceBitmap;
        // With empty text nothing is drawn, and the picture is sent as it is.
        if (binding.etText.length() > 0) {
            sourceBitmap = SendActivity.drawText(picture, binding.layoutScreen1, binding.tvText);
        }
        new ContactsClickListener(this, 2).onClick(binding.tvSend);
        // Restoring the picture keeps the text from being drawn onto it twice when the user sends
        // again.
        sourceBitmap = picture;
    }
}
