/*
 * Creates the objects for XML parsing. newXmlReader wraps a byte stream in an XmlReader over a
 * character reader, and newPullParser gives such a reader to the platform XmlPullParser.
 */
package jp.welvimex.android.chogazo.core.util;

import android.util.Xml;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import jp.welvimex.android.chogazo.core.xml.XmlReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XML関連ユーティリティクラス
 */
public class XmlUtils {

    /**
     * XmlPullParser取得。
     *
     * @param reader XmlReader
     * @return XmlPullParser
     * @throws XmlPullParserException Xml解析エラー発生時
     */
    @NonNull
    public static XmlPullParser newPullParser(@NonNull XmlReader reader) throws XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        // Because the input is a Reader, the parser does not choose a byte encoding from the XML
        // declaration.
        parser.setInput(reader);
        return parser;
    }

    /**
     * XmlReader取得。
     *
     * @param in 入力ストリーム
     * @return XmlReader
     * @throws IOException 入出力エラー発生時
     */
    @NonNull
    public static XmlReader newXmlReader(@NonNull InputStream in) throws IOException {
        // InputStreamReader without a charset uses the platform default charset, so bytes are
        // decoded before XmlReader sees them.
        return new XmlReader(new InputStreamReader(in));
    }
}
