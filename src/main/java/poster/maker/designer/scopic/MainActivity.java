/*
 * Starts image-based poster creation from two buttons and requests content from the server at
 * launch. onCreate restores the image file kept for the camera result and attaches
 * ButtonClickListener 0 and 1 to the buttons. It then builds a ContentRequest with five mode
 * callbacks and queues fetchData through Retrofit, using a client with an auth interceptor. A 1000
 * result goes to the crop screen under 1003, and a 1003 result opens the editor. Granting request
 * 1000 creates the image file.
 */
package poster.maker.designer.scopic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import api.ApiService;
import api.AuthInterceptor;
import api.ContentRequest;
import api.RequestCallback;

import constants.Constants;

import dispatch.DispatchCallback;

import handlers.ButtonClickListener;

import java.io.File;

import okhttp3.OkHttpClient;

import poster.EditPosterActivity;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import util.FileHelper;

public class MainActivity extends AppCompatActivity {
    public File cameraImageFile;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The camera may outlive this activity: its file comes back with the saved state.
        if (savedInstanceState != null) {
            cameraImageFile = (File) savedInstanceState.getSerializable("cameraImageFile");
        }

        findViewById(R.id.btn_open_camera).setOnClickListener(new ButtonClickListener(this, 0));

        findViewById(R.id.btn_open_background).setOnClickListener(new ButtonClickListener(this, 1));

        String baseUrl = Constants.BASE_URL;
        DispatchCallback requestListener = new DispatchCallback(18, this);
        // The request object holds five RequestCallbacks for modes 0 to 4, plus a DispatchCallback
        // built with 18 as its listener. Only the mode 2 callback, stored as stickersCallback, is
        // handed to enqueue below.
        ContentRequest request = new ContentRequest();
        request.mode0Callback = new RequestCallback(request, 0);
        request.mode1Callback = new RequestCallback(request, 1);
        RequestCallback callback = new RequestCallback(request, 2);
        request.stickersCallback = callback;
        request.mode3Callback = new RequestCallback(request, 3);
        request.mode4Callback = new RequestCallback(request, 4);
        request.baseUrl = baseUrl;
        request.listener = requestListener;
        // The string joins ContentRequest.deviceId(), the app key and the package name with "$$"
        // separators. The result of ContentRequest.encodeToken is handed to AuthInterceptor.
        String token = ContentRequest.encodeToken("guid$$" + ContentRequest.deviceId() + "$$" + Constants.APP_KEY + "$$poster.maker.designer.scopic");
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Because the interceptor is on the OkHttp client, every call made through this Retrofit
        // instance passes through it with the token.
        AuthInterceptor interceptor = new AuthInterceptor(token);
        clientBuilder.addInterceptor(interceptor);
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(clientBuilder.build());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        // enqueue returns at once and runs the call in the background. On Android, Retrofit
        // delivers the result to the callback on the main thread.
        retrofitBuilder.build().create(ApiService.class).fetchData().enqueue(callback);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File is Serializable, so it fits in the bundle. A null value is also saved, and onCreate
        // then restores null.
        outState.putSerializable("cameraImageFile", cameraImageFile);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // cameraImageFile is assigned when the camera is opened (ButtonClickListener 0) and in
            // onRequestPermissionsResult, after request 1000 is granted; a re-created activity gets
            // it back from the saved state.
            String data_1 = String.valueOf(Uri.fromFile(cameraImageFile));
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("CROP_IMAGE_FROM_CAMERA", data_1);
            intent.putExtra("IS_POSTER", false);
            startActivityForResult(intent, 1003);
        }

        // Only a non-null result intent is used, and the cropped URI is read from its "URI_CROP"
        // extra.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            if (data != null) {
                String uri = data.getStringExtra("URI_CROP");
                Intent intent = new Intent(this,EditPosterActivity.class);
                intent.putExtra(Constants.EXTRA_POSTER_URI,uri);
                intent.putExtra(Constants.EXTRA_POSTER_SIZE,"Cover (1280 * 720)");
                startActivity(intent);
                Log.e("uri_crop", uri);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            // An interrupted permission request yields an empty results array, so nothing happens.
            // Only the first result is examined, and 0 equals PackageManager.PERMISSION_GRANTED.
            if (grantResults.length > 0) {
                if (grantResults[0] != 0) {
                    Toast.makeText(this, "Permission not gaint", Toast.LENGTH_SHORT).show();
                } else {
                    cameraImageFile = FileHelper.createImageFile(this);
                }
            }
        }
    }
}
