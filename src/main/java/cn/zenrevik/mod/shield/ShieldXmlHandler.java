/*
 * SAX handler that collects one int per element into shieldValues, taken from the element's showAd
 * attribute and keyed by its local name. startDocument sets inRoot, and the first root element
 * clears it. Later start elements then go to handleElement until the matching root end sets inRoot
 * again. Elements that appear before root are skipped. Some names are also written to ConfigFacade
 * as they are read. Example: <root><ad showAd="0"/></root> gives shieldValues {ad=0}.
 */
package cn.zenrevik.mod.shield;

import android.text.TextUtils;

import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.util.StringUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ShieldXmlHandler extends DefaultHandler {
    private static final String ROOT_TAG = "root";
    private static final String SHOW_AD_ATTR = "showAd";

    /**
     * Collects character data between tags and is emptied at every end tag.
     */
    private final StringBuilder textBuffer = new StringBuilder();

    /**
     * True before root opens and again after it closes. Elements are recorded only while it is
     * false.
     */
    private boolean inRoot;
    private boolean inShield;
    private boolean inIgnored;
    /**
     * Package-private so ShieldFetchTask can read it. It stays null until the first element inside
     * root is handled, so an empty root leaves it null.
     */
    HashMap<String, Integer> shieldValues;

    ShieldXmlHandler() {
    }

    private void reset() {
        inRoot = true;
        inShield = false;
        inIgnored = false;
    }

    private boolean isInShield() {
        boolean r = inShield;
        if (!r) {
            return false;
        }
        return true;
    }

    @Override
    public void startElement(String uri, String localName, String name,
                             Attributes attributes) throws SAXException {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[790] >> 6 & 1) > 0)
        if (SwordProxy.proxyMoreArgs(new Object[]{uri, localName, name, attributes}, this, 6327).isSupported)

            return;
        // The match is case-insensitive on localName, which ShieldParser's namespace awareness
        // fills in. A root element nested inside root is handled like any other element.
        if (inRoot && ROOT_TAG.equalsIgnoreCase(localName)) {
            inRoot = false;
        } else if (!inRoot && !inIgnored) {
            inShield = true;
            handleElement(localName, name, attributes);
        }
    }

    private void handleElement(String localName, String name,
                               Attributes attributes) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[786] >> 3 & 1) > 0)
        if (SwordProxy.proxyMoreArgs(new Object[]{localName, name, attributes}, this, 6292).isSupported)

            return;

        if (!isInShield()) {
            return;
        }
        // An exception for one element is dropped here, and SAX goes on to the next element
        // instead of aborting the parse.
        try {
            if (shieldValues == null) {
                shieldValues = new HashMap<>(16);
            }
            String tmpShow = attributes.getValue(SHOW_AD_ATTR);
            if (!TextUtils.isEmpty(tmpShow)) {
                int show = StringUtils.parseInt(tmpShow, 1);
                // A repeated element name overwrites the earlier value, because put replaces by
                // key.
                shieldValues.put(localName, show);

                if ("".equalsIgnoreCase(localName)) {
                    ConfigFacade.setInt("", "", show, false);
                } else if ("".equalsIgnoreCase(localName)) {
                    ConfigFacade.setInt("", "", show, false);
                } else if ("CarActionHTML".equalsIgnoreCase(localName)) {
                    ConfigFacade.setInt("", "CarActionHTML", show, false);
                } else if ("CarPlaylistNum".equalsIgnoreCase(localName)) {
                    ConfigFacade.setInt("", "CarPlaylistNum", show, false);
                }

            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void endElement(String uri, String localName, String tag) throws SAXException {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[791] >> 5 & 1) > 0)
        if (SwordProxy.proxyMoreArgs(new Object[]{uri, localName, tag}, this, 6334).isSupported)

            return;

        // Closing root restores the before-root state, so later elements are not recorded unless
        // another root opens.
        if (!inRoot && ROOT_TAG.equalsIgnoreCase(localName)) {
            inRoot = true;
            inShield = false;
            inIgnored = false;
        }
        // Emptied at every end tag, including tags outside root.
        textBuffer.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[789] >> 5 & 1) > 0)
            if (SwordProxy.proxyMoreArgs(new Object[]{ch, start, length}, this, 6318).isSupported)

            return;
        // SAX may split one text node across several calls, so chunks are appended rather than
        // replaced.
        textBuffer.append(ch, start, length);
    }

    @Override
    public void startDocument() throws SAXException {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[790] >> 1 & 1) > 0)
        if (SwordProxy.proxyOneArg(null, this, 6322).isSupported)

            return;
        // Resets only the flags, not the map, so a handler reused for a second document keeps the
        // first document's values.
        reset();
    }

    @Override
    public void endDocument() throws SAXException {

    }
}
