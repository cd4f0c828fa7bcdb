package poster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import api.ApiService;
import constants.Constants;
import drawable.StickerDrawable;
import norbelia.sticker.stickerview.StickerView;
import norbelia.sticker.stickerview.models.StickerInfor;
import norbelia.sticker.stickerview.models.Template;
import poster.custom.BottomStickerFragment;
import poster.fragment.DrawingView;
import poster.maker.designer.scopic.R;
import poster.maker.designer.scopic.customview.RuleGridLine;
import stickers.OnStickerOperationListener;
import stickers.Sticker;

/**
 * The poster editor: the image under the stickers, the sticker panel, and saving the poster as a PNG
 * into the posters folder.
 */
public class EditPosterActivity extends AppCompatActivity implements View.OnClickListener, OnStickerOperationListener {

    /** The extra with a catalogue template's JSON url (events.TemplateClickListener). */
    public static final String EXTRA_TEMPLATE_URL = "TEMPLATE_URL";

    private static final Pattern SIZE = Pattern.compile("(\\d+)\\s*\\*\\s*(\\d+)");

    public StickerView stickerView;
    public ImageView imgPoster;
    public RuleGridLine ruleGridLine;
    public DrawingView drawingView;
    public BottomStickerFragment bottomStickerFragment;
    /** The poster's image and the size it is saved at. */
    public Bitmap posterBitmap;
    public int posterWidth;
    public int posterHeight;

    /** Where saved posters go, and where the folder tab lists them from. */
    public static File postersFolder(Context context) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Posters");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_poster);
        stickerView = findViewById(R.id.sticker_view);
        imgPoster = findViewById(R.id.img_poster);
        ruleGridLine = findViewById(R.id.rule_grid);
        drawingView = findViewById(R.id.drawing_view);
        bottomStickerFragment = findViewById(R.id.bottom_sticker);
        stickerView.onStickerOperationListener = this;
        stickerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                ruleGridLine.setSize(right - left, bottom - top));
        bottomStickerFragment.setEditPosterActivity(this);
        for (int id : new int[]{R.id.btn_back, R.id.btn_save, R.id.btn_sticker, R.id.btn_center_h, R.id.btn_center_v}) {
            findViewById(id).setOnClickListener(this);
        }
        // A template from the catalogue (an extra with its JSON url) opens instead of an image.
        String templateUrl = getIntent().getStringExtra(EXTRA_TEMPLATE_URL);
        if (templateUrl != null) {
            openTemplate(templateUrl);
        } else {
            openPoster(getIntent().getStringExtra(Constants.KEY_IMAGE_URI), getIntent().getStringExtra(Constants.KEY_POSTER_SIZE));
        }
    }

    /** The template's JSON and its images come from the content server in the background. */
    private void openTemplate(String url) {
        new Thread(() -> {
            Template template;
            Map<String, Bitmap> images = new HashMap<>();
            try {
                template = ApiService.create(Runnable::run).fetchTemplate(url).execute().body();
                for (Object element : template.getElements()) {
                    String uri = ((StickerInfor) element).getUriPath();
                    if (uri != null) {
                        try (InputStream in = new URL(uri).openStream()) {
                            images.put(uri, BitmapFactory.decodeStream(in));
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                template = null;
            }
            Template loaded = template;
            runOnUiThread(() -> showTemplate(loaded, images));
        }).start();
    }

    /**
     * The template's first image fills the poster, at the template's size; its other elements become
     * stickers: images as image stickers, texts drawn in their colour at their size.
     */
    private void showTemplate(Template template, Map<String, Bitmap> images) {
        if (template == null) {
            Toast.makeText(this, R.string.template_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String background = template.getImagePath();
        posterBitmap = images.get(background);
        if (posterBitmap == null) {
            posterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_image_placeholder);
        }
        posterWidth = template.getWidth();
        posterHeight = template.getHeight();
        imgPoster.setImageBitmap(posterBitmap);
        ((ConstraintLayout.LayoutParams) stickerView.getLayoutParams()).dimensionRatio = posterWidth + ":" + posterHeight;
        for (Object item : template.getElements()) {
            StickerInfor element = (StickerInfor) item;
            Bitmap image = StickerInfor.TYPE_STICKER_TXT.equals(element.getType()) ? textImage(element)
                    : images.get(element.getUriPath());
            if (background != null && background.equals(element.getUriPath())) {
                background = null;
            } else if (image != null) {
                stickerView.addSticker(new StickerDrawable(new BitmapDrawable(getResources(), image)));
            }
        }
    }

    private static Bitmap textImage(StickerInfor text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor(text.getTextColor()));
        paint.setTextSize(text.getTextSize());
        Paint.FontMetrics metrics = paint.getFontMetrics();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(paint.measureText(text.getTextContent()))),
                Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent)), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text.getTextContent(), 0, -metrics.ascent, paint);
        return bitmap;
    }

    /**
     * The image fills the poster, which takes the size in the label (e.g. "Cover (1280 * 720)") or else
     * the image's own. An image that can't be read shows the placeholder.
     */
    private void openPoster(String uri, String sizeLabel) {
        posterBitmap = loadImage(uri);
        if (posterBitmap == null) {
            posterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_image_placeholder);
        }
        Matcher size = SIZE.matcher(sizeLabel == null ? "" : sizeLabel);
        boolean sized = size.find();
        posterWidth = sized ? Integer.parseInt(size.group(1)) : posterBitmap.getWidth();
        posterHeight = sized ? Integer.parseInt(size.group(2)) : posterBitmap.getHeight();
        imgPoster.setImageBitmap(posterBitmap);
        ((ConstraintLayout.LayoutParams) stickerView.getLayoutParams()).dimensionRatio = posterWidth + ":" + posterHeight;
    }

    private Bitmap loadImage(String uri) {
        try (InputStream in = getContentResolver().openInputStream(Uri.parse(uri))) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** The image and the stickers not excluded from saving, at the poster's size. */
    private void savePoster() {
        File folder = postersFolder(this);
        folder.mkdirs();
        File file = new File(folder, "poster_" + System.currentTimeMillis() + ".png");
        // Saving draws on the bitmap it is given: a mutable copy, so the shown image stays as it is.
        boolean saved = stickerView.saveToFile(posterBitmap.copy(Bitmap.Config.ARGB_8888, true), file, posterHeight, posterWidth);
        Toast.makeText(this, saved ? R.string.poster_saved : R.string.poster_not_saved, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_save) {
            savePoster();
        } else if (id == R.id.btn_sticker) {
            bottomStickerFragment.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_center_h) {
            stickerView.centerHorizontally();
        } else if (id == R.id.btn_center_v) {
            stickerView.centerVertically();
        }
    }

    /** A touch on the poster outside the stickers closes the sticker panel. */
    @Override
    public void onEmptyAreaTouched() {
        bottomStickerFragment.setVisibility(View.GONE);
    }

    // The other sticker events need nothing from this screen.

    @Override
    public void onStickerAdded() {
    }

    @Override
    public void onStickerTouchedDown(Sticker sticker) {
    }

    @Override
    public void onStickerClicked() {
    }

    @Override
    public void onStickerDoubleTapped(Sticker sticker) {
    }

    @Override
    public void onStickerDragFinished() {
    }

    @Override
    public void onStickerZooming() {
    }

    @Override
    public void onStickerZoomFinished() {
    }
}
