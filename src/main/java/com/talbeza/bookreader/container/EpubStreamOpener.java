/*
 * Wraps another StreamOpener and can rewrite package documents. Paths not ending in ".opf" pass
 * through unchanged, as does any path when there is no customizer or no delete predicate.
 * Otherwise the OPF is parsed as XML, spine itemrefs whose manifest href satisfies the predicate
 * are removed, and the result is reserialized. The serialized bytes are cached and returned for
 * every later ".opf" request whatever its path. A parse or transform failure caches an empty byte
 * array instead.
 */
package com.talbeza.bookreader.container;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbeza.bookreader.Predicate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A stream opener for epub that allows to access to a acceptable stream of opf file in some
 * exceptional case.
 */
class EpubStreamOpener implements StreamOpener {

    /**
     * Underlying opener; every request goes through it first.
     */
    @NonNull private final StreamOpener mStreamOpener;
    // Cache the opf content stream and reuse it when a second customization is requested.
    @Nullable private byte[] mByteStreamCache;
    /**
     * When null, every path passes through unchanged.
     */
    @Nullable private OpfCustomizer mOpfCustomizer;

    EpubStreamOpener(@NonNull StreamOpener streamOpener) {
        mStreamOpener = streamOpener;
    }

    @Override
    @NonNull
    public InputStream openContent(@NonNull String path) throws IOException {
        InputStream stream = mStreamOpener.openContent(path);
        // Read once into a local, so the null check and the predicate lookup use the same
        // customizer.
        final OpfCustomizer customizer = mOpfCustomizer;
        if (!path.endsWith(".opf") || customizer == null) {
            return stream;
        }

        final Predicate<String> predicate = customizer.getDeleteSpineItemrefPredicate();
        if (predicate == null) {
            return stream;
        }

        // Once set, the cache answers every later ".opf" request, including the empty array left
        // by a failed parse. setOpfCustomizer does not clear it.
        if (mByteStreamCache != null) {
            return new ByteArrayInputStream(mByteStreamCache);
        }

        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        // Comments are dropped, so they do not appear in the rewritten output. External entities
        // are disabled where the parser allows it.
        docBuilderFactory.setIgnoringComments(true);
        docBuilderFactory.setNamespaceAware(true);
        try {
            docBuilderFactory.setFeature(
                    "http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature(
                    "http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
            // Not every parser supports these features.
        }

        try {
            DocumentBuilder builder = docBuilderFactory.newDocumentBuilder();

            Document doc = builder.parse(stream);

            NodeList itemList = doc.getElementsByTagName("item");
            // Maps manifest item id to href. Items without both attributes are skipped, and for a
            // repeated id the last href wins.
            Map<String, String> idAndhrefs = new HashMap<>();
            for (int idx = 0; idx < itemList.getLength(); idx++) {
                Node node = itemList.item(idx);
                if (!node.hasAttributes()) continue;
                Node id = node.getAttributes().getNamedItem("id");
                if (id == null || id.getNodeValue() == null) continue;
                Node href = node.getAttributes().getNamedItem("href");
                if (href == null || href.getNodeValue() == null) continue;
                idAndhrefs.put(id.getNodeValue(), href.getNodeValue());
            }

            NodeList spineNodes = doc.getElementsByTagName("spine");
            // With zero or several spine elements, nothing is removed, but the document is still
            // reserialized and cached.
            if (spineNodes.getLength() != 1) {
                return createInputStreamFromDomDocument(doc);
            }

            NodeList itemrefNodes = doc.getElementsByTagName("itemref");
            // Walked backwards, so a removal shifts none of the items still to visit, whether or
            // not the list is live.
            for (int idx = itemrefNodes.getLength() - 1; idx >= 0; idx--) {
                Node node = itemrefNodes.item(idx);
                if (!node.hasAttributes()) continue;
                Node idref = node.getAttributes().getNamedItem("idref");
                if (idref == null) continue;
                // An idref missing from the manifest map, or a href the predicate rejects, keeps
                // its itemref in the spine.
                String href = idAndhrefs.get(idref.getNodeValue());
                if (href == null || !predicate.test(href)) continue;
                // Removes the node from the single spine element.
                spineNodes.item(0).removeChild(node);
            }

            return createInputStreamFromDomDocument(doc);
        } catch (ParserConfigurationException | TransformerException | SAXException e) {
            // Parse, configuration and transform failures yield an empty stream, and that empty
            // result is cached. An IOException from parsing propagates after the finally block
            // closes the source.
            mByteStreamCache = new byte[0];
            return new ByteArrayInputStream(mByteStreamCache);
        } finally {
            try {
                // The source is fully consumed into the DOM by this point, so it is closed
                // whatever the outcome.
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    @NonNull
    private InputStream createInputStreamFromDomDocument(@NonNull Document doc)
            throws TransformerException {
        // Serialize as UTF-16, then store as UTF-8 with the declared encoding adjusted to match.
        DOMSource domSource = new DOMSource(doc);
        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer transformer = tf.newTransformer();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-16");
        StreamResult sr = new StreamResult(baos);
        transformer.transform(domSource, sr);
        try {
            // replaceFirst changes the first "UTF-16", the one in the XML declaration, so the
            // declared encoding matches the UTF-8 bytes stored. This also fills the cache as a
            // side effect.
            mByteStreamCache = baos.toString("UTF-16").replaceFirst("UTF-16", "UTF-8")
                    .getBytes(StandardCharsets.UTF_8);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-16, so this branch is not expected to run.
            throw new IllegalStateException();
        }
        return new ByteArrayInputStream(mByteStreamCache);
    }

    void setOpfCustomizer(@Nullable OpfCustomizer customizer) {
        mOpfCustomizer = customizer;
    }
}
