/*
 * Shows one shared loading dialog for overlapping requests and counts show calls, so only the
 * dissmiss matching the first show closes it; all state is static.
 */
package com.soldenia.common.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.soldenia.common.R;

/**
 * 介绍：全局状态的Loading管理器
 */

public class GlobeLoadingHelper {
    private static ProgressDialog progressDialog;
    private static int loadingIndex = 0;

    public static void show(Context mContext) {
        loadingIndex++;
        // While a dialog is showing, a call only raises the count; otherwise a new dialog is made
        // on the given context.
        if (progressDialog != null && progressDialog.isShowing())
            return;
        progressDialog = new ProgressDialog(mContext, R.style.comm_loading_style);
        // However the dialog is dismissed, the count resets to zero and the dialog is let go.
        progressDialog.setOnDismissListener(dialog -> {
            loadingIndex = 0;
            // The check stops a late listener from an older dialog clearing a newer one.
            if (progressDialog == dialog) {
                progressDialog = null;
            }
        });
        progressDialog.show();
    }

    public static void dissmiss() {
        // Example: two shows give 2; the first dissmiss drops it to 1 and returns, the second
        // resets it to 0 and closes the dialog.
        if (loadingIndex > 1) {
            loadingIndex--;
            return;
        }
        loadingIndex = 0;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
