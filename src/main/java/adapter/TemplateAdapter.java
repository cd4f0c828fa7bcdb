/*
 * Fills a recycler list with template thumbnails, each row padded by a spacing given in dp. A
 * click passes that row's template to the listener. Images are downloaded on a shared two-thread
 * pool and applied back on the main thread. A view tag holds the url each view last requested, so
 * a recycled row never receives a late image meant for the template it showed before.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import util.ScreenUtils;

import events.TemplateClickListener;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import norbelia.sticker.stickerview.models_server.ListTemplateModel;

import poster.maker.designer.scopic.R;

/**
 * A category's templates: one thumbnail each, a tap opens the template.
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.Holder> {
    /**
     * These two threads are shared by every adapter and every loadImage call, and further
     * downloads wait in the pool's queue.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

    private final Context context;
    /**
     * This is a raw list: each element is cast to ListTemplateModel when bound, and a null list
     * counts as having no rows.
     */
    private final List templates;
    private final TemplateClickListener listener;
    private final int spacingDp;

    public TemplateAdapter(Context context, List templates, TemplateClickListener listener, int spacingDp) {
        this.context = context;
        this.templates = templates;
        this.listener = listener;
        this.spacingDp = spacingDp;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_template, parent, false);
        // The padding is converted once per created row and applied to all four sides, so
        // neighbouring thumbnails end up twice the padding apart.
        int spacing = ScreenUtils.dpToPx(spacingDp);
        view.setPadding(spacing, spacing, spacing, spacing);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ListTemplateModel template = (ListTemplateModel) templates.get(position);
        loadImage(holder.thumbnail, template.getLinkThumbnail());
        holder.itemView.setOnClickListener(v -> listener.onTemplateClick(template));
    }

    @Override
    public int getItemCount() {
        return templates == null ? 0 : templates.size();
    }

    /** Shows the image at the url in the view, once downloaded; a view bound again meanwhile keeps its new image. */
    public static void loadImage(ImageView view, String url) {
        // The tag must be set before anything else. The posted result is applied only while the
        // tag still equals this url, so the latest request for a view wins.
        view.setTag(url);
        // The image is cleared at once so a recycled row does not show the previous template's
        // picture while the new one downloads, or for good if the url is null.
        view.setImageDrawable(null);
        if (url == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            // This runs off the main thread. An exception, or a stream that BitmapFactory cannot
            // decode (it returns null), leaves the bitmap null and the view empty.
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // no image: the view stays empty
            }
            Bitmap loaded = bitmap;
            // Views may only be changed on the main thread, so the result is posted to the main
            // looper's handler.
            main.post(() -> {
                if (url.equals(view.getTag()) && loaded != null) {
                    view.setImageBitmap(loaded);
                }
            });
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;

        Holder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.img_template);
        }
    }
}
