// Stand-in for AnyLayer's Layer: a small working replacement written from this project's callers.
package per.goweii.anylayer;

import android.view.View;

public abstract class Layer {

    public abstract <V extends View> V getView(int id);

    public abstract void dismiss();

    public interface DataBinder {
        void bindData(Layer layer);
    }

    public interface OnClickListener {
        void onClick(Layer layer, View v);
    }
}
