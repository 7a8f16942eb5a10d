package com.findn.yjwl.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.bluetooth.BleManager;
import app.send.ImageTouchListener;
import app.send.RadioOptionListener;
import app.send.SeekOptionListener;
import app.send.SendClickListener;
import app.widget.GestureSwitch;
import com.findn.findxeink.R;
import com.findn.yjwl.data.AppDatabase;
import databinding.ActivitySendBinding;
import entity.CropConfig;
import image.ImageEncoder;
import util.ActivityUtils;

/**
 * Sends the picture handed over in ImageViewModel.bitmap, with an optional text overlay, to the
 * connected device. The preview shows the original or the processed (dithered) picture.
 */
public class SendActivity extends FragmentActivity {

    public ActivitySendBinding binding;
    public Bitmap originalBitmap;
    public Bitmap processedBitmap;
    public Bitmap sendBitmap;
    public boolean isText;
    public boolean hasText;
    public CropConfig cropConfig;
    // The device's screen size; 200x200 when no device record is found.
    public int screenWidth = 200;
    public int screenHeight = 200;
    public int rotation;
    public float dragOffsetX;
    public float dragOffsetY;
    public int dragState;
    public Dialog sendDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new ActivitySendBinding(getLayoutInflater().inflate(R.layout.activity_send, null));
        setContentView(binding.root);
        isText = getIntent().getBooleanExtra("isText", false);
        cropConfig = AppDatabase.getInstance().getProductDao().findByMac(BleManager.getInstance().viewModel.imageAddress);
        if (cropConfig != null) {
            screenWidth = cropConfig.width;
            screenHeight = cropConfig.height;
        }
        // The preview keeps the screen's aspect ratio.
        ViewGroup.LayoutParams params = binding.layoutScreen.getLayoutParams();
        params.height = params.width * screenHeight / screenWidth;
        binding.ivPreviewRound.setClipToOutline(true);

        binding.ivBack.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        binding.tvSend.setOnClickListener(new SendClickListener(this, 2));
        binding.tvTextClear.setOnClickListener(new SendClickListener(this, 0));
        binding.tvTextCancel.setOnClickListener(new SendClickListener(this, 1));
        binding.layoutScreen.setOnClickListener(new SendClickListener(this, 3));
        binding.tvRotate.setOnClickListener(new SendClickListener(this, 5));
        binding.tvEditText.setOnClickListener(new SendClickListener(this, 6));
        binding.tvTextDone.setOnClickListener(new SendClickListener(this, 7));
        binding.rgScreen.setOnCheckedChangeListener(new RadioOptionListener(this, 0));
        binding.rgColor.setOnCheckedChangeListener(new RadioOptionListener(this, 1));
        binding.rgAlign.setOnCheckedChangeListener(new RadioOptionListener(this, 2));
        binding.rgStyle.setOnCheckedChangeListener(new RadioOptionListener(this, 3));
        binding.rgMode.setOnCheckedChangeListener(new RadioOptionListener(this, 4));
        binding.sbSize.setOnSeekBarChangeListener(new SeekOptionListener(this, 0));
        binding.sbSpacing.setOnSeekBarChangeListener(new SeekOptionListener(this, 1));
        binding.sbLine.setOnSeekBarChangeListener(new SeekOptionListener(this, 2));
        binding.tvText.setOnTouchListener(new ImageTouchListener(1, this));
        // A double tap on the preview switches between the original and the processed picture.
        binding.layoutScreen.setOnTouchListener(new ImageTouchListener(2, new GestureSwitch(binding.rgMode, R.id.rb_mode1, R.id.rb_mode2)));
        binding.etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.tvText.setText(s);
                hasText = s.length() > 0;
            }
        });

        BleManager.getInstance().imageViewModel.bitmap.observe(this, value -> showPicture((Bitmap) value));
        if (BleManager.getInstance().imageViewModel.bitmap.getValue() == null) {
            showPicture(null);
        }
        ActivityUtils.closeWhenSent(this);
        if (isText) {
            new SendClickListener(this, 6).onClick(binding.tvEditText);
        }
    }

    /** Shows the handed-over picture; with none, a white screen-sized one. */
    public void showPicture(Bitmap bitmap) {
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(-1);
        }
        originalBitmap = bitmap;
        refreshPreview();
    }

    /** Processes originalBitmap again and shows the picture chosen by the mode radio group. */
    public void refreshPreview() {
        processedBitmap = dither(originalBitmap);
        Bitmap shown = binding.rgMode.getCheckedRadioButtonId() == R.id.rb_mode2 ? processedBitmap : originalBitmap;
        binding.ivPreview.setImageBitmap(shown);
        binding.ivPreviewRound.setImageBitmap(shown);
    }

    /** Back from text settings to the image settings, with the preview redrawn. */
    public void resetDisplay() {
        binding.layoutImageSettings.setVisibility(View.VISIBLE);
        binding.layoutTextSettings.setVisibility(View.GONE);
        refreshPreview();
    }

    /** Error diffusion into ImageEncoder's palette: the picture as the device will show it. */
    public Bitmap dither(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[][] indexes = ImageEncoder.convert(1, bitmap, false);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = ImageEncoder.palette[indexes[y][x]];
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Asks before sending; confirming sends the picture with the text drawn on it. */
    public Dialog getProgressDialog() {
        if (sendDialog == null) {
            sendDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.send_tips)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, (dialog, which) -> send())
                    .create();
        }
        return sendDialog;
    }

    /** SendClickListener 4 sends originalBitmap, so the text goes onto it for this send only. */
    public void send() {
        Bitmap picture = originalBitmap;
        if (hasText) {
            originalBitmap = drawText(picture, binding.layoutScreen, binding.tvText);
        }
        new SendClickListener(this, 4).onClick(binding.tvSend);
        originalBitmap = picture;
    }

    /** Draws the text overlay onto a copy of the picture shown in screen, where it sits on screen. */
    public static Bitmap drawText(Bitmap picture, View screen, TextView text) {
        Bitmap bitmap = picture.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale((float) bitmap.getWidth() / screen.getWidth(), (float) bitmap.getHeight() / screen.getHeight());
        canvas.translate(text.getX() - screen.getLeft(), text.getY() - screen.getTop());
        text.draw(canvas);
        return bitmap;
    }
}
