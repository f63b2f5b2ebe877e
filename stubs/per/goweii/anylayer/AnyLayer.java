// Stand-in for AnyLayer's entry point: a small working replacement written from this project's callers.
package per.goweii.anylayer;

import android.content.Context;

public class AnyLayer {

    public static DialogLayer dialog(Context context) {
        return new DialogLayer(context);
    }
}
