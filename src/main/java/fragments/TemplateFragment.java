/*
 * Fills the template tab from the content server. One request lists the template categories, each
 * shown with its first template's thumbnail and opened in DetailCategoryActivity on tap. A second
 * request stores the sticker categories in DataManager for the editor. A failed or empty category
 * response leaves the list empty and shows the empty text.
 */
package fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.TemplateAdapter;

import api.ApiService;
import api.ContentRequest;
import api.RequestCallback;

import com.google.gson.Gson;

import dispatch.DispatchCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import norbelia.sticker.stickerview.models_server.Category;
import norbelia.sticker.stickerview.models_server.CategoryResponse;
import norbelia.sticker.stickerview.models_server.ListTemplateModel;

import poster.maker.designer.scopic.DetailCategoryActivity;
import poster.maker.designer.scopic.HomeActivity2;
import poster.maker.designer.scopic.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.FileHelper;

/**
 * The home screen's template tab: the content server's template categories, a tap opens one; and
 * on HomeActivity2, which takes their results, a photo from the camera (request 1000) or the gallery (its pick launcher).
 */
public class TemplateFragment extends Fragment {
    /** The photo file of the last camera request; HomeActivity2 reads it when request 1000 returns. */
    public static File cameraImageFile;

    private final List<Category> categories = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;
    private TextView emptyView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_template, container, false);
        if (requireActivity() instanceof HomeActivity2) {
            view.findViewById(R.id.btn_camera).setOnClickListener(v -> openCamera());
            // The pick goes through HomeActivity2's launcher, so its result lands in that activity
            // rather than here.
            view.findViewById(R.id.btn_gallery).setOnClickListener(v -> ((HomeActivity2) requireActivity()).pickImageLauncher
                    .launch(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)));
        } else {
            // Only HomeActivity2 takes the photos' results: elsewhere the tab keeps its categories.
            ((View) view.findViewById(R.id.btn_camera).getParent()).setVisibility(View.GONE);
        }
        emptyView = view.findViewById(R.id.tv_empty);
        RecyclerView list = view.findViewById(R.id.rcv_category);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CategoryAdapter();
        list.setAdapter(adapter);
        // load runs on each view creation, so returning to the tab after its view was destroyed
        // fetches the categories again.
        load();
        return view;
    }

    private void load() {
        // ApiService is handed the main thread's executor, and the callbacks below update views
        // from the results.
        ApiService api = ApiService.create(ContextCompat.getMainExecutor(requireContext()));
        api.fetchCategories().enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                CategoryResponse body = response.body();
                // A missing body, or a body without data, counts as no categories, the same as a
                // failed call.
                show(body == null || body.data == null ? new ArrayList<>() : body.data);
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                show(new ArrayList<>());
            }
        });
        // The editor's sticker panel reads the sticker categories from DataManager.
        ContentRequest request = new ContentRequest();
        // DispatchCallback 18 replaces DataManager's sticker categories with this response's; the
        // category list above does not wait for it.
        request.listener = new DispatchCallback(18, this);
        api.fetchData().enqueue(new RequestCallback(request, 2));
    }

    private void show(List<Category> loaded) {
        categories.clear();
        categories.addAll(loaded);
        adapter.notifyDataSetChanged();
        // The empty text shows only when no category is left, as after a failure.
        emptyView.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openCamera() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Without camera permission, this tap only asks for it under request code 1000 and
            // takes no photo; a later tap, once permission is granted, opens the camera.
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CAMERA}, 1000);
            return;
        }
        // Each camera request gets a fresh file from FileHelper, replacing the previous one in the
        // static field.
        cameraImageFile = FileHelper.createImageFile(requireContext());
        requireActivity().startActivityForResult(FileHelper.cameraIntent(requireContext(), cameraImageFile), 1000);
    }

    private void open(Category category) {
        Intent intent = new Intent(getContext(), DetailCategoryActivity.class);
        // The whole category travels as Gson JSON under CATEGORY, with its name separately under
        // TITLE_CATEGORY.
        intent.putExtra("CATEGORY", new Gson().toJson(category));
        intent.putExtra("TITLE_CATEGORY", category.getName());
        startActivity(intent);
    }

    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
            return new RecyclerView.ViewHolder(item) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Category category = categories.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_category_name)).setText(category.getName());
            // A category's thumbnail is its first template's; with no templates the loader gets
            // null.
            List templates = category.getListTemplate();
            TemplateAdapter.loadImage(holder.itemView.findViewById(R.id.img_category), templates == null
                    || templates.isEmpty() ? null : ((ListTemplateModel) templates.get(0)).getLinkThumbnail());
            // Each bind sets a fresh listener capturing that position's category, so a recycled
            // row opens the category it now shows.
            holder.itemView.setOnClickListener(v -> open(category));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }
}
