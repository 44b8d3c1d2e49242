package com.talbeza.bookreader;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.MemoryFile;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;

import androidx.annotation.NonNull;

import com.talbeza.bookreader.container.AbstractReflowableEpubContainer;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.net.URI;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import jp.welvimex.android.mars.core.util.MarsLog;

/**
 * 登録されたEPUB(リフロー型)コンテナ内のコンテンツを content:// URI で提供するContentProvider。
 *
 * メディアファイルは一時ファイル経由で、それ以外はPipe(Pipeが使えない場合はMemoryFile)経由で返す。
 */
public class OcfContentProvider extends ContentProvider {

    /**
     * コンテナごとのContentProviderのベースURIを保持するクラス。
     */
    public static final class UriConverter {
        /**
         * Used as the CONTAINER_MAP key and compared with convertToBaseUri results when temp files
         * are removed on unregister.
         */
        private final String mBaseUriString;
        private final URI    mBaseUri;

        /**
         * A null base URI is rejected before URI.create, which throws IllegalArgumentException for
         * a malformed string.
         */
        UriConverter(String baseUri) {
            if (baseUri == null) {
                throw new NullPointerException();
            }
            mBaseUriString = baseUri;
            mBaseUri = URI.create(mBaseUriString);
        }

        UriConverter(String epubId, int serialNumber) {
            this(createBaseUriPrefix(epubId) + serialNumber + '/');
        }
    }


    /**
     * Read and incremented only under the CONTAINER_MAP lock, so each registration gets a distinct
     * serial until the int wraps past Integer.MAX_VALUE.
     */
    private static int sNextId = 0;

    /**
     * A weak-keyed map, so an entry stays only while its key string is strongly reachable. The key
     * is the UriConverter's mBaseUriString, so a registration lives as long as its UriConverter.
     * Every access synchronizes on this map.
     */
    private static final Map<String, AbstractReflowableEpubContainer> CONTAINER_MAP                   = new WeakHashMap<>();

    /**
     * Lower-case extensions matched exactly against getFileExtensionFromUrl output; a matching
     * extension sends the content to a temp file instead of a pipe.
     */
    private static final Set<String>                                  MEDIA_EXTENSIONS                = new HashSet<>();

    /**
     * Maps each full content URI string to its temp file, and every reader and writer synchronizes
     * on this map. Entries are removed by reduceCacheFile and removeTempFiles.
     */
    private static final Map<String, File>                            LOCAL_TEMP_FILE_CACHE           = new HashMap<>();

    /**
     * Subdirectory of the application data directory that holds the media temp files.
     */
    private static final String                                       MEDIA_TEMPORARY_DIRECTORY_NAME  = "epub_media_temp";
    // 一時ファイル作成後も一時ディレクトリに残しておく空き容量(10MB)
    private static final long                                         MIN_SIZE_OF_KEEPEXTEMP_DISKSPACE        = 10 * 1024 * 1024;

    static {
        MEDIA_EXTENSIONS.add("m4v");
        MEDIA_EXTENSIONS.add("3gp");
        MEDIA_EXTENSIONS.add("mp4");
        MEDIA_EXTENSIONS.add("m4a");
        MEDIA_EXTENSIONS.add("aac");
        MEDIA_EXTENSIONS.add("ts");
        MEDIA_EXTENSIONS.add("flac");
        MEDIA_EXTENSIONS.add("mp3");
        MEDIA_EXTENSIONS.add("mid");
        MEDIA_EXTENSIONS.add("xmf");
        MEDIA_EXTENSIONS.add("mxmf");
        MEDIA_EXTENSIONS.add("rtttl");
        MEDIA_EXTENSIONS.add("rtx");
        MEDIA_EXTENSIONS.add("ota");
        MEDIA_EXTENSIONS.add("imy");
        MEDIA_EXTENSIONS.add("ogg");
        MEDIA_EXTENSIONS.add("mkv");
        MEDIA_EXTENSIONS.add("wav");
        MEDIA_EXTENSIONS.add("webm");
    }

