// Stand-in for the cloud face-detection service (Tencent Youtu) whose keys are in cn.telravio.lift.youtu.Config:
// it reports one face for a photo that is not blank (its pixels are not all the same) and none for a blank one.
package com.youtu;

import android.graphics.Bitmap;

public class Youtu {

    public Youtu(String appId, String secretId, String secretKey) {
    }

    public int detectFaceCount(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        int first = bitmap.getPixel(0, 0);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) != first) {
                    return 1;
                }
            }
        }
        return 0;
    }
}
