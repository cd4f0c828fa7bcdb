/*
 * Exercises the poster editor under Robolectric with native graphics, using a 64 by 64 red PNG as
 * the poster image and a 40 by 40 blue PNG as the only sticker of one sticker category. The tests
 * check the shown image and its label ratio, the grey placeholder for an unreadable image, adding,
 * dragging and deleting a sticker, saving the composed poster that the folder tab then lists
 * first, and a failed save that shows a toast and broadcasts nothing.
 */
package poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.Supplier;

import constants.Constants;
import data.DataManager;
import fragments.FolderFragment;
import norbelia.sticker.stickerview.StickerView;
import norbelia.sticker.stickerview.models_server.StickerCategory;
import poster.maker.designer.scopic.R;
import stickers.Sticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterEditorTest {

    private File redImage;

    @Before
    public void setUp() throws Exception {
        redImage = png("red.png", Color.RED, 64, 64);
        File blueSticker = png("blue.png", Color.BLUE, 40, 40);
        // The singleton keeps its sticker categories across tests, so they are cleared before the
        // one test category is added.
        DataManager.getInstance().stickerCategories.clear();
        // The sticker's image URL is a file URI pointing at the blue PNG written above.
        DataManager.getInstance().stickerCategories.add(new Gson().fromJson("{\"Name\":\"Shapes\",\"ListSticker\":[{\"ImageURL\":\""
                + Uri.fromFile(blueSticker) + "\"}]}", StickerCategory.class));
    }

    @Test
    public void posterShowsTheImageAtTheLabelSize() {
        // The 1280 * 720 label sets a ratio of 1.778, allowed 0.02 of slack for whole-pixel
        // layout.
        EditPosterActivity editor = open("Cover (1280 * 720)");
        Bitmap shown = ((BitmapDrawable) editor.imgPoster.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(10, 10));
        StickerView poster = editor.stickerView;
        assertEquals(1280f / 720f, poster.getWidth() / (float) poster.getHeight(), 0.02f);
    }

    @Test
    public void imageThatCannotBeReadShowsThePlaceholder() {
        // Only the field changes before open, so the intent carries a URI for a file that was
        // never written.
        redImage = new File(redImage.getParent(), "missing.png");
        Bitmap shown = ((BitmapDrawable) open(null).imgPoster.getDrawable()).getBitmap();
        assertEquals(0xFF9E9E9E, shown.getPixel(10, 10));
    }

    @Test
    public void stickerTappedInThePanelLandsOnThePoster() {
        EditPosterActivity editor = open(null);
        addBlueSticker(editor);
        assertEquals(1, editor.stickerView.getStickerCount());
        // Pixel (5, 5) lies inside the 40 by 40 bitmap, so the current sticker carries the blue
        // file's image.
        Bitmap sticker = ((BitmapDrawable) editor.stickerView.getCurrentSticker().getDrawable()).getBitmap();
        assertEquals(Color.BLUE, sticker.getPixel(5, 5));
    }

    @Test
    public void dragMovesTheStickerAndTheDeleteIconRemovesIt() {
        EditPosterActivity editor = open(null);
        addBlueSticker(editor);
        StickerView view = editor.stickerView;
        Sticker sticker = view.getCurrentSticker();
        // The drag is a pure translation, so a move of (30, 20) should shift the mapped centre by
        // the same amount, within half a pixel.
        PointF before = center(sticker);
        touch(view, MotionEvent.ACTION_DOWN, before.x, before.y);
        touch(view, MotionEvent.ACTION_MOVE, before.x + 30, before.y + 20);
        touch(view, MotionEvent.ACTION_UP, before.x + 30, before.y + 20);
        PointF after = center(sticker);
        assertEquals(before.x + 30, after.x, 0.5f);
        assertEquals(before.y + 20, after.y, 0.5f);

        // A frame puts the icons at the sticker's corners; icon 0 is the delete icon.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        float x = view.icons.get(0).centerX;
        float y = view.icons.get(0).centerY;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        assertEquals(0, view.getStickerCount());
    }

    @Test
    public void saveWritesImageAndStickerAndTheFolderListsItFirst() throws Exception {
        EditPosterActivity editor = open("Cover (1280 * 720)");
        File folder = EditPosterActivity.postersFolder(editor);
        folder.mkdirs();
        File older = new File(folder, "older.png");
        new FileOutputStream(older).close();
        // A timestamp of 1000 ms dates this file one second after the epoch, far older than the
        // poster about to be saved.
        older.setLastModified(1000);
        addBlueSticker(editor);
        editor.findViewById(R.id.btn_save).performClick();

        // Filtering out the older file leaves only what this save wrote.
        File[] saved = folder.listFiles((dir, name) -> !name.equals("older.png"));
        assertEquals(1, saved.length);
        Bitmap poster = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        // The saved file takes the label's 1280 by 720 size, not the 64 by 64 image's: (5, 5) is
        // red background and the centre (640, 360) is covered by the sticker.
        assertEquals(1280, poster.getWidth());
        assertEquals(720, poster.getHeight());
        assertEquals(Color.RED, poster.getPixel(5, 5));
        assertEquals(Color.BLUE, poster.getPixel(640, 360));

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FolderFragment folderTab = new FolderFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, folderTab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // Two files, older.png and the new poster, with the new poster listed first.
        assertEquals(2, folderTab.posters.size());
        assertEquals(saved[0].getAbsolutePath(), folderTab.posters.get(0).getPath());
    }

    @Test
    public void posterWithoutSizeLabelSavesAtTheImageSizeWithItsSticker() throws Exception {
        EditPosterActivity editor = open(null);
        addBlueSticker(editor);
        PointF at = center(editor.stickerView.getCurrentSticker());
        editor.findViewById(R.id.btn_save).performClick();

        File[] saved = EditPosterActivity.postersFolder(editor).listFiles();
        assertEquals(1, saved.length);
        Bitmap poster = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        assertEquals(64, poster.getWidth());
        assertEquals(64, poster.getHeight());
        // The sticker centre is in view pixels; scaling by 64 over the view width maps it into the
        // saved image, so on a 320-pixel-wide view a centre at (160, 160) becomes (32, 32).
        float scale = 64f / editor.stickerView.getWidth();
        assertEquals(Color.BLUE, poster.getPixel((int) (at.x * scale), (int) (at.y * scale)));
        // The sticker is saved, not baked into the image that the editor shows.
        assertEquals(Color.RED, ((BitmapDrawable) editor.imgPoster.getDrawable()).getBitmap().getPixel(32, 32));
    }

    @Test
    public void saveThatCannotWriteSaysSoAndScansNothing() throws Exception {
        EditPosterActivity editor = open(null);
        File folder = EditPosterActivity.postersFolder(editor);
        new FileOutputStream(folder).close(); // a file where the folder should be
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals("The poster can't be saved.", ShadowToast.getTextOfLatestToast());
        // A media scan or any other broadcast would appear in this list; the failed save must send
        // none.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    /**
     * A null label is put into the intent as is, which is how tests open a poster with no size
     * label.
     */
    private EditPosterActivity open(String sizeLabel) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPosterActivity.class)
                .putExtra(Constants.KEY_IMAGE_URI, Uri.fromFile(redImage).toString())
                .putExtra(Constants.KEY_POSTER_SIZE, sizeLabel);
        EditPosterActivity editor = Robolectric.buildActivity(EditPosterActivity.class, intent).setup().get();
        // Runs 50 ms of main-looper time so work the editor posted during setup is done before the
        // test looks.
        idle();
        return editor;
    }

    /** Opens the panel, waits for the sticker's image and taps it. */
    private void addBlueSticker(EditPosterActivity editor) {
        editor.findViewById(R.id.btn_sticker).performClick();
        // Polls until the grid's first cell shows a bitmap whose pixel (1, 1) is blue, that is
        // until the sticker image has loaded; null keeps the wait going.
        ImageView cell = await(() -> {
            RecyclerView grid = editor.findViewById(R.id.rcv_sticker);
            View child = grid == null ? null : grid.getChildAt(0);
            return child != null && ((BitmapDrawable) ((ImageView) child).getDrawable()).getBitmap().getPixel(1, 1) == Color.BLUE
                    ? (ImageView) child : null;
        });
        cell.performClick();
        idle();
    }

    private static PointF center(Sticker sticker) {
        float[] point = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        sticker.matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static <T> T await(Supplier<T> condition) {
        // At most 250 rounds of 50 ms looper time and a 20 ms sleep, about 5 s of real waiting,
        // before it fails.
        for (int i = 0; i < 250; i++) {
            idle();
            T value = condition.get();
            if (value != null) {
                return value;
            }
            SystemClock.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static File png(String name, int color, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the colours exact, so pixel checks can compare with Color.RED and
            // Color.BLUE.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
