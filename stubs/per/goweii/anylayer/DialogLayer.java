// Stand-in for AnyLayer's DialogLayer: a small working replacement (backed by android.app.Dialog)
// written from this project's callers.
package per.goweii.anylayer;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import java.util.LinkedHashMap;
import java.util.Map;

public class DialogLayer extends Layer {

    private final Context context;
    private final Map<Integer, OnClickListener> clickListeners = new LinkedHashMap<>();
    private int layoutId;
    private float dimAmount = -1f;
    private DataBinder dataBinder;
    private Dialog dialog;
    private View contentView;

    public DialogLayer(Context context) {
        this.context = context;
    }

    public DialogLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public DialogLayer backgroundDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public DialogLayer bindData(DataBinder dataBinder) {
        this.dataBinder = dataBinder;
        return this;
    }

    public DialogLayer onClick(OnClickListener listener, int viewId) {
        clickListeners.put(viewId, listener);
        return this;
    }

    public DialogLayer compatSoftInput(EditText editText) {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        editText.requestFocus();
        return this;
    }

    /**
     * Each call makes a new Dialog and inflates the layout again, whereas the library's layer adds
     * its view to the activity's window instead.
     */
    public DialogLayer show() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        dialog.setContentView(contentView);
        if (dimAmount >= 0) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setDimAmount(dimAmount);
        }
        if (dataBinder != null) {
            dataBinder.bindData(this);
        }
        for (Map.Entry<Integer, OnClickListener> entry : clickListeners.entrySet()) {
            OnClickListener listener = entry.getValue();
            contentView.findViewById(entry.getKey()).setOnClickListener(v -> listener.onClick(this, v));
        }
        dialog.show();
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return (V) contentView.findViewById(id);
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
