// Stand-in for the host class com.dornemex.util.ConfigurationItem.
package com.dornemex.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** One element of a configuration file: its tag is the name, its attributes the properties, its child elements the children. */
public class ConfigurationItem {
    private final Element element;

    ConfigurationItem(Element element) {
        this.element = element;
    }

    public String getName() {
        return element.getTagName();
    }

    public Map<String, String> getProperties() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        NamedNodeMap attrs = element.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            map.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
        }
        return map;
    }

    public String getProperty(String key) {
        return element.hasAttribute(key) ? element.getAttribute(key) : null;
    }

    public String getProperty(String key, String defaultValue) {
        String value = getProperty(key);
        return value == null ? defaultValue : value;
    }

    public List<ConfigurationItem> getAllChildren() {
        List<ConfigurationItem> list = new ArrayList<ConfigurationItem>();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add(new ConfigurationItem((Element) n));
            }
        }
        return list;
    }

    ConfigurationItem getChild(String name) {
        for (ConfigurationItem child : getAllChildren()) {
            if (child.getName().equals(name)) {
                return child;
            }
        }
        return null;
    }
}
