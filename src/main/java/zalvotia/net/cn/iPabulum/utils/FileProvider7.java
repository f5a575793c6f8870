package zalvotia.net.cn.iPabulum.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Builds file Uris that other apps can open: content Uris through FileProvider on API 24 and up,
 * file Uris below that.
 */
public class FileProvider7 {

    /**
     * Gets uri for file.
     *
     * @param context the context
     * @param file    the file
     * @return the uri for file
     */
    public static Uri getUriForFile(Context context, File file) {
        Uri fileUri = null;
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                // The authority used is the package name plus ".fileProvider" and must match the
                // declared provider. Any failure is caught and the method returns null.
                fileUri = getUriForFile24(context, file);
            } else {
                fileUri = Uri.fromFile(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileUri;
    }

    private static Uri getUriForFile24(Context context, File file) {
        Uri fileUri = FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileProvider", file);
        return fileUri;
    }

    /**
     * Set intent data and type.
     *
     * @param context    the context
     * @param data       the data
     * @param type       the type
     * @param file       the file
     * @param writAble   the writ able
     */
    public static void setIntentDataAndType(Context context, Intent data, String type, File file,
                                            boolean writAble) {
        if (Build.VERSION.SDK_INT >= 24) {
            // Read access is always granted; write access is added only when writAble is true.
            data.setDataAndType(getUriForFile(context, file), type);
            data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            if (writAble) {
                data.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            data.setDataAndType(Uri.fromFile(file), type);
        }
    }

}
