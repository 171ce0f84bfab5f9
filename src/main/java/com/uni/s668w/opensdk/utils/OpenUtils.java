package com.uni.s668w.opensdk.utils;

import android.content.Context;

import com.norbenix.sdkframework.interf.UnZipCallbackListener;
import com.norbenix.sdkframework.utils.LogUtil;
import com.uni.s668w.opensdk.bean.S668UniConfigBean;
import com.yx.dec.FiDeter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

/**
 * File helpers for the SDK: reading the assets config, unpacking the bundled archive, and reading
 * and deleting files.
 */
public class OpenUtils {

    /**
     * 从assets目录获取指定的配置文件
     * @param mContext 上下文
     * @param assetsPropertiesFile 配置文件名
     * @return 配置，读取失败时可能为null
     */
    public static S668UniConfigBean getConfigForAssets(Context mContext, String assetsPropertiesFile){
        // This stays null only if the asset cannot be opened or read. Once reading succeeds the
        // bean is created before parsing, so bad JSON returns an empty, non-null bean.
        S668UniConfigBean s668UniConfigBean=null;
        try {
            InputStream is = mContext.getAssets().open(assetsPropertiesFile);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String strLine;
            String strContent = "";
            boolean isFirst = true;
            // Lines are rejoined with "\n" between them and no trailing newline.
            strLine = br.readLine();
            while (strLine != null) {
                if (!isFirst) {
                    strContent += "\n";
                }
                strContent += strLine;
                isFirst = false;
                strLine = br.readLine();
            }
            br.close();

            s668UniConfigBean =new S668UniConfigBean();
            JSONObject propertiesJO = new JSONObject(strContent);

            // Keys that are absent leave their field unset. getString also accepts numbers and
            // booleans as text. Key names such as "showFlaotView" must match the asset exactly.
            if (propertiesJO.has("gameKey")) {
                String gameKey = propertiesJO.getString("gameKey");
                s668UniConfigBean.setGameKey(gameKey);
            }

            if (propertiesJO.has("channelId")) {
                String channelId = propertiesJO.getString("channelId");
                s668UniConfigBean.setChannelId(channelId);
            }


            if (propertiesJO.has("gameId")) {
                String gameId = propertiesJO.getString("gameId");
                s668UniConfigBean.setGameId(gameId);
            }

            if (propertiesJO.has("refer")) {
                String refer = propertiesJO.getString("refer");
                s668UniConfigBean.setRefer(refer);
            }

            if (propertiesJO.has("showPrivacy")) {
                String showPrivacy = propertiesJO.getString("showPrivacy");
                s668UniConfigBean.setShowPrivacy(showPrivacy);
            }
            if (propertiesJO.has("showFlaotView")) {
                String showFlaotView = propertiesJO.getString("showFlaotView");
                s668UniConfigBean.setShowFlaotView(showFlaotView);
            }

            if (propertiesJO.has("spreadName")) {
                String spreadName = propertiesJO.getString("spreadName");
                s668UniConfigBean.setSpreadName(spreadName);
            }
            if (propertiesJO.has("spreadAppId")) {
                String spreadAppId = propertiesJO.getString("spreadAppId");
                s668UniConfigBean.setSpreadAppId(spreadAppId);
            }
            if (propertiesJO.has("spreadAppKey")) {
                String spreadAppKey = propertiesJO.getString("spreadAppKey");
                s668UniConfigBean.setSpreadAppKey(spreadAppKey);
            }



        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("文件打开错误!");
        }
        return s668UniConfigBean;
    }



