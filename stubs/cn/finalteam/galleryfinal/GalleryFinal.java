// Stand-in for the GalleryFinal camera/gallery UI library: it starts the platform's image picker or
// camera from the top activity, which must forward its results to onActivityResult.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.provider.MediaStore;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryFinal {

    private static final Map<Integer, OnHanlderResultCallback> PENDING = new HashMap<>();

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

    private static void start(Intent intent, int requestCode, OnHanlderResultCallback callback) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            callback.onHanlderFailure(requestCode, "no activity");
            return;
        }
        PENDING.put(requestCode, callback);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Returns true when the result belonged to a request started here. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        OnHanlderResultCallback callback = PENDING.remove(requestCode);
        if (callback == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            callback.onHanlderFailure(requestCode, "canceled");
            return true;
        }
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
        callback.onHanlderSuccess(requestCode, uris);
        return true;
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<String> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
