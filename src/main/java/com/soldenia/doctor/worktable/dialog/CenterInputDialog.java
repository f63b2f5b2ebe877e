/*
 * Shows a dimmed, centered dialog with a text field, a live character counter, and cancel and ok
 * buttons, then hands the entered text back through a callback. Callers chain with(context),
 * optionally bindResultBack, then show(). The callback is read when ok is tapped, so it must be
 * bound before that tap. Empty input is rejected with a toast while the dialog stays open.
 */
package com.soldenia.doctor.worktable.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.soldenia.common.R;
import com.soldenia.common.byh.inter.Runnable;
import com.soldenia.common.util.StringsUtils;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;
import per.goweii.anylayer.Layer;

public class CenterInputDialog {

    Context mContext;
    /**
     * Receives the entered text when ok succeeds; when null, ok simply closes the dialog without
     * checking the input.
     */
    Runnable<String> runnable;

    private CenterInputDialog(Context context) {
        mContext = context;
    }

    public static CenterInputDialog with(Context context) {
        return new CenterInputDialog(context);
    }

    public CenterInputDialog bindResultBack(Runnable<String> runnable) {
        this.runnable = runnable;
        return this;
    }

    public void show() {
        AnyLayer.dialog(mContext)
            .contentView(R.layout.center_input_dialog)
            .backgroundDimAmount(0.5f)
            .bindData(new Layer.DataBinder() {
                // Runs when the layer inflates its content, wiring the counter, both buttons and
                // soft-keyboard handling to views looked up by id in the inflated layout.
                @Override
                public void bindData(final Layer anyLayer) {
                    TextView inputHint = anyLayer.getView(R.id.inputHint);
                    EditText input = anyLayer.getView(R.id.input);
                    input.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // The counter shows the current length out of 100 and caps its display
                            // there, so 37 characters reads "37/100" and 120 characters reads
                            // "100/100".
                            if (s.length() < 100) {
                                inputHint.setText(s.length() + "/100");
                            } else {
                                inputHint.setText("100/100");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    anyLayer.getView(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            anyLayer.dismiss();
                        }
                    });
                    anyLayer.getView(R.id.ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Input is validated only when a callback is bound.
                            if (runnable != null) {
                                Editable text = input.getText();
                                // Returning here skips the dismiss below, leaving the dialog open
                                // so the user can enter text.
                                if (TextUtils.isEmpty(text)) {
                                    ToastUtils.showShort(StringsUtils.getString(R.string.worktab_liyoubunengweikong));
                                    return;
                                }
                                runnable.runnable(text.toString());
                            }
                            // Reached after a successful callback, or at once when no callback is
                            // bound.
                            anyLayer.dismiss();
                        }
                    });

                    //对弹框键盘处理
                    ((DialogLayer) anyLayer).compatSoftInput(input);
                }
            }).show();
    }
}
