// Stand-in for the data binding runtime's DataBindingUtil: inflates the layout and wraps its root in a
// plain ViewDataBinding (no generated binding classes).
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent) {
        return (T) new ViewDataBinding(inflater.inflate(layoutId, parent, attachToParent));
    }
}