    /**
     * copy文件从assets目录下
     * @param mContext  上下文
     * @param toCopyPath 拷贝目录
     * @param unZipCallbackListener 完成或失败的回调
     */
    public static void copyFile(final Context mContext, final String toCopyPath, final UnZipCallbackListener unZipCallbackListener) {
        // Runs on the calling thread. The listener, if given, gets exactly one callback:
        // callBackOk on success or when already unpacked, and callBackError on any exception.
        // A failed run deletes classes.dex, so the next run unpacks again.
        try {
            // mkdir creates only the last path level. The files dir exists, but the parent of
            // toCopyPath must exist already.
            String fixBaseTempPath = mContext.getFilesDir().getAbsolutePath() + "/gm668temp";
            File fileTemp = new File(fixBaseTempPath);
            if (!fileTemp.exists()) {
                fileTemp.mkdir();
            }
            File file = new File(toCopyPath);
            if (!file.exists()) {
                file.mkdir();
            }

            File fileDex = new File(toCopyPath+"/classes.dex");
            // An existing classes.dex alone marks the work as done. To force a new unpack, delete
            // it, for example with deleteFiles on toCopyPath.
            if (fileDex.exists()) {
                LogUtil.e("文件已经存在");
                if(unZipCallbackListener!=null){
                    unZipCallbackListener.callBackOk();
                }
                return;
            }
            //拿到assets下的文件并写入到缓存中
            // The temp copy is overwritten on every run.
            try (InputStream inputStream = mContext.getAssets().open("s668uniother.7z");
                 BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                 FileOutputStream fileOutputStream = new FileOutputStream(fixBaseTempPath + "/s668uniother.7z")) {
                byte[] data = new byte[10 * 1024];
                int len = 0;
                while ((len = bufferedInputStream.read(data)) != -1) {
                    fileOutputStream.write(data, 0, len);
                }
                fileOutputStream.flush();
            }


            //解密
            FiDeter fiDeter = new FiDeter();
            File packedFile = new File(fixBaseTempPath + "/s668uniother.7z");
            File unpackedApk = new File(fixBaseTempPath + "/temp.apk");
            // The zip read below opens temp.apk, so df must leave that file in place.
            fiDeter.df(packedFile, unpackedApk);


            //开始解压
            File saveDir = new File(toCopyPath);
            if (!file.exists()) {
                saveDir.mkdir();
            }
            ZipEntry entry;
            ZipInputStream zin = new ZipInputStream(new FileInputStream(unpackedApk));
            while ((entry = zin.getNextEntry()) != null) {
                String filePath = entry.getName();
                // Only top-level .dex entries such as classes.dex or classes2.dex, and .so entries
                // at any depth, are written. All other entries are skipped.
                if ((filePath.endsWith(".dex") && !filePath.contains("/")) || filePath.endsWith(".so")) {
                    String copyFilePath = toCopyPath + File.separator + filePath;
                    LogUtil.e("copyFilePath: " + copyFilePath);
                    File outFile;
                    if (filePath.endsWith(".so")) {
                        // The parent folder name becomes the ABI folder: "lib/arm64-v8a/libx.so"
                        // goes to toCopyPath/libs/arm64-v8a/libx.so. A .so at the zip root gives
                        // index -1, which throws and ends in callBackError.
                        String[] splitPath = filePath.split("/");
                        File libsPath = new File(toCopyPath + "/libs" + File.separator + splitPath[splitPath.length - 2]);
                        if (!libsPath.exists()) {
                            libsPath.mkdirs();
                        }
                        outFile = new File(toCopyPath + "/libs" + File.separator + splitPath[splitPath.length - 2] + File.separator + splitPath[splitPath.length - 1]);
                        LogUtil.e("fileOut: " + outFile.getAbsolutePath());
                        if (!outFile.exists()) {
                            outFile.createNewFile();
                        } else {
                            // An existing file is deleted and recreated so old content never
                            // remains.
                            outFile.delete();
                            outFile.createNewFile();
                        }
                    } else {
                        outFile = new File(copyFilePath);
                        if (!outFile.exists() && !outFile.isDirectory()) {
                            outFile.createNewFile();
                        } else {
                            outFile.delete();
                            outFile.createNewFile();
                        }
                    }
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outFile));
                    // bi is not closed, since closing it would close zin before the next entry.
                    // Reads return -1 at the end of the current entry.
                    BufferedInputStream bi = new BufferedInputStream(zin);
                    byte[] readContent = new byte[1024];
                    int readCount = bi.read(readContent);
                    while (readCount != -1) {
                        bos.write(readContent, 0, readCount);
                        readCount = bi.read(readContent);
                    }
                    bos.flush();
                    bos.close();
                }
            }
            zin.close();
            if(unZipCallbackListener!=null){
                unZipCallbackListener.callBackOk();
            }

        } catch (Exception e) {
            LogUtil.e("copyFile:" + e);
            e.printStackTrace();
            new File(toCopyPath + "/classes.dex").delete();
            if(unZipCallbackListener!=null){
                unZipCallbackListener.callBackError();
            }
        }
    }


    /**
     * Loads the whole file into memory. The buffer starts at position 0 with its limit at the file
     * length. It returns null on any error, including a missing file.
     */
    public static ByteBuffer readFileToByteBuffer(String filePath) {
        try {
            File file = new File(filePath);
            InputStream is = new FileInputStream(file);

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int count;
            while ((count = is.read(b)) != -1) {
                out.write(b, 0, count);
            }
            is.close();
            return ByteBuffer.wrap(out.toByteArray());

        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 删除指定文件，或递归删除目录下的文件；空目录本身也会被删除
     */
   public static void deleteFiles( File fileDelete){

       if (fileDelete.exists()) {
           if (fileDelete.isDirectory()) {
               File files[] = fileDelete.listFiles();
               // A non-empty directory keeps itself, and so do its non-empty subdirectories. Only
               // their files go, so repeated calls are needed to remove a whole tree.
               if (files == null || files.length < 1) {
                   fileDelete.delete();
                   return;
               }
               for (int i = 0; i < files.length; i++) {
                   File file = files[i];
                   if (!file.isDirectory()) {
                       file.delete();
                   } else {
                       deleteFiles(file);
                   }
               }
           } else {
               fileDelete.delete();
           }
       }
   }



}
