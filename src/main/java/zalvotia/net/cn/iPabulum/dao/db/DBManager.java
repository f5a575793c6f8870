/*
 * Installs the bundled foods.db asset at the path where greenDAO opens it, keyed to a version
 * number saved under the "DB_VERSION" preference. upDataDb runs copyNewDb on a single worker
 * thread and waits for it to finish. copyNewDb deletes the old files, copies the asset, hands null
 * to DBHelper.setInstance, calls DBHelper.getInstance again, and saves the version only at the
 * end. copyFileFromAssets is a separate path that copies the asset only when the file is missing
 * or its version differs.
 */
package zalvotia.net.cn.iPabulum.dao.db;

import zalvotia.net.cn.iPabulum.utils.SPUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.net.zalvotia.pabulumlibrary.utils.L;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DBManager {

    /**
     * Compared with the saved preference; raising it makes the next upDataDb call replace the
     * database file.
     */
    private static final int DB_VERSION = 27;

    private static final String DB_NAME = "foods.db";
    private static final String ASSETS_PATH = "file:///android_asset/" + DB_NAME;
    private static final String TAG = "DBManager";

    /**
     * A single worker runs the copies, never overlapping.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Blocks the caller until the copy finishes. On a fresh install the saved value defaults to 0,
     * which differs from 27, so the first run always copies.
     */
    public static void upDataDb(Context context){

        int version = (int) SPUtils.get(context,"DB_VERSION",0);

        if(version != DB_VERSION){

            // Waited for, so no lookup opens foods.db before the copy is in place: greenDAO would
            // create an empty one and keep it open.
            try {
                executor.submit(()->copyNewDb(context)).get();
            } catch (Exception e) {
                L.e(TAG, "拷贝数据库出错:" + e.toString());
            }
        }
    }


    private static void copyNewDb(Context context){
        // Where greenDAO opens foods.db.
        String databaseFilename = context.getDatabasePath(DB_NAME).getPath();
        try {
            //拷贝数据库前删除文件
            deleteAllFileList(new File(databaseFilename).getParent(),true,"foods");

            InputStream is = context.getAssets().open(DB_NAME);

            L.e(TAG, "文件有更新！");

            //拷贝文件
            copyFiles(databaseFilename, is);

            DBHelper.setInstance(null);

            L.e(TAG, "文件复制成功");

            DBHelper.getInstance(context);

            // Saved last, so if any earlier step throws, the version stays unwritten and the next
            // upDataDb call tries again.
            SPUtils.put(context, "DB_VERSION", DB_VERSION);

        } catch (FileNotFoundException e) {
            L.e(TAG, "没有找到文件:" + e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            L.e(TAG, "IO exception:" + e.toString());
            e.printStackTrace();
        } catch (Exception e) {
            L.e(TAG, "获取文件出错:" + e.toString());
            e.printStackTrace();
        }
    }



    public static void copyFileFromAssets(Context context) {
        String databaseFilename = context.getDatabasePath(DB_NAME).getPath();
        try (InputStream is = context.getAssets().open(DB_NAME)) {
            File file = new File(databaseFilename);
            if (!file.exists()) {
                copyFiles(databaseFilename, is);
                //版本号保持跟DB_Version
                SPUtils.put(context, "DB_VERSION", DB_VERSION);
            } else {
                L.i(TAG, "文件已存在");
                int oldVersion = (int) SPUtils.get(context, "DB_VERSION", 0);
                if (oldVersion != DB_VERSION) {
                    L.e(TAG, "文件有更新！");
                    // If the delete fails, the old file stays in place and the version is not
                    // updated.
                    if (deleteFile(databaseFilename)) {
                        copyFiles(databaseFilename, is);
                        L.e(TAG, "文件复制成功");
                        SPUtils.put(context, "DB_VERSION", DB_VERSION);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            L.e(TAG, "没有找到文件");
            e.printStackTrace();
        } catch (IOException e) {
            L.e(TAG, "IO exception");
            e.printStackTrace();
        } catch (Exception e) {
            L.e(TAG, "获取文件出错");
            e.printStackTrace();
        }
    }

    /**
     * * 复制文件
     */
    private static void copyFiles(String databaseFilename, InputStream is) throws Exception {
        // mkdir creates only the last directory level.
        File dir = new File(databaseFilename).getParentFile();
        if (!dir.exists()) {
            dir.mkdir();
        }
        // This also closes the caller's stream. FileOutputStream truncates any file already at
        // that path.
        try (InputStream in = is; OutputStream fos = new FileOutputStream(databaseFilename)) {
            byte[] buffer = new byte[1024];
            int count = 0;
            // read returns -1 at end of stream, which ends the loop.
            while ((count = in.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
        }
    }

    /**
     * * 删除文件
     */
    private static boolean deleteFile(String filePath) {
        // Returns false when the file is absent, when delete refuses, or when an exception is
        // caught.
        boolean flag = false;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                flag = file.delete();
                L.i(TAG, "删除成功：" + flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    //安卓删除匹配名称文件的方法

    private static void deleteAllFileList(String path,boolean isPrefix,String regEx){
        // An empty path, a missing or non-directory path, an empty name, or no matching files each
        // return quietly without deleting anything.
        if(TextUtils.isEmpty(path)){
            return;
        }
        File file = new File(path);
        if(!file.exists() || !file.isDirectory()){
            return;
        }
        if(TextUtils.isEmpty(regEx)){
            return;
        }
        // regEx is matched as a plain prefix or suffix, not as a regular expression.
        File[] files = file.listFiles(new DeleteFileFilter( isPrefix,regEx));
        if(files == null || files.length <= 0){
            return;
        }
        for(File item :files){
            // Subdirectories are skipped; only plain files are deleted.
            if(item.isFile() && item.exists()){

                boolean flag = item.delete();
                Log.i(TAG,"删除符合条件的文件" + (flag ? "成功~" : "失败！"));
            }
        }
        return;
    }

    private static class DeleteFileFilter implements FilenameFilter{
        private String mRegEx;
        private boolean isPrefix;
        public DeleteFileFilter(boolean isPrefix,String mRegEx){
            this.isPrefix = isPrefix;
            this.mRegEx = mRegEx;
        }
        @Override
        public boolean accept(File dir, String name) {
            // With isPrefix true and "foods", both "foods.db" and "foods.db-journal" are accepted.
            return isPrefix ? name.startsWith(mRegEx) : name.endsWith(mRegEx);
        }
    }
}
