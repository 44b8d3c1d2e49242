package auth;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;

import jp.co.ralbedor.android.cypherdrm.capsule.CapsuleServiceInfo;

import bitflags.LongFlags;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

import parsing.XmlResponseHandler;

/**
 * 認証ダイアログの設定を capsule info から読み込むユーティリティ。
 *
 * <p>capsule info の ID 13 に UI 設定 XML が同封されている場合は
 * {@link UiConfigParser} で解析して {@link DialogContext} に反映する。</p>
 */
public abstract class AuthConfigLoader {

	/**
	 * @param info capsule info (UI 設定 XML を含むことがある)
	 * @param flag 認証フラグ
	 * @return 設定済み DialogContext
	 */
	public static DialogContext createContext(CapsuleServiceInfo info, LongFlags flag) {
		DialogContext context = new DialogContext(info, flag);
		// Without the ID 13 XML, the context keeps the values DialogContext builds from info and
		// the flags.
		String xml = info.getInfoStringWithId(13);
		if (xml != null) {
			context = parseConfig(context, xml);
		}
		return context;
	}

	// 設定 XML を UTF-8 として解析する。解析に失敗してもハンドラーの結果を返す。
	private static DialogContext parseConfig(DialogContext context, String xml) {
		XmlResponseHandler handler = new UiConfigParser(context);
		StringReader stringreader = null;
		try {
			stringreader = new StringReader(stripBom(xml));
			InputSource inputsource = new InputSource(stringreader);
			inputsource.setEncoding("UTF-8");
			XMLReader xmlreader = XMLReaderFactory.createXMLReader();
			try {
				// External entities are turned off. A reader that does not support these features
				// still parses.
				xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// 機能に対応しない実装ではそのまま解析を続ける
			}
			xmlreader.setContentHandler(handler);
			xmlreader.parse(inputsource);
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (stringreader != null) { stringreader.close(); }
		}
		// The handler's result is the same context passed into UiConfigParser.
		return (DialogContext) handler.getResult();
	}

	// 先頭に BOM (U+FEFF) が残っている場合は取り除く。
	private static String stripBom(String raw) {
		// Only a single leading U+FEFF is removed; any later ones stay in the text.
		return (raw.length() > 0 && Integer.toHexString(raw.charAt(0)).equals("feff")) ? raw.substring(1) : raw;
	}
}
