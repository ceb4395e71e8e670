/*
 * Post-processes bitmaps by returning a copy of each image in which every pixel exactly equal to
 * opaque black is made fully transparent, leaving the input bitmap unchanged.
 */
package jp.zalnorio.rainmap.common;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

class TransparentColorProcessor implements BitmapProcessor {
    final MyApplication application;
    
    TransparentColorProcessor(MyApplication application){
        this.application = application;
    }
    
    /**
     * Works on a full int array of the pixels, so a 256 by 256 tile needs 65,536 ints. Only exact
     * matches change: for example, 0xFF000000 becomes 0x00000000, while 0xFF010101 stays as it is.
     */
    private Bitmap removeColor(Bitmap img, int color ) {
        int img_width = img.getWidth();
        int img_height = img.getHeight();

        Bitmap resultImg = img.copy(Bitmap.Config.ARGB_8888, true);
        resultImg.setHasAlpha(true);
        
        int pixels[] = new int[ img_width * img_height ];
        img.getPixels(pixels, 0, img_width, 0, 0, img_width, img_height);

        // 配列を逐一置換
        for( int i = 0 ; i < ( img_width * img_height ) ; i++ ) {
            if( pixels[ i ] == color )  pixels[ i ] = 0x00000000;
        }

        resultImg.setPixels(pixels, 0 , img_width, 0, 0, img_width, img_height);

        return resultImg;
    }
    
    @Override
    public Bitmap process(Bitmap bitmap) {
        return this.removeColor(bitmap, Color.BLACK);
    }
    
}
