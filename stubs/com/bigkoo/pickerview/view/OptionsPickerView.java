// Stand-in for Android-PickerView's OptionsPickerView: a small working replacement (a platform
// AlertDialog list) written from this project's callers.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Shows the items as a platform list dialog; unlike the library's wheel picker, tapping an item
 * selects it at once, and the second and third options are always 0.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String cancelText;
    private List<T> items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String cancelText) {
        this.context = context;
        this.listener = listener;
        this.cancelText = cancelText;
    }

    public void setPicker(List<T> items) {
        this.items = items;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(labels, (dialog, which) ->
                        listener.onOptionsSelect(which, 0, 0, ((AlertDialog) dialog).getListView()));
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, null);
        }
        builder.show();
    }
}
