/*
 * Drives the template tab against a local content server started for each test. The served
 * categories fill the tab's list, a tap on the first opens the category screen with a two-column
 * template grid, and a template tap opens the poster editor with that template's stickers and the
 * served sticker categories. With the server stopped, the tab shows its empty message over an
 * empty list. Requests answer on other threads, so checks poll the main looper through await.
 */
package fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import constants.Constants;

import data.DataManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import poster.EditPosterActivity;
import poster.maker.designer.scopic.DetailCategoryActivity;
import poster.maker.designer.scopic.R;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class TemplateCatalogueTest {
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        // The shared base URL is pointed at this server's url() before any screen is built, so the
        // screens' requests reach it.
        server = ContentServer.start(0);
        Constants.BASE_URL = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the requests answer on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 50 ms looper time plus a 20 ms real sleep, about 2 s of real
        // waiting, before the final assert fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    static FragmentActivity showTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be looked up as soon as
        // this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TemplateFragment()).commitNow();
        return activity;
    }

    /** The tab, a tap on its first category, and the screen that the tap starts. */
    static DetailCategoryActivity openFirstCategory() throws Exception {
        FragmentActivity activity = showTab();
        RecyclerView list = activity.findViewById(R.id.rcv_category);
        // The served data gives two rows; the second is named Sale, and the first, tapped next,
        // opens Birthday.
        await(() -> list.getChildCount() == 2);
        assertEquals("Sale", ((TextView) list.getChildAt(1).findViewById(R.id.tv_category_name)).getText().toString());
        list.getChildAt(0).performClick();
        // Under Robolectric the tap only records the started intent, which is then used to build
        // the category screen by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailCategoryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DetailCategoryActivity.class, intent).setup().get();
    }

    @Test
    public void tabListsServedCategoriesAndATapShowsTheCategorysTemplates() throws Exception {
        DetailCategoryActivity detail = openFirstCategory();
        assertEquals("Birthday", ((TextView) detail.findViewById(R.id.title_category)).getText().toString());
        RecyclerView grid = detail.findViewById(R.id.rcv_detail_temp);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        await(() -> grid.getChildCount() == 2);
    }

    @Test
    public void templateTapOpensTheEditorWithTheTemplatesStickersAndTheServedStickerCategories() throws Exception {
        // A fresh list resets the shared singleton's sticker categories, so the wait below counts
        // only what this run loads.
        DataManager.getInstance().stickerCategories = new ArrayList<>();
        DetailCategoryActivity detail = openFirstCategory();
        RecyclerView grid = detail.findViewById(R.id.rcv_detail_temp);
        await(() -> grid.getChildCount() == 2 && DataManager.getInstance().stickerCategories.size() == 2);
        grid.getChildAt(0).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        EditPosterActivity editor = Robolectric.buildActivity(EditPosterActivity.class, intent).setup().get();
        // The poster size is checked only after the template's two stickers have arrived on the
        // editor.
        await(() -> editor.stickerView.getStickerCount() == 2);
        assertEquals(720, editor.posterWidth);
        assertEquals(1280, editor.posterHeight);
        TabLayout tabs = editor.findViewById(R.id.tl_sticker);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Marks", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void unreachableServerLeavesTheTabEmptyWithItsMessage() throws Exception {
        // Stopping the server before the tab is built makes its category request fail.
        server.stop();
        FragmentActivity activity = showTab();
        await(() -> activity.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rcv_category)).getAdapter().getItemCount());
    }
}
