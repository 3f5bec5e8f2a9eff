/*
 * A text view with a nine-patch background from the image assets, which darkens that background
 * while pressed and restores it on release.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.widget.TextView;

import app.images.ImageAssets;

public class DownloadButtonView extends TextView {

    public DownloadButtonView(Context context) {
        super(context);

        Bitmap bitmap = ImageAssets.getDownloadBtnBg();

        byte[] chunks = bitmap.getNinePatchChunk();

        // The empty rectangle gives the background zero padding.
        NinePatchDrawable npd = new NinePatchDrawable(this.getContext().getResources(), bitmap, chunks, new Rect(), null);
        this.setBackgroundDrawable(npd);
    }

    @Override
    public void refreshDrawableState(){
        super.refreshDrawableState();
        if(getBackground() != null){
            if (isPressed()) {
                // Half-transparent black drawn with SRC_ATOP darkens only the background's
                // non-transparent pixels.
                getBackground().setColorFilter(0x80000000, PorterDuff.Mode.SRC_ATOP);
            } else {
                // Removing the filter restores the original colors once the press ends.
                getBackground().clearColorFilter();
            }
        }
    }

}
