/*
 * Lists the PNG files of the editor's posters folder in a two-column grid. The shared posters list
 * is rebuilt from disk on every resume and whenever the fragment is shown again; each rebuild
 * clears and refills it and then notifies the adapter, which reads it by position.
 */
package fragments;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norbelia.sticker.stickerview.models_server.DetailFolderGallery;
import poster.EditPosterActivity;
import poster.maker.designer.scopic.R;

/**
 * The saved posters: the PNG files of the posters folder, newest first, as thumbnails.
 */
public class FolderFragment extends Fragment {

    public final List<DetailFolderGallery> posters = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folder, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rcv_folder);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_image, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 4 decodes a quarter of the width and height, a sixteenth of the
                // pixels: a 1280 x 720 poster becomes a 320 x 180 thumbnail.
                options.inSampleSize = 4;
                // try-with-resources closes the file; a file that can't be opened, such as one
                // deleted since the last refresh, shows the placeholder instead.
                try (InputStream in = new FileInputStream(posters.get(position).getPath())) {
                    ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeStream(in, null, options));
                } catch (IOException e) {
                    ((ImageView) holder.itemView).setImageResource(R.drawable.ic_image_placeholder);
                }
            }

            @Override
            public int getItemCount() {
                return posters.size();
            }
        };
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /** Reads the folder again: the editor may have saved a poster since. */
    private void refresh() {
        // listFiles returns null when the folder is missing or can't be read; the list then stays
        // empty.
        File[] files = EditPosterActivity.postersFolder(requireContext()).listFiles((dir, name) -> name.endsWith(".png"));
        posters.clear();
        if (files != null) {
            // Comparing b before a orders by last-modified time descending, so the newest poster
            // comes first.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                DetailFolderGallery poster = new DetailFolderGallery();
                poster.setPath(file.getAbsolutePath());
                // Path and thumbnail both point at the full file; the grid scales it down when
                // binding.
                poster.setThumb(file.getAbsolutePath());
                posters.add(poster);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
