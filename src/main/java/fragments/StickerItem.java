/*
 * Shows one sticker category as a four-column grid. Each sticker's image downloads on a small
 * shared thread pool, and the result is posted back to the main thread into a per-page bitmap
 * array that the adapter reads. A tap adds a new sticker built from whatever that slot holds at
 * the time.
 */
package fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import constants.Constants;
import drawable.StickerDrawable;
import norbelia.sticker.stickerview.models_server.ListStickerModel;
import norbelia.sticker.stickerview.models_server.StickerCategory;
import poster.EditPosterActivity;
import poster.maker.designer.scopic.R;
import resources.DrawableLoader;

/**
 * A page of the sticker panel: the grid of one category's stickers; a tap adds that sticker to the
 * poster. Images load in the background; one that is loading or failed shows the placeholder.
 */
public class StickerItem extends Fragment {

    /**
     * Two threads are shared by every page, so opening many categories queues the downloads rather
     * than starting a thread per image.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

    /**
     * The caller sets context and stickerCategory before the view is created; onCreateView reads
     * both.
     */
    public Context context;
    public StickerCategory stickerCategory;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_item, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rcv_sticker);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        List<ListStickerModel> stickers = stickerCategory.getListSticker();
        // One slot per sticker, null until its download ends; a null slot binds as the
        // placeholder.
        Bitmap[] images = new Bitmap[stickers.size()];
        StickerAdapter adapter = new StickerAdapter(images);
        recyclerView.setAdapter(adapter);
        Handler main = new Handler(Looper.getMainLooper());
        for (int i = 0; i < images.length; i++) {
            int index = i;
            String url = stickers.get(i).getImageURL();
            LOADER.execute(() -> {
                Bitmap bitmap = load(url);
                // The array is written and the item refreshed on the main thread only, so binding
                // never races the loaders.
                main.post(() -> {
                    images[index] = bitmap;
                    adapter.notifyItemChanged(index);
                });
            });
        }
        return view;
    }

    /** The image at the url, which may be relative to the content server; null when it can't be had. */
    private static Bitmap load(String url) {
        // The url is resolved against the content server's base: a relative path joins it, and an
        // absolute url replaces it. A malformed url is an IOException too, so it also yields null.
        try (InputStream in = new URL(new URL(Constants.BASE_URL), url).openStream()) {
            // decodeStream returns null for data it can't decode, which also ends as the
            // placeholder.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private Drawable drawableOf(Bitmap bitmap) {
        return bitmap != null ? new BitmapDrawable(getResources(), bitmap)
                : DrawableLoader.getDrawable(context, R.drawable.ic_image_placeholder);
    }

    private class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Bitmap[] images;

        StickerAdapter(Bitmap[] images) {
            this.images = images;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView image = (ImageView) holder.itemView;
            image.setImageDrawable(drawableOf(images[position]));
            // The click reads the holder's current position rather than the bound one, since
            // recycled holders are rebound; a tap before the image arrives adds the placeholder as
            // the sticker.
            image.setOnClickListener(v -> ((EditPosterActivity) requireActivity()).stickerView
                    .addSticker(new StickerDrawable(drawableOf(images[holder.getAdapterPosition()]))));
        }

        @Override
        public int getItemCount() {
            return images.length;
        }
    }
}
