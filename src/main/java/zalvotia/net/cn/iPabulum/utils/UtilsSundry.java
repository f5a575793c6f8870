package zalvotia.net.cn.iPabulum.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UtilsSundry {

    /**
     * Writes the bitmap as PNG to path. With toGallery (the "save" choice) it is also added to the
     * system gallery; without it (the "share" choice) only the file is written. The callers report
     * the outcome themselves, so a failure is thrown, not shown.
     */
    @SuppressWarnings("deprecation")
    public static void saveImageToGallery(Context context, Bitmap bitmap, String path,
                                          boolean toGallery) throws IOException {
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("compress failed: " + path);
            }
        }
        if (toGallery && MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                file.getName(), null) == null) {
            throw new IOException("gallery insert failed: " + path);
        }
    }
}
