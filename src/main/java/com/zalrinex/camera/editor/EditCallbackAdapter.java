/*
 * Base listener for editor events: each callback is an empty default, so subclasses override only
 * the events they handle, such as bitmap, layer, text, typeface or value changes.
 */
package com.zalrinex.camera.editor;

import android.graphics.Bitmap;
import android.graphics.Typeface;

public abstract class EditCallbackAdapter {

    public void onSaved() {

    }

    public void onReset() {

    }

    public void onIntValueChanged(int value) {

    }

    public void onFloatValueChanged(float fValue) {

    }

    public void onBitmapChanged(Bitmap bitmap) {

    }

    public void onBitmapLayerChanged(Bitmap bitmap,int layer){

    }

    public void onTypefaceChanged(Typeface typeface) {

    }

    public void onTextChanged(String text) {

    }


}
