/*
 * Parses the dialog-settings XML with SAX, keeping three pieces of state across events: the
 * language from ui, the dialog type from authDialog or common, and the current target element.
 * When a caption or url element ends, its buffered text goes to the matching DialogContext setter
 * together with the current type and language. For example, a caption ending inside
 * purchaseButton, under authDialog type="license" in ui lang="ja", calls
 * setPurchaseButtonLabel(text, "license", "ja").
 */
package auth;

import org.xml.sax.Attributes;

import parsing.XmlResponseHandler;

/**
 * capsule info に同封された認証ダイアログ設定 XML を解析する SAX ハンドラー。
 *
 * <p>ui / authDialog / common / purchaseButton / supportButton / authMessage /
 * licenseid / userid / password 要素で対象を切り替え、caption と url の本文を
 * {@link DialogContext} に設定する。</p>
 */
public class UiConfigParser extends XmlResponseHandler {

	private final String uiTag = "ui";
	private final String authDialogTag = "authDialog";
	private final String commonTag = "common";
	private final String purchaseButtonTag = "purchaseButton";
	private final String supportButtonTag = "supportButton";
	private final String authMessageTag = "authMessage";
	private final String licenseIdTag = "licenseid";
	private final String userIdTag = "userid";
	private final String passwordTag = "password";
	private final String captionTag = "caption";
	private final String urlTag = "url";

	/**
	 * Stays "_default" until an authDialog or common element sets it; language stays null until a
	 * ui element appears, and a ui without lang sets "_default".
	 */
	private String dialogType = "_default";
	private String language = null;

	private enum ConfigElement {
		dialogtitle, purchaseButton, supportButton, authMessage, licenseid, userid, password;
	}
	/**
	 * Never cleared when an element ends, so a caption after a closing purchaseButton still goes
	 * to the purchase button until another target element starts.
	 */
	private ConfigElement currentElement = null;

	public UiConfigParser(DialogContext result) {
		this.result = result;
	}

	private void dispatchCaption(String text) {
		// Captions that arrive before any target element are dropped.
		if (currentElement == null) return;
		switch (currentElement) {
		case dialogtitle:
			((DialogContext)result).setCaption(text, dialogType, language);
			break;
		case purchaseButton:
			((DialogContext)result).setPurchaseButtonLabel(text, dialogType, language);
			break;
		case supportButton:
			((DialogContext)result).setSupportButtonLabel(text, dialogType, language);
			break;
		case authMessage:
			((DialogContext)result).setAuthMessage(text, dialogType, language);
			break;
		case licenseid:
			((DialogContext)result).setLicenseId(text, dialogType, language);
			break;
		case userid:
			((DialogContext)result).setUserId(text, dialogType, language);
			break;
		case password:
			((DialogContext)result).setPassword(text, dialogType, language);
			break;
		}
	}

	private void dispatchUrl(String text) {
		// Only the two buttons take a url; under any other target it is ignored.
		if (currentElement == null) return;
		switch (currentElement) {
		case purchaseButton:
			((DialogContext)result).setPurchaseButtonUrl(text, dialogType, language);
			break;
		case supportButton:
			((DialogContext)result).setSupportButtonUrl(text, dialogType, language);
			break;
		}
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) {
		super.startElement(uri, localName, name, attributes);
		if (localName.equals(uiTag)) {
			if (attributes.getValue("lang") != null) {
				language = attributes.getValue("lang");
			} else {
				language = "_default";
			}
		} else if (localName.equals(authDialogTag)) {
			currentElement = ConfigElement.dialogtitle;
			if (attributes.getValue("type") != null) {
				dialogType = attributes.getValue("type");
			} else {
				dialogType = "_default";
			}
		} else if (localName.equals(commonTag)) {
			// common reuses the title target with the fixed type "_common".
			currentElement = ConfigElement.dialogtitle;
			dialogType = "_common";
		} else if (localName.equals(purchaseButtonTag)) {
			currentElement = ConfigElement.purchaseButton;
		} else if (localName.equals(supportButtonTag)) {
			currentElement = ConfigElement.supportButton;
		} else if (localName.equals(authMessageTag)) {
			currentElement = ConfigElement.authMessage;
		} else if (localName.equals(licenseIdTag)) {
			currentElement = ConfigElement.licenseid;
		} else if (localName.equals(userIdTag)) {
			currentElement = ConfigElement.userid;
		} else if (localName.equals(passwordTag)) {
			currentElement = ConfigElement.password;
		}
	}

	@Override
	protected void onElementEnd(String currentTag) {
		// The text comes from the buffer held by the base handler; only caption and url endings
		// use it.
		String text = buffer.toString();
		if (currentTag.equals(captionTag)) {
			dispatchCaption(text);
		} else if (currentTag.equals(urlTag)) {
			dispatchUrl(text);
		}
	}
}
