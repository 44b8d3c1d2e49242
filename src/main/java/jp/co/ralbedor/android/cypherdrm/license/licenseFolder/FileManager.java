/*
 * Maps license data to files under one base folder and reads, writes, copies, lists and deletes
 * them there. Every public file method calls resolvePath, which builds a folder path of the form
 * base/Services/<formatted app id>/ plus Devices/, Policies/ or Contents/C<hex id>/. The shared
 * static basePath is set only by init, which must run before any other call. On first init the
 * folder is moved into the no-backup folder when the Context offers one, and a relative symbolic
 * link is left at the old location. Failures become ErrorCodeException with a code chosen from the
 * file type's ordinal.
 */
package jp.co.ralbedor.android.cypherdrm.license.licenseFolder;

import android.content.Context;

import logging.Logger;

import filetype.FileType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import jp.co.ralbedor.android.cypherdrm.CypherDrmManager;

import util.ReflectionUtils;

import support.ErrorCodeException;

/**
 * <p>
 * ファイルアクセスを隠蔽するクラスです。
 * </p>
 */
public class FileManager {

    /**
     * Root folder ending in "/", shared by every path builder; stays null until init runs with a
     * non-null Context, and is then never reassigned by init.
     */
    private static String basePath;

    /**
     * Created eagerly when the class loads, so getInstance never returns null; callers share this
     * one instance.
     */
    private static FileManager fileManager = new FileManager();

    /**
     * 唯一のインスタンスへの参照を取得します。
     *
     * @return インスタンス
     */
    public static FileManager getInstance() {
        return fileManager;
    }

    /**
     * ファイルの存在を確認します。
     *
     * @param fileName 確認したいファイル名
     * @param prmId    ID1。appId、contentIdなど
     * @param prmId2   ID2。deviceIdなど
     * @param fileType 取得したいファイルの種類
     * @return 指定したファイルが存在する場合は{@code true}
     */
    public boolean fileExists(String fileName, String prmId, String prmId2, FileType fileType) {
        // Missing folders or a default file type still give a plain false, because only the final
        // path is tested.
        StringBuffer filePath = resolvePath(prmId, prmId2, fileType);
        filePath.append(fileName);
        File file = new File(filePath.toString());

         return file.exists();
    }

