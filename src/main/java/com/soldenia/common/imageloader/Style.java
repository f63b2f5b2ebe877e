/*
 * Integer style constants: 1 for normal display, 2 for circular.
 */
package com.soldenia.common.imageloader;

public interface Style {
    int NORMAL = 1;//普通
    int CIRCLE = 2;//圆形

}