    // Pipeが作成できない場合は、MemoryFileを使用する。
    static final Method CREATE_PIPE_METHOD;
    static final Method GET_FILE_DESCRIPTOR;
    static {
        Method createPipe;
        try {
            // Looked up by reflection. A missing method leaves CREATE_PIPE_METHOD null, which
            // makes openAssetFile use the MemoryFile path for non-media content.
            createPipe = ParcelFileDescriptor.class.getMethod("createPipe");
        } catch (NoSuchMethodException e) {
            createPipe = null;
        }
        CREATE_PIPE_METHOD = createPipe;

        // getFileDescriptor() is only looked up when CREATE_PIPE_METHOD is null
        Method getFileDescriptor = null;
        if (createPipe == null) {
            try {
                // A failed lookup is swallowed and leaves GET_FILE_DESCRIPTOR null.
                getFileDescriptor = MemoryFile.class.getMethod("getFileDescriptor");
            } catch (NoSuchMethodException e) {
            }
        }
        GET_FILE_DESCRIPTOR = getFileDescriptor;
    }

    /**
     * Copies the whole stream into a MemoryFile of exactly size bytes. It then passes the file's
     * descriptor through a Parcel to get a ParcelFileDescriptor that is returned with offset 0 and
     * length size.
     */
    private AssetFileDescriptor createAssetFileDescriptorUsingMemoryFile(InputStream inputStream, long size) throws IOException {
        // The buffer is min(size, 10240) bytes. For size 25000, writes land at offsets 0, 10240
        // and 20480 when each read fills the buffer.
        byte[] buffer = new byte[size > 10240 ? 10240 : (int) size];
        final MemoryFile file = new MemoryFile(null, (int) size);
        int total = 0;
        // total is the write offset into the MemoryFile and advances after each chunk. The loop
        // stops when read returns 0 or -1.
        for (int len; (len = inputStream.read(buffer)) > 0; total += len) {
            file.writeBytes(buffer, 0, total, len);
        }
        inputStream.close();

        // MemoryFileのFileDescriptorをParcel経由で複製する
        final ParcelFileDescriptor parcel;
        final Parcel p = Parcel.obtain();
        try {
            FileDescriptor fd = null;
            if (GET_FILE_DESCRIPTOR != null) {
                fd = (FileDescriptor)GET_FILE_DESCRIPTOR.invoke(file);
            } else {
                MarsLog.e("GET_FILE_DESCRIPTOR = null");
            }
            p.writeFileDescriptor(fd);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // The MemoryFile is closed before the descriptor is read back, relying on the copy held by
        // the parcel.
        file.close();
        p.setDataPosition(0);
        parcel = p.readFileDescriptor();
        p.recycle();
        return new AssetFileDescriptor(parcel, 0, size);
    }

    /**
     * Returns the read end, parcels[0], right away, while a background thread feeds the write end.
     */
    private static AssetFileDescriptor createAssetFileDescriptorUsingPipe(InputStream inputStream, long size) throws IOException {
        ParcelFileDescriptor[] parcels = createPipe();
        sendInputStreamToParcelFileDescriptor(size, inputStream, parcels[1]);
        return new AssetFileDescriptor(parcels[0], 0, size);
    }

    /**
     * Runs entirely under the cache lock. A cached temp file for the same URI string is reused and
     * the new stream is closed unread; otherwise space is made first, then the stream is copied
     * and the file registered. Each call opens a fresh read-only descriptor of length size.
     */
    private AssetFileDescriptor createAssetFileDescriptorUsingLocalFile(final InputStream inputStream, long size, String uriString) throws IOException{
        synchronized (LOCAL_TEMP_FILE_CACHE) {
            File file = getFileFromCache(uriString);
            if (file == null) {
                reduceCacheFile(size);
                // ファイルを確保してキャッシュに登録する。
                file = createLocalTempFile(inputStream, size);
                setFileToCache(uriString, file);
            } else {
                inputStream.close();
            }

            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            return new AssetFileDescriptor(pfd, 0, size);
        }
    }

    private static String createBaseUriPrefix(String epubId) {
        return "content://" + epubId + ".ocfcontentprovider/content/";
    }

    /**
     * Copies the stream into a new file in the media temp directory, which must already exist.
     * onCreate creates it through clearDirectory.
     */
    private File createLocalTempFile(InputStream inputStream, long size) throws IOException {
        int     bufferSize = size > 10240 ? 10240 : (int) size;
        MarsLog.d("Video write to file");
        File    file = null;
        try {
            // メディア用一時ファイルの作成
            byte[] buffer = new byte[bufferSize];
            // A null suffix gives the default ".tmp" name ending.
            file = File.createTempFile("epub", null, getMediaTemporaryDirectory());
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Stops at the first read that returns 0 or -1.
            for (int len = 0;(len = inputStream.read(buffer)) > 0;) {
                fileOutputStream.write(buffer, 0, len);
            }
            inputStream.close();
            fileOutputStream.close();
            return file;

        } catch (IOException e) {
            // 途中で失敗した場合は、作成したファイルを削除
            if (file != null) {
                file.delete();
            }
            throw e;
        }
    }
    /**
     * Requires CREATE_PIPE_METHOD to be non-null; openAssetFile only reaches this when it is.
     */
    static private ParcelFileDescriptor[] createPipe() {
        try {
            return (ParcelFileDescriptor[]) CREATE_PIPE_METHOD.invoke(null);
        } catch (IllegalAccessException e) {
            MarsLog.e(e);
            throw new IllegalAccessError(CREATE_PIPE_METHOD.toString());
        } catch (InvocationTargetException e) {
            // Unwraps the reflective call so runtime exceptions and errors keep their own type. A
            // checked exception becomes an UndeclaredThrowableException, which is unchecked and so
            // is not caught by openAssetFile's IOException handler.
            Throwable targetException = e.getTargetException();
            if (targetException instanceof RuntimeException) {
                throw (RuntimeException) targetException;
            }
            if (targetException instanceof Error) {
                throw (Error) targetException;
            }
            // Undeclared checked exception.
            throw new UndeclaredThrowableException(targetException, CREATE_PIPE_METHOD.toString());
        }
    }

    /**
     * Returns the text after the last dot of the last path segment, or "" for null, empty or
     * no-dot input. For example, ".../3/OEBPS/a.mp4?t=1" gives "mp4", "a.tar.gz" gives "gz",
     * "dir.v/file" gives "", and "a.mp4#t" gives "mp4#t" because fragments are not stripped.
     */
    public static String getFileExtensionFromUrl(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }

        int queryIndex = url.lastIndexOf('?');
        // The query is cut only when '?' is not the first character.
        if (queryIndex > 0) {
            url = url.substring(0, queryIndex);
        }

        int filenameIndex = url.lastIndexOf('/');
        String filename = (filenameIndex >= 0 ? url.substring(filenameIndex + 1) : url);

        if (!filename.isEmpty()) {
            int extensionIndex = filename.lastIndexOf('.');
            if (extensionIndex >= 0) {
                return filename.substring(extensionIndex + 1);
            }
        }

        return "";
    }

