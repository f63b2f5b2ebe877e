// Stand-in for the GalleryFinal camera/gallery UI library: it starts the platform's image picker or
// camera from the top activity and receives the result through that activity's ActivityResultRegistry.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class GalleryFinal {

    private static int counter;

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (maxSize > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            // The photo picker caps a multiple selection by this extra.
            intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxSize);
        }
        start(intent, requestCode, callback);
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode, callback);
    }

    @SuppressWarnings("unchecked")
    private static void start(Intent intent, int requestCode, OnHanlderResultCallback callback) {
        Activity activity = ActivityUtils.getTopActivity();
        if (!(activity instanceof ComponentActivity)) {
            callback.onHanlderFailure(requestCode, "no activity");
            return;
        }
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "galleryfinal_" + counter++, new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    launcher[0].unregister();
                    deliver(requestCode, result, callback);
                });
        launcher[0].launch(intent);
    }

    private static void deliver(int requestCode, ActivityResult result, OnHanlderResultCallback callback) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            callback.onHanlderFailure(requestCode, "canceled");
            return;
        }
        Intent data = result.getData();
        List<String> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri().toString());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData().toString());
            }
        }
        // The list holds content URI strings, and it is empty when the picker returns no data;
        // GalleryFinal's callback delivers PhotoInfo objects instead.
        callback.onHanlderSuccess(requestCode, uris);
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<String> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
