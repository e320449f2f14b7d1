// Stand-in for the host class com.dornemex.util.XMLConfiguration.
package com.dornemex.util;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

/** A configuration file read as XML; items are the elements below the root, addressed by tag name or "a/b/c" path. */
public class XMLConfiguration {
    private final ConfigurationItem root;

    private XMLConfiguration(ConfigurationItem root) {
        this.root = root;
    }

    public static XMLConfiguration getInstance(File file) {
        try {
            return new XMLConfiguration(new ConfigurationItem(
                    DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement()));
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read configuration " + file, e);
        }
    }

    public ConfigurationItem getConfigItem(String name) {
        return root.getChild(name);
    }

    public ConfigurationItem getConfigItemByPath(String path) {
        ConfigurationItem item = root;
        for (String name : path.split("/")) {
            item = item == null ? null : item.getChild(name);
        }
        return item;
    }
}