    /**
     * ファイルの読み込みを行います。
     *
     * @param fileName ファイル名
     * @param prmId    ID1。appId、contentIdなど
     * @param prmId2   ID2。deviceIdなど
     * @param fileType 取得したいファイルの種類
     * @return ファイルデータ
     */
    public byte[] readFile(String fileName, String prmId, String prmId2, FileType fileType) {
        StringBuffer filePath = resolvePath(prmId, prmId2, fileType);
        filePath.append(fileName);
        FileInputStream is = null;
        ByteArrayOutputStream os = null;
        byte buf[];
        try {
            // The buffer is sized to the whole file, so one read usually fills it. An empty file
            // gives a zero-length buffer, read returns 0 and the result is an empty array. A
            // missing file gives length 0, then FileInputStream throws and the method returns
            // null.
            buf = new byte[(int) new File(filePath.toString()).length()];

            is = new FileInputStream(filePath.toString());
            os = new ByteArrayOutputStream();

            int rc = 0;
            // Stops on -1 at end of file and also on 0, which a zero-length buffer always returns.
            while ((rc = is.read(buf)) > 0) {
                os.write(buf, 0, rc);
            }
            is.close();

            os.close();
            return os.toByteArray();

        } catch (Exception e) {
        	try {
				if(is != null) {
					is.close();
				}
				if(os != null) {
					os.close();
				}
			} catch (Exception ex) {
			}
        	// Any failure returns null rather than throwing; the read-error code is built only so
        	// it can be logged with the path.
        	ErrorCodeException ecx = buildError(fileType, false, true);
        	Logger.log("readFile error", filePath.toString() + " ErrorCode : "+ ecx.getErrorCode());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * ローカルファイルをコピーします。
     *
     * @param targetName 対象ファイル名
     * @param newName    コピー先ファイル名
     * @param prmId      ID1。appId、contentIdなど
     * @param prmId2     ID2。deviceIdなど
     * @param fileType   取得したいファイルの種類
     */
    public void copyFile(String targetName, String newName, String prmId, String prmId2, FileType fileType) {
        // Source and destination are resolved with the same ids and type, so a copy never leaves
        // the folder of that type.
        StringBuffer srcPath = resolvePath(prmId, prmId2, fileType).append(targetName);
        StringBuffer destPath = resolvePath(prmId, prmId2, fileType).append(newName);
        File srcFile = new File(srcPath.toString());
        File dstFile = new File(destPath.toString());
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel sourceChannel = null;
        FileChannel destChannel = null;

        try {
            fis = new FileInputStream(srcFile);
            sourceChannel = fis.getChannel();

            fos = new FileOutputStream(dstFile);
            destChannel = fos.getChannel();

            // A single transferTo call from position 0 for the source's current size; the
            // destination is created or truncated by FileOutputStream.
            sourceChannel.transferTo(0, sourceChannel.size(), destChannel);

        } catch (IOException e) {
            // The create-error code is used for copy failures, and the IOException's stack trace
            // is kept on the new exception.
            ErrorCodeException ecx = buildError(fileType, true, false);
            ecx.setStackTrace(e.getStackTrace());
            throw ecx;
        } finally {
            // Each channel is closed in its own try, so a failure closing the source is thrown
            // before the destination is closed. An exception thrown here replaces one already
            // thrown from the try block.
            try {
                if (sourceChannel != null) {

                    sourceChannel.close();
                }
            } catch (IOException e) {
                ErrorCodeException ecx = buildError(fileType, true, false);
                ecx.setStackTrace(e.getStackTrace());
                throw ecx;
            }
            try {

                if (destChannel != null) {
                    destChannel.close();
                }
            } catch (IOException e) {
                ErrorCodeException ecx = buildError(fileType, true, false);
                ecx.setStackTrace(e.getStackTrace());
                throw ecx;
            }
        }
    }

    /**
     * ファイルの書き込みを行います。
     *
     * @param fileName ファイル名
     * @param data     ファイルデータ
     * @param prmId    ID1。appId、contentIdなど
     * @param prmId2   ID2。deviceIdなど
     * @param fileType 取得したいファイルの種類
     * @param IsMove   未使用
     */
    public boolean writeFile(String fileName, byte[] data, String prmId, String prmId2, FileType fileType, boolean IsMove) {
        // The folder File is made before fileName is appended, because append changes DirPath
        // itself.
        StringBuffer DirPath = resolvePath(prmId, prmId2, fileType);
        File dirfile = new File(DirPath.toString());
        File file = new File(DirPath.append(fileName).toString());
        FileOutputStream outFile = null;
        // The method either returns true or throws ErrorCodeException with the create code.
        // SecurityException and IllegalArgumentException are swallowed, so they also end in the
        // success log and true.
        try {
            if (!file.exists()) {
                // Folders are created only when the file itself is missing, and mkdirs failing
                // throws to the generic handler.
                if (!dirfile.exists()) {
                    if (!dirfile.mkdirs())
                        throw new Exception();

                    Context context = CypherDrmManager.getApplicationContext();
                    // Only on a folder just created: when the Context has getNoBackupFilesDir and
                    // the base folder exists, the old files-dir location is linked to it, so the
                    // same relative link as in init is made here too.
                    if (ReflectionUtils.findMethod(context.getClass(), "getNoBackupFilesDir") != null) {

                        File newBasePathDir = new File(basePath);
                        if (newBasePathDir.exists()) {
                            File filePathDir = new File(CypherDrmManager.getApplicationContext().getFilesDir().getPath() + "/.Cypher License Information LT");
                            linkDirectory(filePathDir, newBasePathDir);
                        }
                    }
                }

                if (!file.createNewFile())
                    throw new Exception();
            }

            // An existing file is truncated, not appended to, so data replaces the whole content.
            outFile = new FileOutputStream(file);
            if (!file.canWrite()) {
                Logger.log("File can not write", file.getPath());
                throw new Exception();
            }

            outFile.write(data);
            outFile.close();
        } catch (SecurityException e) {
            // 無視して作成成功として扱う
        } catch (IllegalArgumentException e) {
            // 無視して作成成功として扱う
        } catch (FileNotFoundException e) {

        	ErrorCodeException ecx = buildError(fileType, true, false);
            ecx.setStackTrace(e.getStackTrace());
            throw ecx;
        } catch (IOException e) {
        	ErrorCodeException ecx = buildError(fileType, true, false);
            ecx.setStackTrace(e.getStackTrace());
            throw ecx;
        } catch (Exception e) {
            ErrorCodeException ecx = buildError(fileType, true, false);
            ecx.setStackTrace(e.getStackTrace());
            throw ecx;
        } finally {

            try {
                if (outFile != null) {
                    outFile.close();
                }
            } catch (IOException e) {
                ErrorCodeException ecx = buildError(fileType, true, false);
                ecx.setStackTrace(e.getStackTrace());
                throw ecx;
            }
        }
        // Reached after success and after the two swallowed exception types alike.
        Logger.log("File Create", String.format("Success : %s", file.getPath()));
        return true;
    }

    /**
     * ローカルファイルの削除を行います。
     *
     * @param fileName ファイル名
     * @param prmId    ID1。appId、contentIdなど
     * @param prmId2   ID2。deviceIdなど
     * @param type     取得したいファイルの種類
     * @return true：正常終了 falseエラー
     */
    public boolean deleteLicenseFile(String fileName, String prmId, String prmId2, FileType type) {
        // Returns false when the path is missing; see deleteFile for folders.
        StringBuffer filePath = resolvePath(prmId, prmId2, type);
        filePath.append(fileName);
        File file = new File(filePath.toString());

        return deleteFile(file);
    }

    /**
     * ファイルを再帰的に削除するメソッド
     *
     * @param file 削除するファイルまたはフォルダ
     */
    private static void deleteRecursive(File file) {
        //削除対象がディレクトリなら下位のファイルから再帰的に削除する
        File[] children = file.listFiles();
        // listFiles gives null for plain files and missing paths, which ends the recursion.
        // Results of delete are ignored, so a partial delete is silent.
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        //ディレクトリ自身もしくはファイルを削除
        file.delete();
    }

    /**
     * コンテンツ内ファイルをリスト化します。
     *
     * @param applicationId アプリケーションＩＤ
     * @param contentId     コンテンツID
     */
    public List listContentFiles(String applicationId, String contentId) {

        // Only names of plain files are returned, not paths; subfolders are skipped.
        List contentFileList = new ArrayList();
        String contentPath = getContentsPath(applicationId, contentId);
        File contentFIles = new File(contentPath);
        File[] listOfFiles = contentFIles.listFiles();

        // A missing or empty folder gives null, not an empty list. A folder holding only
        // subfolders gives an empty list.
        if (listOfFiles == null || 1 > listOfFiles.length) {
            return null;
        }

        for (int i = 0; i <= listOfFiles.length - 1; i++) {
            if (listOfFiles[i].isFile()) {
                contentFileList.add(listOfFiles[i].getName());
            }
        }
        return contentFileList;
    }


    /**
     * ライセンスされたデバイスIDリストを取得します。
     *
     * @param applicationId アプリケーションＩＤ
     */
    public List listDeviceFiles(String applicationId) {

        // Same walk as listContentFiles, over the Devices folder of the app id; null for a missing
        // or empty folder.
        List contentFileList = new ArrayList();
        String contentPath = getDevicesPath(applicationId);
        File contentFIles = new File(contentPath);
        File[] listOfFiles = contentFIles.listFiles();

        if (listOfFiles == null || 1 > listOfFiles.length) {
            return null;
        }

        for (int i = 0; i <= listOfFiles.length - 1; i++) {
            if (listOfFiles[i].isFile()) {
                contentFileList.add(listOfFiles[i].getName());
            }
        }
        return contentFileList;
    }


    /**
     * コンテンツファイルがすべてそろっているかの有無チェック
     *
     * @param fileName   ファイル名
     * @param prmId      ID1。appId、contentIdなど
     * @param prmId2     ID2。deviceIdなど
     * @param fileType   取得したいファイルの種類
     */
    public boolean isFileComplete(String fileName, String prmId, String prmId2, FileType fileType) {

        // True only when the type's folder exists, fileName exists in it and no plain file in it
        // has length 0.
        StringBuffer filePath = resolvePath(prmId, prmId2, fileType);
        File contentFolder = new File(filePath.toString());
        // フォルダが存在しない場合
        if (!contentFolder.exists()) {
            return false;
        }

        // 指定ファイルが存在しない場合
        File file = new File(contentFolder, fileName);
        if (!file.exists()) {
            return false;
        }

        File[] files = contentFolder.listFiles();
        // フォルダ一覧が取得できない場合
        if (files == null) {
            return false;
        }

        // Subfolders are skipped and do not affect the result.
        for (File f : files) {
          if(f.isDirectory()){
              assert false;
              continue;
          }
          // On the first zero-length file the whole folder is removed and false is returned, so a
          // later check finds the folder gone.
          if(f.length() != 0){
              continue;
          }
          // サイズ0のファイルがある場合
          deleteRecursive(contentFolder);   // コンテンツフォルダ再帰的に削除
          return false;

        }
        return true;
    }

    /**
     * コンテンツ内ファイルを削除します。
     *
     * @param contentId コンテンツID
     */
    public boolean deleteContent(String applicationId, String contentId) {


        // CONTENT_FILE always yields base/Services/<app>/Contents/C<hex>/, so the buffer is never
        // empty here.
        StringBuffer contentPath = resolvePath(applicationId, contentId, FileType.CONTENT_FILE);
        // Drops the trailing "/" so the File names the content folder itself.
        contentPath.deleteCharAt(contentPath.length() - 1);
        File contentFIles = new File(contentPath.toString());

        // The result of deleteFile is ignored; success is judged by whether the folder is still
        // there, so a folder that was already missing also gives true.
        deleteFile(contentFIles);
        if (contentFIles.exists()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * ファイルの削除を行います。
     *
     * @param path 削除するファイルまたはフォルダ
     */
    private boolean deleteFile(File path) {
        // A missing path gives false and is only logged.
        if (!path.exists()) {
            Logger.log("Delete File", "File No Exists : " + path.getPath());
            return false;
        }
        if (path.isFile()) {
            Logger.log("Delete File", "SUCCESS : " + path.getPath());
            return path.delete();

        } else if (path.isDirectory()) {
            // Children's results are ignored; the return value reports only the final delete of
            // the folder, which fails if any child was left.
            for (File child : path.listFiles()) {
                deleteFile(child);
            }
            Logger.log("Delete Directory", "SUCCESS : " + path.getPath());
            return path.delete();

        }
        return false;
    }


    /**
     * クリアします。
     */
    public boolean clearAll() {

        // An empty base path gives false at once, so an empty path never reaches deleteFile.
        boolean isEmpty = getBasePathBuffer().toString().isEmpty();
        if (isEmpty) {
            return false;
        }

        File filePath = new File(getBasePathBuffer().toString());
        deleteFile(filePath);
        // The entry at the old files-dir location, either a link or the folder, is removed
        // separately, because the base path may sit in the no-backup folder.
        File fileRootLocation = new File(CypherDrmManager.getApplicationContext().getFilesDir(), ".Cypher License Information LT");
        fileRootLocation.delete();

        // True only when neither location exists afterwards.
        return !filePath.exists() && !fileRootLocation.exists();
    }


    /**
     * Private, so the eager static instance is the only one.
     */
    private FileManager() {
    }

    /**
     * 基準となるパスを取得します。
     *
     * @return 基準となるパス
     */
    private StringBuffer getBasePathBuffer() {
        // A fresh buffer for each call, so appends by callers never change basePath.
        return new StringBuffer(basePath);
    }

    /**
     * アクセス先のフォルダを設定します。
     *
     * @param context コンテキスト
     */
    public static void init(Context context) {
        // Runs only once in effect: after basePath is set, later calls do nothing.
        if (basePath == null && context != null) {
            // The migration sets basePath itself on success; otherwise the files-dir location is
            // used.
            if (!fileManager.migrateToNoBackupDir(context)) {

                basePath = context.getFilesDir().getPath() + "/.Cypher License Information LT/";

            }

            // Every effective init clears the license folder out of this folder under the files
            // dir.
            File dir = new File(context.getFilesDir(), "ckup");
            cleanupDir(dir);
            Logger.log("FileManager", "setFilePath:" + basePath);
        }
    }

    private static void cleanupDir(File dir) {

        // Removes the license folder inside dir first, so dir can become empty.
        File fileRootLocation = new File(dir, ".Cypher License Information LT");
        deleteRecursive(fileRootLocation);

        File[] files = dir.listFiles();
        // dir is removed only when it exists and is now empty; null from listFiles means it is
        // missing or unreadable.
        if (files != null && files.length == 0)
            dir.delete();

    }

    /**
     * サービスパスを取得します。
     *
     * @param applicationId アプリケーションＩＤ
     * @return サービスパス
     */
    private String getServicesPath(String applicationId) {
        // Example: app id "0123456789abcdef0123456789abcdef" gives base +
        // "Services/01234567-89ab-cdef-0123-456789abcdef/".
        StringBuffer buffer = getBasePathBuffer();
        buffer.append("Services").append("/");
        buffer.append(formatUuid(applicationId)).append("/");
        return buffer.toString();
    }

    private String formatUuid(String id) {
        // Length 36 is taken as already hyphenated and is not checked further.
        if (id.length() == 36) {
            return id;
        }

        // 32 characters are split 8-4-4-4-12 with hyphens; any other length is returned unchanged.
        if (id.length() == 32) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(id.substring(0, 8)).append("-");
            buffer.append(id.substring(8, 12)).append("-");
            buffer.append(id.substring(12, 16)).append("-");
            buffer.append(id.substring(16, 20)).append("-");
            buffer.append(id.substring(20, 32));
            return buffer.toString();
        }

        return id;
    }

    /**
     * コンテンツパスを取得します。
     *
     * @param applicationId アプリケーションＩＤ
     * @param contentId     コンテンツＩＤ
     * @return コンテンツパス
     */
    private String getContentsPath(String applicationId, String contentId) {
        StringBuffer contentPath = new StringBuffer();
        contentPath.append(getServicesPath(applicationId)).append("Contents").append("/");

        contentPath.append(encodeDirName(contentId));

        contentPath.append("/");
        return contentPath.toString();
    }

    private String encodeDirName(String dirName) {
        // The id must parse as a decimal long, or NumberFormatException is thrown. Example: "255"
        // gives "C000000FF"; values above 8 hex digits give more digits, and "-1" gives
        // "CFFFFFFFFFFFFFFFF".
        return "C" + String.format("%08X", Long.parseLong(dirName));
    }

    /**
     * 機器パスを取得します。
     *
     * @param applicationId アプリケーションＩＤ
     * @return 機器パス
     */
    private String getDevicesPath(String applicationId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getServicesPath(applicationId)).append("Devices").append("/");
        return buffer.toString();
    }

    /**
     * ポリシーパスを取得します。
     *
     * @param applicationId アプリケーションＩＤ
     * @return ポリシーパス
     */
    private String getPoliciesPath(String applicationId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getServicesPath(applicationId)).append("Policies").append("/");
        return buffer.toString();
    }

    /**
     * Returns a new buffer ending in "/" for every listed type, which callers then extend with a
     * file name.
     */
    private StringBuffer resolvePath(String prmId, String prmId2, FileType type) {
        StringBuffer buffer = new StringBuffer();
        switch (type) {
            case ANDROID_DEVICE_FILE:
            case APPDEFINED_DEVICE_FILE:
                buffer.append(getDevicesPath(prmId));
                break;
            case CONTENT_FILE:
                buffer.append(getContentsPath(prmId, prmId2));
                break;
            case SERVICE_FILE:
            case HIF_FILE:
            case HUK_FILE:
                buffer.append(getServicesPath(prmId));
                break;
            case POLICY_FILE:
                buffer.append(getPoliciesPath(prmId));
                break;
            case LICENSE_FILE:
                buffer.append(getContentsPath(prmId, prmId2));
                break;
            // An unlisted type gives an empty buffer, so the file name alone becomes a relative
            // path.
            default:
                break;
        }
        return buffer;
    }

    private ErrorCodeException buildError(FileType fileType, boolean isFileCreate, boolean isFileRead) {
    	ErrorCodeException ecx = new ErrorCodeException();
    	// Stays 0 when neither flag is set, and for ordinals 4 and 5 and any above 7.
    	int code = 0;
        // エラーコードはファイル種別の定義順で決まる
        switch (fileType.ordinal()) {
            case 0:
            // isFileCreate wins when both flags are true.
            if (isFileCreate) {
                code = 1207;
            } else if (isFileRead) {
                code = 1208;
            }
            break;
            case 1:
            if (isFileCreate) {
                code = 1220;
            } else if (isFileRead) {
                code = 1221;
            }
            break;
            case 2:
            if (isFileCreate) {
                code = 1214;
            } else if (isFileRead) {
                code = 1215;
            }
            break;
            case 3:
            if (isFileCreate) {
                code = 1226;
            } else if (isFileRead) {
                code = 1228;
            }
            break;
            case 6:
            case 7:
            if (isFileCreate) {
                code = 1400;
            } else if (isFileRead) {
                code = 1401;
            }
            break;
            default:
                break;
        }

        ecx.setErrorCode(code);
        return ecx;
    }

    /**
     * 旧フォルダから新フォルダへの相対パスのシンボリックリンクを作成します。
     *
     * @param oldLocation 旧フォルダ
     * @param newLocation 新フォルダ
     */
    private void linkDirectory(File oldLocation, File newLocation) {
        // Splitting an absolute path on "/" gives a leading empty string, so both arrays share at
        // least index 0.
        String[] oldParts = oldLocation.getParentFile().getAbsolutePath().split("/");
        String[] newParts = newLocation.getParentFile().getAbsolutePath().split("/");
        int commonLength = Math.min(oldParts.length, newParts.length);
        int i;
        // 共通する親フォルダ部分を読み飛ばす
        for (i = 0; i < commonLength && oldParts[i].equals(newParts[i]); i++) {
        }
        StringBuilder relativePath = new StringBuilder();
        // One "../" for each part of the old parent past the shared prefix climbs from the link's
        // folder to the common ancestor. Example: old parent /a/b/files and new parent /a/b/nb
        // give "../nb/.Cypher License Information LT".
        for (int j = i; j < oldParts.length; j++) {
            relativePath.append("../");
        }
        // Then the rest of the new parent is appended, and then the folder name, so the link
        // target is relative to the folder holding the link.
        for (; i < newParts.length; i++) {
            relativePath.append(newParts[i]);
            relativePath.append("/");
        }
        relativePath.append(".Cypher License Information LT");
        createSymlink(oldLocation.getPath(), newLocation.getPath(), relativePath.toString());
    }

    /** Makes linkPath a symbolic link to relativeTargetPath, unless something is there already. */
    private void createSymlink(String linkPath, String targetPath, String relativeTargetPath) {
        Path link = Paths.get(linkPath);
        // NOFOLLOW_LINKS makes even a broken link count as present, so an existing entry, link or
        // folder, is never replaced.
        if (Files.exists(link, LinkOption.NOFOLLOW_LINKS)) {
            return;
        }
        try {
            Files.createSymbolicLink(link, Paths.get(relativeTargetPath));
        } catch (IOException | UnsupportedOperationException e) {
            Logger.log("FileManager", "symlink failed: " + e.getMessage());
        }
    }

    /**
     * Moves the folder srcPath to dstPath; when dstPath exists, moves in each entry it lacks and
     * drops the rest of srcPath. A link or a missing folder at srcPath is left as it is.
     */
    private void renameOrMergeDir(String srcPath, String dstPath) {
        File src = new File(srcPath);
        File dst = new File(dstPath);
        // A link is left alone so the link made by linkDirectory is not merged into its own
        // target.
        if (Files.isSymbolicLink(src.toPath()) || !src.isDirectory()) {
            return;
        }
        // The fast path: a single rename when nothing is at dst; if the rename fails, the merge
        // below runs instead.
        if (!dst.exists() && src.renameTo(dst)) {
            return;
        }
        File[] entries = src.listFiles();
        if (entries != null) {
            for (File entry : entries) {
                File target = new File(dst, entry.getName());
                // Entries missing from dst are moved in, and folders present on both sides are
                // merged recursively. Files whose names already exist at dst keep the dst copy,
                // and the source copy is lost in the final delete.
                if (!target.exists()) {
                    entry.renameTo(target);
                } else if (entry.isDirectory() && target.isDirectory()) {
                    renameOrMergeDir(entry.getPath(), target.getPath());
                }
            }
        }
        // Whatever was not moved is deleted, so the old folder is gone and linkDirectory can put
        // its link there.
        deleteRecursive(src);
    }

    private boolean migrateToNoBackupDir(Context context) {
        Method getNoBackupDirMethod = ReflectionUtils.findMethod(context.getClass(), "getNoBackupFilesDir");
        // Without the method, or if calling it fails, false makes init use the files-dir location.
        if (getNoBackupDirMethod == null) return false;
        File noBackupDir;
        try {
            noBackupDir = (File)getNoBackupDirMethod.invoke(context);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        File newRootLocation = new File(noBackupDir, ".Cypher License Information LT");
        File legacyRootLocation = new File(context.getFilesDir(), ".Cypher License Information LT");
        // When both locations resolve to the same path there is nothing to move, and false keeps
        // the files-dir base.
        if (legacyRootLocation.getAbsolutePath().equals(newRootLocation.getAbsolutePath()))
            return false;

        // basePath is set before moving, so it points to the new location even if some moves fail.
        FileManager.basePath = newRootLocation.getPath() + "/";

        renameOrMergeDir(legacyRootLocation.getPath(), newRootLocation.getPath());
        // Must follow the merge: createSymlink does nothing while the old folder still exists.
        linkDirectory(legacyRootLocation, newRootLocation);
        return true;
    }
}
