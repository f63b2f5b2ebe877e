/*
 * Shows a dimmed dialog with a text field whose save button stays disabled until the field has
 * text, then passes that text to a bound callback. Usage is with(context), bindBack, then show().
 * Cancel and save are registered through the layer's onClick by view id, and each of them closes
 * the dialog.
 */
package com.soldenia.doctor.worktable.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldenia.common.R;
import com.soldenia.common.byh.inter.Runnable;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class SaveStackDialog {

    Context mContext;
    Runnable<String> valueBack;

    private SaveStackDialog(Context context) {
        mContext = context;
    }

    public static SaveStackDialog with(Context context) {
        return new SaveStackDialog(context);
    }

    public SaveStackDialog bindBack(Runnable<String> runnable) {
        valueBack = runnable;
        return this;
    }

    public void show() {
        AnyLayer.dialog(mContext)
            .contentView(R.layout.save_stack_dialog_layout)
            .backgroundDimAmount(0.5f)
            .bindData(new Layer.DataBinder() {
                @Override
                public void bindData(Layer anyLayer) {
                    TextView save = anyLayer.getView(R.id.save);
                    EditText input = anyLayer.getView(R.id.input);

                    //先将点击事件设置为不可用
                    save.setEnabled(false);
                    input.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Reads the field itself rather than s; either way, clearing all text
                            // disables save again and typing any character re-enables it.
                            if (TextUtils.isEmpty(input.getText())) {
                                save.setEnabled(false);
                            } else {
                                save.setEnabled(true);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                }
            }).onClick(new Layer.OnClickListener() {
            @Override
            public void onClick(Layer layer, View v) {
                layer.dismiss();
            }
        }, R.id.cancel).onClick(new Layer.OnClickListener() {
            @Override
            public void onClick(Layer layer, View v) {
                // This handler sits outside bindData, so the field is looked up again by id from
                // the layer passed in.
                EditText input = layer.getView(R.id.input);
                // With no callback bound, save only closes the dialog; otherwise the text is
                // passed as typed, with no trimming.
                if (valueBack != null) {
                    valueBack.runnable(input.getText().toString());
                }
                layer.dismiss();

            }
        }, R.id.save).show();
    }
}