    private File getFileFromCache(String uriString) {
        return LOCAL_TEMP_FILE_CACHE.get(uriString);
    }

    private File getMediaTemporaryDirectory() {
        // Resolved on each call from the provider's Context.
        return new File(getContext().getApplicationInfo().dataDir, MEDIA_TEMPORARY_DIRECTORY_NAME);
    }

    /**
     * UriからbaseUriを生成する
     *
     * @param epubId epubのパッケージ名
     * @param uri baseUri+filenameで指定されたUri
     * @return Uriからbase UriString を生成し返す。
     * uriStringがbase Uriを含まない場合はnullが返る。
     */
    private static String convertToBaseUri(String epubId, String uri) {
        int basePrefixLength = createBaseUriPrefix(epubId).length();
        int slashIndex = uri.indexOf('/', basePrefixLength);
        if (slashIndex < 0) {
            return null;
        }
        return uri.substring(0, slashIndex + 1);
    }

    /**
     * 該当のEPUB(BaseUri)をベースUriとするUriに対しての
     * LOCAL_TEMP_FILE_CACHEを取得しtemp fileが存在する場合には削除する。
     * @param   baseUriString
     */
    private static void removeTempFiles(String epubId, String baseUriString) {
        // Removal goes through the iterator so the map can shrink during the walk without a
        // ConcurrentModificationException.
        synchronized (LOCAL_TEMP_FILE_CACHE) {
            Iterator<Map.Entry<String, File>> iterator = LOCAL_TEMP_FILE_CACHE.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, File> entry = iterator.next();
                String eachUriString = entry.getKey();
                if (baseUriString.equals(convertToBaseUri(epubId, eachUriString))) {
                    iterator.remove();
                    File file = entry.getValue();
                    file.delete();
                }
            }
        }
    }

    /**
     * 一時ディレクトリ内のすべてのファイルを削除し、ディレクトリを新規作成する。
     */
    private void clearDirectory() {
        // Deletes only the direct children of the directory, then the directory itself, and
        // recreates it empty. Temp files left by an earlier process are gone before any new ones
        // are cached.
        File mediaTemporaryDirectory = getMediaTemporaryDirectory();
        if (mediaTemporaryDirectory.exists()) {
            MarsLog.d("Video Directory exists");
            for (File file : mediaTemporaryDirectory.listFiles()) {
                MarsLog.d("Video delete %s", file.getPath());
                file.delete();
            }
            mediaTemporaryDirectory.delete();
        }
        mediaTemporaryDirectory.mkdir();
    }

    /**
     * 一時ディレクトリの空き容量が size + MIN_SIZE_OF_KEEPEXTEMP_DISKSPACE 以上になるまで、
     * キャッシュ済みのtemp fileを1つずつ削除し LOCAL_TEMP_FILE_CACHE から取り除く。
     * @param   size    これから作成するtemp fileのサイズ
     * @return  十分な空き容量が確保できた場合はtrue
     */
    private boolean reduceCacheFile(long size) {
        // The walk follows HashMap iteration order, so which files go first is neither by age nor
        // by insertion. The space test runs before each deletion against the single StatFs created
        // here. For size 5 MB, the threshold is 10485760 + 5242880 = 15728640 bytes.
        Map<String, File> tempMap = LOCAL_TEMP_FILE_CACHE;
        synchronized (tempMap) {
            StatFs statFs = new StatFs(getMediaTemporaryDirectory().getAbsolutePath());
            // 一時ディレクトリの空き容量が size + 残しておく空き容量
            // 未満であるなら未満でなくなるまで、tempfileを削除し LOCAL_TEMP_FILE_CACHE から取り除く。
            for (Iterator<Map.Entry<String, File>> iterator = tempMap.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry<String, File> entry = iterator.next();
                if (getUsableSpace(statFs) >= MIN_SIZE_OF_KEEPEXTEMP_DISKSPACE + size) {
                    MarsLog.d("cache reduced.");
                    return true;
                }
                MarsLog.d("removing cache : %s", entry.getKey());
                entry.getValue().delete();
                iterator.remove();
            }
            MarsLog.d("reducing cache : %b", getUsableSpace(statFs) >= MIN_SIZE_OF_KEEPEXTEMP_DISKSPACE + size);
            return getUsableSpace(statFs) >= MIN_SIZE_OF_KEEPEXTEMP_DISKSPACE + size;
        }
    }

    private long getUsableSpace(StatFs statFs) {
        // Block size times available blocks. For example, 4096 × 2560 = 10485760 bytes, exactly
        // the 10 MB reserve.
        return statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
    }

    /**
     * For size 0 the write end is closed at once so the reader sees end of stream at once; no
     * thread is started.
     */
    private static void sendInputStreamToParcelFileDescriptor(final long size, final InputStream inputStream, ParcelFileDescriptor writeEnd) throws IOException {
        if (size == 0) {
            writeEnd.close();
            return;
        }
        // Pipeの書き込み側へinputStreamの内容を供給する新規スレッドを開始する。
        final OutputStream outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(writeEnd);
        new Thread("OcfContentProvider pipe writer") {
            @Override
            public void run() {
                try {
                    byte[] buffer = new byte[size > 10240 ? 10240 : (int) size];
                    // Unlike the other copy loops, this one continues on a zero-byte read and
                    // stops only at -1.
                    for (int len = 0;(len = inputStream.read(buffer)) >= 0;) {
                        outputStream.write(buffer, 0, len);
                    }
                } catch (IOException e) {
                    // IOException("Broken pipe")が発生する場合があるが、ログには出さない。
                    if (!"Broken pipe".equals(e.getMessage())) {
                        MarsLog.e(e);
                    }
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }.start();
    }

    private void setFileToCache(String uriString, File file) {
        // Callers hold the LOCAL_TEMP_FILE_CACHE lock.
        LOCAL_TEMP_FILE_CACHE.put(uriString, file);
    }

    public static AbstractReflowableEpubContainer getReflowableEpubContainer(String baseUri) {
        synchronized (CONTAINER_MAP) {
            // Returns null once the container has been unregistered or its key has been collected.
            return CONTAINER_MAP.get(baseUri);
        }
    }

    /**
     * The epubId must equal the provider's package name, because openAssetFile builds its prefix
     * from getContext().getPackageName(). Registering the same container twice yields two distinct
     * base URIs.
     */
    public static UriConverter registerReflowableEpubContainer(String epubId, AbstractReflowableEpubContainer container) {
        synchronized (CONTAINER_MAP) {
            UriConverter uriConverter = new UriConverter(epubId, sNextId++);
            CONTAINER_MAP.put(uriConverter.mBaseUriString, container);
            return uriConverter;
        }
    }

    /**
     * UriConveterを元にContainerの登録削除を実行。
     * また、消去するContainerに対して生成したtemp file分もtemp cacheから削除する。
     *
     * @param  uriConverter 削除するContainerに対したUriConverter
     */
    public static AbstractReflowableEpubContainer unregisterReflowableEpubContainer(String epubId, UriConverter uriConverter) {
        AbstractReflowableEpubContainer rfEpubContainer;
        synchronized (CONTAINER_MAP) {
            // The map lock is released before the temp files are deleted under the separate cache
            // lock. Returns null when nothing was registered for this converter.
            rfEpubContainer = CONTAINER_MAP.remove(uriConverter.mBaseUriString);
        }

        // 映像再生等の為の一時ファイルを削除する。
        if (uriConverter.mBaseUriString != null) {
            removeTempFiles(epubId, uriConverter.mBaseUriString);
        }
        return rfEpubContainer;
    }

    /**
     * 一時ディレクトリを初期化する。
     * @return 常にfalse
     */
    @Override
    public boolean onCreate() {
        clearDirectory();
        return false;
    }

    /**
     * URL中のベースURIでMapを検索しContainerを特定し、それ以降のPathのContentを返す。
     */
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, @NonNull String mode) throws FileNotFoundException {
        // The mode argument is not used; every result is opened for reading.
        String uriString = uri.toString();
        String epubId = getContext().getPackageName();
        String prefix = createBaseUriPrefix(epubId);
        if (!uriString.startsWith(prefix)) {
            throw new FileNotFoundException(uriString);
        }

        // baseUriEnd is the index of the slash that ends the serial segment, so the lookup key
        // below is the full base URI including that slash.
        int baseUriEnd = uriString.indexOf('/', prefix.length());
        if (baseUriEnd < 0) {
            throw new FileNotFoundException(uriString);
        }

        AbstractReflowableEpubContainer     reflowableEpubContainer = getReflowableEpubContainer(uriString.substring(0, baseUriEnd + 1));
        if (reflowableEpubContainer == null) {
            // コンテナが既に閉じられている。
            throw new FileNotFoundException("container closed");
        }
        String contentUriString = uri.getPath().substring(baseUriEnd - (prefix.length() - 9) + 1);
        try {
            long    contentSize = reflowableEpubContainer.getContentSize(contentUriString);
            // This FileNotFoundException is itself an IOException, so the catch below rewraps it
            // with the URI as its message.
            if (contentSize < 0) {
                // 存在するはずのファイルが読み出せない。
                throw new FileNotFoundException("getContentSize returned negative");
            }

            InputStream inputStream = reflowableEpubContainer.openContent(contentUriString);

            // Media extensions always take the temp-file path, even when pipes are available.
            // Other content uses a MemoryFile only when createPipe was not found.
            String extension = getFileExtensionFromUrl(uriString);
            if (MEDIA_EXTENSIONS.contains(extension)) {
                return createAssetFileDescriptorUsingLocalFile(inputStream, contentSize, uriString);
            } else if (CREATE_PIPE_METHOD == null) {
                return createAssetFileDescriptorUsingMemoryFile(inputStream, contentSize);
            }
            return createAssetFileDescriptorUsingPipe(inputStream, contentSize);
        } catch (IOException e) {
            // Every IOException reaches the caller as a FileNotFoundException naming the URI, with
            // the original exception kept as its cause.
            FileNotFoundException e2 = new FileNotFoundException(uri.toString());
            e2.initCause(e);
            throw e2;
        }
    }

    /**
     * The remaining ContentProvider operations are no-ops that return null or 0; only
     * openAssetFile serves data.
     */
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
