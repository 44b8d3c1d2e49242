/*
 * Serves an EPUB container. It parses META-INF/container.xml once, on first need, into a list of
 * rootfile entries, and builds each entry's package publication the first time it is asked for.
 * All entry reading goes through an EpubStreamOpener built around this object. Publications are
 * found by xml:id, by the preview id when one is set, or by falling back to the first rootfile.
 * The same container.xml pass also reads XML comments to flag books made by an old converter. The
 * FileProvider from asFileProvider uses that flag to patch XHTML, so the patch applies only after
 * some method that calls createRootFileList has run.
 */
package com.talbeza.bookreader.container;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbeza.bookreader.FileScrambleListener;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jp.welvimex.android.mars.core.FileProvider;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DefaultHandler2;

public abstract class AbstractReflowableEpubContainer implements
        OcfAbstractContainer, StreamOpener {

    /**
     * A rootfile element is accepted only when it is in this namespace.
     */
    public static final String CONTAINER_XMLNS =
            "urn:oasis:names:tc:opendocument:xmlns:container";

    private final EpubStreamOpener mEpubStreamOpener;
    /**
     * Null until createRootFileList first runs. After that it stays non-null even if parsing
     * failed, so container.xml is read at most once per instance.
     */
    private List<RootFile> mRootFiles = null;

    /**
     * Matches a link whose rel is exactly "stylesheet", allowing whitespace around the equals sign
     * and inside the quotes, e.g. <link rel = " stylesheet ".
     */
    private static final String STYLESHEET_REGEX =
            "<link\\s+rel\\s*=\\s*\\\"\\s*stylesheet\\s*\\\"";
    private static final Pattern STYLESHEET_PATTERN =
            Pattern.compile(STYLESHEET_REGEX, Pattern.DOTALL);
    /**
     * Matches rel="alternate stylesheet" with the same whitespace freedom. The group captures the
     * word alternate.
     */
    private static final String ALTERNATE_REGEX =
            "<link\\s+rel\\s*=\\s*\\\"\\s*(alternate)\\s+stylesheet\\s*\\\"";
    private static final Pattern ALTERNATE_PATTERN =
            Pattern.compile(ALTERNATE_REGEX, Pattern.DOTALL);

    /** このコンテナが旧版のconverterで作成されたものである場合true */
    private boolean mIsConvertedByOldVersion = false;

    /**
     * Only stored and returned here.
     */
    @NonNull
    private NonLinearSpineItemMode mNonLinearSpineItemMode = NonLinearSpineItemMode.SHOWN_AS_NORMAL_PAGES;


    /**
     * Reads the whole stream line by line and appends "\n" after every line. Line ends therefore
     * come out as "\n", and any non-empty result ends with one. Closing the reader also closes the
     * wrapped stream, and a failed close is ignored.
     */
    @NonNull
    private static String convertInputStreamToString(InputStream input) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(input));
        StringBuilder builder = new StringBuilder();

        String str;

        while ((str = reader.readLine()) != null) {
            builder.append(str).append("\n");
        }
        try {
            reader.close();
        } catch (IOException ignored) {
        }
        return builder.toString();

    }

    /**
     * True only when no plain stylesheet link exists but at least one alternate one does. A page
     * with both kinds returns false and is left as is.
     */
    private static boolean hasOnlyAlternateStylesheet(String contentString) {
        return !STYLESHEET_PATTERN.matcher(contentString).find()
                && ALTERNATE_PATTERN.matcher(contentString).find();
    }

    /**
     * Pairs a rootfile's xml:id (may be null) with its full-path and caches its publication once
     * built.
     */
    private final class RootFile {
        public final String id;
        public final String rootFilePath;

        private EpubPublication mPublication;


        RootFile(String id, String rootFilePath) {
            this.id = id;
            this.rootFilePath = rootFilePath;
        }

        /**
         * メンバーへのlazyアクセス用．
         * {@link #mPublication}を返す．まだnullならここで作成してから返す．
         *
         * @return データが入ったオブジェクト．
         * @exception  IOException  OPS/OPFファイルの読み取りに失敗
         */
        public EpubPublication getEpubPublication() throws IOException {
            // A failure is not cached: the IOException propagates and mPublication stays null, so
            // the next call tries again.
            if (mPublication == null) {
                mPublication = createEpubPublication(rootFilePath);
            }
            return mPublication;
        }

    }

    private EpubPublication createEpubPublication(String opfFilePath) throws IOException {
        return new EpubPublicationImpl(mEpubStreamOpener, opfFilePath);
    }

    public abstract long getContentSize(@NonNull String zipEntryPath);

    public AbstractReflowableEpubContainer() {
        // The opener is given this container, so content it opens is read through this object's
        // entry access.
        mEpubStreamOpener = new EpubStreamOpener(this);
    }



    private OpfCustomizer mOpfCustomizer = null;

    public void setOpfCustomizer(@Nullable OpfCustomizer opfCustomizer) {
        mOpfCustomizer = opfCustomizer;
        // Kept both here and in the opener, so the getter reports the customizer the opener
        // actually uses.
        mEpubStreamOpener.setOpfCustomizer(opfCustomizer);
    }

    @Nullable
    public OpfCustomizer getOpfCustomizer() {
        return mOpfCustomizer;
    }



    private PageProgressionDirection mPageProgressionDirection = PageProgressionDirection.LEFT_TO_RIGHT;

    public void setDefaultPageProgressionDirection(@NonNull PageProgressionDirection direction) {
        mPageProgressionDirection = direction;
    }

    @NonNull
    public PageProgressionDirection getDefaultPageProgressionDirection() {
        return mPageProgressionDirection;
    }

    /**
     * フルパスをキーとし，必要に応じて難読化を解くInputStreamを返すFileProviderを返す．
     *
     * @return FileProvider
     * リソースの取得に使用する．
     */
    @NonNull
    public FileProvider asFileProvider(@Nullable final FileScrambleListener listener) {
        // Each call builds a new provider that captures the given listener; they all share this
        // container's state.
        return new FileProvider() {
            /**
             * 指定されたファイルのサイズを返す．
             * @param target 対象へのエントリ名文字列(フルパス)．
             * @return ファイルサイズ．
             */
            @Override
            public long getContentSize(@NonNull String target) {
                return AbstractReflowableEpubContainer.this.getContentSize(target);
            }

            /**
             * 指定されたファイルの{@link InputStream}を返す．
             * @param target 対象へのエントリ名文字列(フルパス)．
             * @return 対象のファイルを読むためのInputStream．見つからなかった場合はnull．
             */
            @Override
            @Nullable
            public InputStream getInputStream(@NonNull String target) throws IOException {
                InputStream is;
                try {
                    is = mEpubStreamOpener.openContent(target);
                    // The flag is set only while container.xml is parsed, so before that parse
                    // every entry is returned unchanged. Only names ending in "xhtml" are
                    // rewritten, and they are re-encoded as UTF-8.
                    if (mIsConvertedByOldVersion && target.endsWith("xhtml")) {
                        String contentString = convertInputStreamToString(is);
                        if (hasOnlyAlternateStylesheet(contentString)) {
                            // E.g. <link rel="alternate stylesheet" href="a.css"/> becomes <link
                            // rel="stylesheet" href="a.css"/>. Only the first alternate link
                            // changes.
                            contentString = contentString.replaceFirst(ALTERNATE_REGEX, "<link rel=\"stylesheet\"");
                        }
                        is = new ByteArrayInputStream(contentString.getBytes(StandardCharsets.UTF_8));
                    }
                } catch (FileNotFoundException e) {
                    is = null;
                }
                // A missing entry gives null; any other IOException reaches the caller.
                return is;
            }

            /**
             * 指定したファイルに難読化がかかっているか．
             * listenerが無い場合は拡張子(jpg/jpeg)で判別する。
             * @param target 対象へのエントリ名文字列．
             * @return 難読化がかかっていればtrue．
             */
            @Override
            public boolean isScrambled(@NonNull String target) {
                if (listener == null) {
                    // Without a listener, e.g. "IMG.JPEG" and "a.jpg" count as scrambled, while
                    // "a.png" does not.
                    return target.toLowerCase().matches("^.*\\.jpe?g$");
                } else {
                    return listener.onFileRead(target);
                }
            }
        };
    }

    /** @return このcontainerが持つRootFileのidの配列 */
    @NonNull
    public String[] getIdList() {
        createRootFileList();
        List<String> idList = new ArrayList<>();
        for (RootFile rootFile : mRootFiles) {
            // Rootfiles with no xml:id cannot be looked up by id and are left out here. They still
            // count in getPublications and getRootFileIndex.
            if (rootFile.id != null) {
                // ID属性を持つrootfileのみ配列に登録する
                idList.add(rootFile.id);
            }
        }
        return idList.toArray(new String[0]);
    }

    /**
     * idで指定したOPFファイルのEPUBパッケージ文書を読み込む．
     * @param id パッケージ文書を表す，container.xmlのrootfile要素のid属性値．
     * @return 該当するパッケージ文書がOPFとして読み込めればEpubPublication，読み込めなければnull．
     * @throws IllegalArgumentException idがnull
     */
    @Nullable
    public EpubPublication getPublication(@NonNull String id) {
        // Checked at runtime because the @NonNull annotation does not stop a null argument.
        if (id == null) {
            throw new IllegalArgumentException();
        }
        createRootFileList();
        for (RootFile rootFile : mRootFiles) {
            if (id.equals(rootFile.id)) {
                try {
                    // The first rootfile with a matching id wins. A load failure is reported as
                    // null rather than thrown.
                    return rootFile.getEpubPublication();
                } catch (IOException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * プレビューIDが設定されていればそのIDのEPUBパッケージ文書を，無ければ最初のrootfileのEPUBパッケージ文書を読み込む．
     * @return 読み込めた場合はPublication，それ以外の場合はnull．
     */
    @Nullable
    @Override
    public EpubPublication getPublication() {
        // A set preview id takes precedence. If it matches no rootfile the result is null, with no
        // fallback to the first one.
        if (mPreviewId != null) {
            return getPublication(mPreviewId);
        }
        createRootFileList();
        if (mRootFiles.isEmpty()) {
            return null;
        }
        try {
            return mRootFiles.get(0).getEpubPublication();
        } catch (IOException e) {
            return null;
        }
    }

    @IntRange
    public int getRootFileIndex() {
        // With no preview id, index 0 matches the first-rootfile default used by getPublication().
        if (mPreviewId == null) {
            return 0;
        }

        createRootFileList();
        for (RootFile rootFile : mRootFiles) {
            if (rootFile.id != null && rootFile.id.equals(mPreviewId)) {
                // The position counts every rootfile, including those without an id.
                return mRootFiles.indexOf(rootFile);
            }
        }

        // A preview id is set but no rootfile carries it.
        return -1;
    }

    /**
     * container.xmlのEPUBパッケージ文書をすべて読み込む．
     * @return rootfile要素が1つも無い場合は空配列，存在する場合はPublicationの配列．
     */
    @NonNull
    public EpubPublication[] getPublications() {
        createRootFileList();
        List<EpubPublication> parcels = new ArrayList<>(mRootFiles.size());
        // Publications that fail to load are skipped, so the array can be shorter than the
        // rootfile list and its positions can differ from getRootFileIndex.
        for (RootFile r : mRootFiles) {
            try {
                parcels.add(r.getEpubPublication());
            } catch (IOException e) {
                // do nothing
            }
        }
        return parcels.toArray(new EpubPublication[0]);
    }

    private String mPreviewId;

    public void setPreviewId(@Nullable String previewId) {
        mPreviewId = previewId;
    }

    @Nullable
    public String getPreviewId() {
        return mPreviewId;
    }



    private void createRootFileList() {
        if (mRootFiles != null) {
            return; // createRootFileList was already called
        }
        mRootFiles = new ArrayList<>();

        // The stream is closed by try-with-resources whether parsing succeeds or not.
        try (InputStream is = openContent("META-INF/container.xml")) {
            final DefaultHandler2 handler = new DefaultHandler2() {
                @Override
                public void comment(char[] ch, int start, int length) throws SAXException {
                    super.comment(ch, start, length);
                    String comment = new String(ch, start, length);
                    // Each comment overwrites the flag, so the last comment in container.xml
                    // decides it.
                    mIsConvertedByOldVersion = isConvertedByOldVersion(comment);
                }
                @Override
                public void startElement(
                        String uri, String localName, String name, Attributes attributes
                ) throws SAXException {
                    super.startElement(uri, localName, name, attributes);


                    // uri and localName are filled only because the factory is namespace-aware.
                    // Elements from other namespaces are ignored.
                    if (!uri.equals(CONTAINER_XMLNS) || !"rootfile".equals(localName)) {
                        return;
                    }

                    String path = attributes.getValue("full-path");
                    if (path == null) {
                        return;
                    }

                    if (!"application/oebps-package+xml"
                            .equals(attributes.getValue("media-type"))) {
                        return;
                    }

                    // Reads the xml:id attribute. A plain id attribute with no namespace is not
                    // read, which leaves the id null.
                    String id = attributes.getValue(
                            "http://www.w3.org/XML/1998/namespace", "id");
                    mRootFiles.add(new RootFile(id, path));
                }

                // 外部エンティティは読み込まず空として扱う
                @Override
                public InputSource resolveEntity(
                        String name, String publicId, String baseURI, String systemId
                ) throws SAXException, IOException {
                    // Every external entity resolves to empty text, so nothing outside
                    // container.xml is read.
                    return new InputSource(new StringReader(""));
                }
            };

            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            SAXParser parser = factory.newSAXParser();
            XMLReader reader = parser.getXMLReader();
            // Registering the handler as lexical handler is what delivers comment() callbacks.
            // Without it the old-converter flag would never be set.
            reader.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
            // On a SAX or IO failure the exception is swallowed: entries parsed before it are
            // kept, and parsing is not retried.
            parser.parse(is, handler);
        } catch (SAXException e) {
        } catch (ParserConfigurationException e) {
            // 通常はこの例外は起こらない
            throw new Error(e);
        } catch (IOException e) {
        }
    }

    /**
     * 正規表現でcomment 配下の文字列から「Converter:」という文の有無を判定する
     * @param comment コメント
     * @return true：旧convereterで変換されたepub false：旧converterで変換されたepubではない
     */
    private static boolean isConvertedByOldVersion(String comment) {
        boolean result = false;
        // 抽出した文字列が " Converter: release_[1-9][0-9]{7} " に当てはまるかをチェックし、該当している場合
        if (comment.matches(" Converter: release_[1-9][0-9]{7} .*")) {
            // In " Converter: release_12345678 x" the prefix " Converter: release_" is 20
            // characters, so indices 20 to 28 give "12345678".
            String releaseDate = comment.substring(20, 28);
            // Eight digits always fit in an int. A value at or below the fixed threshold marks an
            // old-converter book.
            if (Integer.parseInt(releaseDate) <= 20121122) {
                result = true;
            }
        }

        return result;
    }

    @NonNull
    public NonLinearSpineItemMode getNonLinearSpineItemMode() {
        return mNonLinearSpineItemMode;
    }

    @Override
    public void setNonLinearSpineItemMode(@NonNull NonLinearSpineItemMode mode) {
        // Only stored here for later reads through the getter.
        mNonLinearSpineItemMode = mode;
    }
}
