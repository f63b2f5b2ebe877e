/*
 * Connects the take-options popup to GalleryFinal. Choosing the gallery or the camera opens that
 * GalleryFinal screen with its own request code, and both send results to the single callback
 * given to the constructor. Cancel only dismisses the popup.
 */
package com.soldenia.common.listener

import cn.finalteam.galleryfinal.GalleryFinal
import com.soldenia.common.widget.SelectTakeOptionsPopView

/**
 * 拍照默认监听器
 */
class DefaultTakeOptionsListener(private var mDefaultListener: GalleryFinal.OnHanlderResultCallback): SelectTakeOptionsPopView.OnTakeOptionsListener {

    /**
     * 选择图片action
     */
    val REQUEST_SINGLE_PHOTO = 1
    /**
     * 拍照action
     */
    val REQUEST_CODE_CAMERA = 11


    override fun selectFromPhotos() {
        GalleryFinal.openGalleryMuti(REQUEST_SINGLE_PHOTO, 50, mDefaultListener)
    }

    override fun cancle(view: SelectTakeOptionsPopView) {
        view.dismiss()
    }

    override fun takePhoto() {
        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, mDefaultListener)
    }
}
