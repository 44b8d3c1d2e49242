/*
 * Parses an XHTML stream into a small tree of element and text nodes that keeps only tag names,
 * ids and text lengths, and converts between those nodes and EPUB CFI paths and ranges. parse
 * walks the pull-parser events. By depth, it attaches each start tag as a child or sibling of the
 * last element added, and it attaches each text to the element at that text's depth. The
 * constructor then keeps only the spans with class koboSpan that hold direct text, and sorts their
 * ids. getEpubCfiNode resolves a CFI path back to a node, and makeCfiRange first checks order and
 * offsets with isValidRange and then builds a CFI range string from two nodes.
 */
package com.talbeza.bookreader;

import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbeza.bookreader.container.cfi.CfiParser;
import com.talbeza.bookreader.container.cfi.CfiSyntaxException;
import com.talbeza.bookreader.container.cfi.Step;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.welvimex.android.mars.core.FileProvider;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class XhtmlDocument {

	/**
	 * 再帰的にツリー構造を持つ、構文解析済みXHTMLデータです。
	 */
	static class Node {

		/**
		 * Null only for the root element; every other element and every text node has a parent.
		 */
		@Nullable
		private final Node mParent;

		/** null が指定された場合、テキストノードを表す */
		@Nullable
		private final String mName;

		@Nullable
		private final String mId;

		/** null が指定された場合、子要素を持たないことを表す */
		@Nullable
		private final List<Node> mChildren;

		/** null が指定された場合、子テキストノードを持たないことを表す */
		@Nullable
		private final List<Node> mTexts;

		/**
		 * Character count of a text node as reported by the parser; it is always 0 for an element.
		 */
		private final int mTextLength;

		/** テキストノードの場合、その前にある兄弟要素の数 */
		private final int mPrecedingElementCount;

		/**
		 * Appends a new element after the existing element children; a text node has a null child
		 * list and throws.
		 */
		@NonNull
		private Node addChild(@NonNull String name, @Nullable String id) {
			if (mChildren == null) {
				throw new UnsupportedOperationException();
			}
			Node child = new Node(this, name, id);
			mChildren.add(child);
			return child;
		}

		/**
		 * The new element becomes the last child of this node's parent, so it follows this node;
		 * the root has no parent and throws.
		 */
		@NonNull
		private Node addSibling(@NonNull String name, @Nullable String id) {
			if (mParent == null) {
				throw new IllegalStateException();
			}

			return mParent.addChild(name, id);
		}

		/**
		 * Text nodes go into a list kept apart from element children, and the text constructor
		 * records how many element children exist at this moment, which fixes the text's CFI step.
		 */
		@NonNull
		private Node addText(int textLength) {
			if (mTexts == null) {
				throw new UnsupportedOperationException();
			}
			Node text = new Node(this, textLength);
			mTexts.add(text);
			return text;
		}

		/**
		 * このノードと、このノードの子孫ノードに含まれる文字列長の総和を、内部表現で必要なメモリ量の測定に使う目的で計算します。
		 */
		int calculateSubTreeStringDataLength() {
			// Only element names and ids are counted: text nodes have neither, and mTexts is not
			// visited, so text lengths add nothing. For <p id="p1"> with one <br/> child the
			// result is 1 + 2 + 2 = 5.
			int result = (mName != null ? mName.length() : 0);
			if (mId != null) {
				result += mId.length();
			}

			if (mChildren != null) {
				for (Node child : mChildren) {
					result += child.calculateSubTreeStringDataLength();
				}
			}

			return result;
		}

		/**
		 * このノードに該当するEPUB CFIのCFIパスを生成します。
		 * @return CFIパス
		 */
		@NonNull
		String createCfiPath() {
			// The root contributes no step, so a path always starts at a child of the root. For
			// example, the text after the first child of the first element in the root's second
			// element, where that first element has id "p1", gives "/4/2[p1]/3".
			if (mParent == null) {
				// isValidRange already rejects the root, so makeCfiRange never reaches this throw
				// with it.
				throw new IllegalStateException();
			}

			StringBuilder path = new StringBuilder();
			Node currentNode = this;

			while (currentNode != null && currentNode.mParent != null) {
				// Inserting "]", the id and "[" at index 0 in reverse order leaves "[id]" at the
				// front, and the step and "/" inserted next go before it. Text nodes have no id,
				// so they never get an assertion.
				if (currentNode.mId != null) {
					path.insert(0, "]");
					path.insert(0, currentNode.mId);
					path.insert(0, "[");
				}

				path.insert(0, currentNode.getCfiStep());
				path.insert(0, "/");

				currentNode = currentNode.mParent;
			}

			return path.toString();
		}

		/**
		 * このノードに該当するEPUB CFIのCFIステップ列を生成します。
		 * 深さが1の場合は null を返します。
		 * @return CFIステップ列
		 */
		@Nullable
		int[] createCfiSteps() {
			// Depth 1 means the root or a text directly under it, and neither gets a step array.
			int depth = getDepth();

			if (depth == 1) {
				return null;
			}

			// An element's array is one shorter than its depth, while a text node's length is its
			// parent's depth.
			if (mChildren != null) {
				--depth;
			}
			// 配列の末尾要素は0のまま残る
			int[] steps = new int[depth];
			Node currentNode = this;

			// Fills from index depth - 2 downward, taking this node's step first and then its
			// parent's, and so on.
			for (int i = depth - 2; i >= 0; --i) {
				steps[i] = currentNode.getCfiStep();
				currentNode = currentNode.mParent;
			}

			return steps;
		}

		/**
		 * @param name 子要素名。大文字小文字は区別されません。
		 * @param siblingNameIndex 同名の子要素のうち何番目に当たるか
		 */
		@Nullable
		Node findChild(@NonNull String name, int siblingNameIndex) {
			if (mChildren == null) {
				return null;
			}

			for (Node child : mChildren) {
				// Each candidate recomputes its sibling-name index by scanning the parent's
				// children, where names are compared with exact case.
				if (name.equalsIgnoreCase(child.mName) && child.getSiblingNameIndex() == siblingNameIndex) {
					return child;
				}
			}

			return null;
		}

		@Nullable
		Node findChild(int index) {
			// index counts element children only; texts are never returned, and an index with no
			// match, such as -1, gives null.
			if (mChildren == null) {
				return null;
			}

			for (Node child : mChildren) {
				if (child.getSiblingIndex() == index) {
					return child;
				}
			}

			return null;
		}

		/**
		 * @param index 親ノード内でのテキストノードの順番
		 */
		@Nullable
		Node findText(int index) {
			// index is the position among the parent's texts in the order they were added, not the
			// CFI step; removeNodesWithoutTextNode uses index 0 to test for any direct text.
			if (mTexts == null) {
				return null;
			}

			for (Node text : mTexts) {
				if (text.getSiblingIndex() == index) {
					return text;
				}
			}

			return null;
		}

		@NonNull
		Node getAncestor(int depth) {
			// Returns the nearest proper ancestor with the given depth. A text node asking for its
			// own depth gets its parent, since the two share a depth. An element asking for its
			// own depth or deeper climbs to the root and throws. Each step calls getDepth, which
			// walks to the root again.
			Node currentNode = this;

			for (;;) {
				if (currentNode.mParent == null) {
					// 指定された深さの祖先ノードが無い場合、ここに到達する
					throw new IllegalArgumentException();
				}
				if (currentNode.mParent.getDepth() == depth) {
					return currentNode.mParent;
				}
				currentNode = currentNode.mParent;
			}
		}

		/**
		 * 要素ノードの場合は、兄弟要素中の位置 index から (index + 1) * 2 を返します。
		 * テキストノードの場合は、その前にある兄弟要素の数を index として求めた上記の値から1を引いたものを返します。
		 * このノードがルートノードである場合は -1 を返します。
		 */
		int getCfiStep() {
			if (mParent == null) {
				return -1;
			}

			// Element index 0 gives 2 and index 2 gives 6. A text gets the odd step before the next
			// element: text before any element gives 1, and text after two elements gives 5.
			int result = ((mChildren != null ? getSiblingIndex() : mPrecedingElementCount) + 1) * 2;
			if (mChildren == null) {
				--result;
			}

			return result;
		}

		/**
		 * 自身を含む、自身の祖先ノードの数を数えた、自身の階層の深さを返します。
		 * ただし、テキストノードの場合は1を引き、親ノードと同じ深さを返します。
		 */
		int getDepth() {
			// The root element gives 1 and its child 2; a text under the root gives 2 - 1 = 1, the
			// same as the root.
			int depth = 0;
			Node currentNode = this;
			do {
				++depth;
				currentNode = currentNode.mParent;
			} while (currentNode != null);

			if (mChildren == null) {
				--depth;
			}
			return depth;
		}

		/**
		 * 要素ノードを生成します。
		 */
		private Node(@Nullable Node parent, @NonNull String name, @Nullable String id) {
			// Elements always get empty, non-null lists, and a non-null mChildren is how the other
			// methods tell an element from a text node.
			mParent = parent;
			mName = name;
			mId = id;
			mChildren = new ArrayList<>();
			mTexts = new ArrayList<>();
			mTextLength = 0;
			mPrecedingElementCount = 0;
		}

		/**
		 * テキストノードを生成します。配下のノード・テキストを持ちません。
		 *
		 * @param textLength テキストの文字数
		 */
		private Node(@NonNull Node parent, int textLength) {
			mParent = parent;
			mName = null;
			mId = null;
			mChildren = null;
			mTexts = null;
			mTextLength = textLength;
			// parse adds nodes in document order, so this count equals the number of element
			// siblings before the text. For example, a text after <p></p><p></p> gets 2, which
			// gives step 5.
			mPrecedingElementCount = parent.mChildren.size();
		}

		@NonNull
		Node getRoot() {
			// The root is the only node without a parent, and getAncestor checks only parents,
			// which are elements; so depth 1 reaches the root from any element or text.
			return (mParent == null) ? this : getAncestor(1);
		}

		int getSiblingIndex() {
			// Elements are located among the parent's element children and texts among the
			// parent's texts, both by identity; a node missing from its parent's list throws.
			if (mParent == null) {
				return 0;
			}

			if (mParent.mChildren == null || mParent.mTexts == null) {
				throw new IllegalStateException();
			}

			if (mChildren != null) {
				List<Node> children = mParent.mChildren;
				for (int i = 0, size = children.size(); i < size; ++i) {
					if (this == mParent.mChildren.get(i)) {
						return i;
					}
				}
				throw new IllegalStateException();
			} else {
				List<Node> texts = mParent.mTexts;
				for (int i = 0, size = texts.size(); i < size; ++i) {
					if (this == mParent.mTexts.get(i)) {
						return i;
					}
				}
				throw new IllegalStateException();
			}
		}

		int getSiblingNameIndex() {
			// Counts earlier siblings whose name is exactly equal; root and text nodes give 0. For
			// children <p>, <div>, <p>, the second <p> gives 1.
			if (mParent == null || mName == null) {
				return 0;
			}

			int result = 0;
			if (mParent.mChildren == null) {
				throw new IllegalStateException();
			}

			for (int i = 0, size = mParent.mChildren.size(); i < size; ++i) {
				Node child = mParent.mChildren.get(i);
				if (this == child) {
					return result;
				}

				if (mName.equals(child.mName)) {
					++result;
				}
			}

			throw new IllegalStateException();
		}

		int getTextLength() {
			return mTextLength;
		}

	}

	/**
	 * KoboID の、最初と最後の.の間の値と、最後の.以降の値を数値として順に比較します。
	 */
	private static class KoboIdComparator implements Comparator<String> {

		/**
		 * @param id KoboID
		 * @return 最初と最後の.の間の値と、最後の.以降の値の数値を示すint配列。
		 *   エラーが発生した場合は要素のない配列を返す
		 */
		@NonNull
		private int[] getIdNumbers(@NonNull String id) {
			// 0以下の値や数値でない値の場合は要素のない配列を返す
			int beginDelimiterIdx = id.indexOf(".");
			int endDelimiterIdx = id.lastIndexOf(".");
			// At least two dots are needed. For "a.12.3" the parts are "12" and "3", giving {12,
			// 3}; "a.12" has one dot, so the first and last dot coincide and the result is empty.
			if (beginDelimiterIdx >= endDelimiterIdx) {
				return new int[0];
			}

			// With more than two dots the middle part keeps its inner dots: "a.1.2.3" gives "1.2",
			// which fails to parse and yields an empty array.
			String type = id.substring(beginDelimiterIdx + 1, endDelimiterIdx);
			String index = id.substring(endDelimiterIdx + 1);

			try {
				int intType = Integer.parseInt(type);
				int intIndex = Integer.parseInt(index);
				if (intType < 1 || intIndex < 1) {
					return new int[0];
				}
				return new int[]{intType, intIndex};
			} catch (NumberFormatException e) {
				return new int[0];
			}
		}

		@Override
		public int compare(String id1, String id2) {
			// Every malformed id maps to the same empty array, so such ids compare equal to one
			// another.
			return ArrayUtils.compare(getIdNumbers(id1), getIdNumbers(id2));
		}
	}

	@NonNull
	private final Node mRootNode;

	/** Node は <span> 要素のみが割り当てられている */
	@NonNull
	private final HashMap<String, Node> mKoboSpanNodes;

	/** KoboIdComparator でソート済みのKoboSpan用IDリスト */
	@NonNull
	private final List<String> mKoboIdList;

	/**
	 * @param koboSpanNodes null ノードを持たないコレクションを指定してください
	 */
	private XhtmlDocument(@NonNull Node rootNode, @NonNull HashMap<String, Node> koboSpanNodes) {
		mRootNode = rootNode;
		// Filtering runs before the id list is built, so mKoboIdList holds exactly the ids kept in
		// mKoboSpanNodes.
		mKoboSpanNodes = removeNodesWithoutTextNode(koboSpanNodes);

		// 順序付きのIDリストも別途保持
		mKoboIdList = new ArrayList<>(mKoboSpanNodes.keySet());
		Collections.sort(mKoboIdList, new KoboIdComparator());
	}

	/**
	 * XhtmlDocumentのノードを示す2つの引数で表されるノード間範囲が有効な範囲かを判定します。
	 * 同じノード内の範囲を表す場合は開始位置が終了位置より後ですと不正、違うノード間の範囲を表す場合は終了点側のノードが先に出現する順序ですと不正となります。
	 * @param startTextNode 範囲の開始点
	 * @param endNode 範囲の終了点
	 * @param startOffset 範囲の開始点のノード内での文字位置
	 * @param endOffset 範囲の終了点のノード内での文字位置
	 * @return ノード参照・文字位置の指定が異常だった場合や範囲が不正な場合はfalseを返す。 正常で範囲が有効な場合はtrueを返す。
	 */
	static boolean isValidRange(@NonNull Node startTextNode, int startOffset, @NonNull Node endNode, int endOffset) {
		// オフセットがノードのテキスト長を超える場合は無効
		if (startTextNode.getTextLength() < startOffset
				|| endNode.getTextLength() < endOffset) {
			// An element has text length 0, so as endNode it only passes with an offset of 0 or
			// less.
			return false;
		}

		int[] startNodeSteps = startTextNode.createCfiSteps();
		int[] endNodeSteps = endNode.createCfiSteps();
		// This rejects the root and text directly under it, which have no step arrays.
		if (startNodeSteps == null || endNodeSteps == null) {
			return false;
		}

		// A result of 0 from ArrayUtils.compare is treated as the same node, and only then are the
		// offsets compared.
		int nodeOrder = ArrayUtils.compare(startNodeSteps, endNodeSteps);
		if (nodeOrder > 0) {
			// ドキュメント構造中に出現する順番に、「開始点」「終了点」の順でノードが並んでいない場合は無効な範囲と判断
			return false;
		}

		int comparedOffset;
		if (nodeOrder != 0) {
			// 違うノード間の範囲で、開始点のノードが先に出現していれば文字位置に関わらず有効
			return true;
		}
		// 同じノード内の範囲の場合は、開始位置が終了位置以下であれば有効
		comparedOffset = startOffset - endOffset;

		return comparedOffset <= 0;
	}

	/**
	 * このXhtmlDocumentツリー中の2つのノードで表されるノード間範囲に該当するCFI rangeを生成します。
	 * @param startTextNode 範囲の開始点のテキストノード
	 * @param startOffset 範囲の開始点のノード内での文字位置
	 * @param endNode 範囲の終了点のノード
	 * @param endOffset 範囲の終了点のノード内での文字位置
	 * @return 生成されたCFI。範囲が不正な場合や、パスに共通部分が無い場合はnullを返します。
	 */
	@Nullable
	static String makeCfiRange(@NonNull Node startTextNode, int startOffset, @NonNull Node endNode, int endOffset) {
		if (!isValidRange(startTextNode, startOffset, endNode, endOffset)) {
			return null;
		}

		String pathFrom = startTextNode.createCfiPath();
		String pathTo = endNode.createCfiPath();

		if (pathFrom.equals(pathTo)) {
			// When both ends are in one node, for example "/4/2/1" with offsets 3 and 7, the
			// result is "/4/2/1,:3,:7".
			return pathFrom + ",:" + startOffset + ",:" + endOffset;
		}

		int lengthFrom = pathFrom.length();
		int lengthTo = pathTo.length();
		int commonLength = 0;

		// ステップの途中で区切らないよう、共通部分は"/"の位置でのみ更新する
		for (int i = 1; i < lengthFrom && i < lengthTo; ++i) {
			char charFrom = pathFrom.charAt(i);
			if (charFrom != pathTo.charAt(i)) {
				break;
			}
			// Only slashes within the shorter path are seen, so "/4/2" and "/4/2/1" share "/4" and
			// give "/4,/2:s,/2/1:e".
			if (charFrom == '/') {
				commonLength = i;
			}
		}

		// Paths that differ in their first step, such as "/2/1" and "/4/1", leave commonLength at
		// 0.
		if (commonLength == 0) {
			// 先頭の"/"以外に共通部分が無い場合はnullを返す
			return null;
		}
		// For "/4/2[p1]/3" and "/4/6/1" the common part is "/4", so offsets 5 and 2 give
		// "/4,/2[p1]/3:5,/6/1:2".
		String commonPath = pathFrom.substring(0, commonLength);
		String uniqueReferencePathFrom = pathFrom.substring(commonLength);
		String uniqueReferencePathTo = pathTo.substring(commonLength);

		return commonPath + ',' + uniqueReferencePathFrom + ':' + startOffset + ','
				+ uniqueReferencePathTo + ':' + endOffset;
	}

	@NonNull
	static XhtmlDocument parse(@NonNull FileProvider fileProvider, @NonNull String scheme) throws IOException,
			XmlPullParserException, RuntimeException {
		// try-with-resources closes the stream whether parsing returns or throws; a null stream is
		// reported as IOException.
		try (@Nullable InputStream inputStream = fileProvider.getInputStream(scheme)) {
			if (inputStream == null) {
				throw new IOException();
			}
			return parse(inputStream);
		}
	}

	/**
	 * テキストノードを直接持たないノードを取り除きます。
	 * @param koboSpanNodes 対象のコレクション。直接変更されます
	 * @return 引数で渡されたコレクション
	 */
	@NonNull
	private HashMap<String, Node> removeNodesWithoutTextNode(@NonNull HashMap<String, Node> koboSpanNodes) {
		Iterator<Map.Entry<String, Node>> iterator = koboSpanNodes.entrySet().iterator();
		// Entries are removed through the iterator, because calling koboSpanNodes.remove inside
		// this loop would throw ConcurrentModificationException.
		while (iterator.hasNext()) {
			Map.Entry<String, Node> entry = iterator.next();
			if (entry.getValue().findText(0) == null) {
				iterator.remove();
			}
		}
		return koboSpanNodes;
	}

	/**
	 * 渡されたEPUB CFI表記に一致するノードが存在する場合は返します。
	 * @param path CFIのパス
	 * @return 該当するノードが無い場合やパスが不正な場合は null を返します
	 */
	@Nullable
	Node getEpubCfiNode(@NonNull String path) {
		List<Step> steps;
		try {
			steps = CfiParser.parseStepsOfPath(path);
		} catch (CfiSyntaxException e) {
			return null;
		}
		if (steps.size() <= 2) {
			// ステップが2つ以下のパスは処理対象外
			return null;
		}

		// 先頭2ステップは読み飛ばし、ルートノードから辿る
		Node currentNode = this.mRootNode;
		// count is the 1-based position of the current step in the path.
		int count = 0;
		for (Step step : steps) {
			if (++count <= 2) {
				continue;
			}

			// Only step.index is read, so an id assertion in the path is not compared with the
			// node's id.
			if (step.index % 2 != 0) {
				if (count != steps.size()) {
					// テキストノードを表す奇数ステップは最後のステップでのみ許可
					return null;
				}
				// Step 3 selects the text after element index 0.
				for (Node text : currentNode.mTexts) {
					// Texts with no element between them share one step, so the first of them is
					// returned.
					if (text.getCfiStep() == step.index) {
						return text;
					}
				}
				return null;
			} else {
				// An even step n maps to element index n / 2 - 1: step 4 is the second element
				// child, and step 0 gives -1, which finds nothing.
				currentNode = currentNode.findChild((step.index / 2) - 1);
				if (currentNode == null) {
					return null;
				}
			}
		}

		// When the last step is even, the result is an element.
		return currentNode;
	}

	@Nullable
	Node getKoboSpanNode(@NonNull String id) {
		// Only spans that kept direct text after construction are found; other ids return null.
		return mKoboSpanNodes.get(id);
	}

	@NonNull
	Node getRootNode() {
		return mRootNode;
	}

	/**
	 * 渡されたストリームから読み取ったXMLを元に新しいXhtmlDocumentを生成して返します。
	 * ルート要素は html である必要があります。
	 * @param stream 読み込むXHTMLのストリーム
	 */
	@NonNull
	static XhtmlDocument parse(@NonNull InputStream stream) throws IOException, XmlPullParserException, IllegalArgumentException {
		XmlPullParser parser = Xml.newPullParser();
		// The encoding is fixed to UTF-8 for every stream.
		parser.setInput(stream, "utf-8");

		HashMap<String, Node> koboSpans = new HashMap<>();

		int type = parser.getEventType();
		// lastNode is the element added most recently; texts are attached but never become
		// lastNode, so depths are always compared against an element.
		Node lastNode = null;
		while (type != XmlPullParser.END_DOCUMENT) {
			int depth = parser.getDepth();
			if (depth < 1) {
				// ルート要素の外側は読み飛ばす
				type = parser.next();
				continue;
			}

			if (type == XmlPullParser.START_TAG) {
				String tagName = parser.getName();
				if (depth == 1) {
					if (!"html".equalsIgnoreCase(tagName)) {
						throw new IllegalArgumentException("Invalid XHTML file");
					}
				}
				String id = parser.getAttributeValue(null, "id");

				if (lastNode == null) {
					lastNode = new Node(null, tagName, id);
				} else {
					// The parser counts the root as depth 1, which matches Node.getDepth for
					// elements, so a deeper start tag is a child of lastNode and an equal one is
					// its sibling.
					int lastNodeDepth = lastNode.getDepth();
					if (depth > lastNodeDepth) {
						lastNode = lastNode.addChild(tagName, id);
					} else if (depth == lastNodeDepth) {
						lastNode = lastNode.addSibling(tagName, id);
					} else if (depth > 1) {
						// For <body><div><p/></div><div/>, the second div has depth 3 while
						// lastNode is the p at 4, so getAncestor(3) finds the first div and the
						// new div becomes its sibling under body.
						lastNode = lastNode.getAncestor(depth).addSibling(tagName, id);
					} else {
						// Depth 1 with a root already present means a second top-level element.
						throw new IllegalArgumentException("Invalid XHTML file");
					}
				}

				if ("span".equalsIgnoreCase(tagName) && "koboSpan".equals(parser.getAttributeValue(null, "class"))) {
					// A later span with the same id replaces the earlier one in the map.
					koboSpans.put(lastNode.mId, lastNode);
				}
			}
			if (type == XmlPullParser.TEXT && lastNode != null) {
				int lastNodeDepth = lastNode.getDepth();
				// Text after </p> inside <body> has depth 2 while lastNode is the p at 3, so it is
				// attached to body through getAncestor(2).
				if (depth < lastNodeDepth) {
					lastNode.getAncestor(depth).addText(parser.getText().length());
				} else if (depth == lastNodeDepth) {
					lastNode.addText(parser.getText().length());
				}
			}

			type = parser.next();
		}

		if (lastNode == null) {
			// ドキュメントが空だった場合
			throw new IllegalArgumentException("Invalid XHTML file");
		}

		// lastNode may sit deep in the tree, so the root is recovered by walking up.
		return new XhtmlDocument(lastNode.getRoot(), koboSpans);
	}
}
