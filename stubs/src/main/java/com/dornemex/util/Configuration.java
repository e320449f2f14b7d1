// Stand-in for the host class com.dornemex.util.Configuration.
package com.dornemex.util;

import java.io.InputStream;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The host server's own configuration: the class-path file host-configuration.xml, whose root's child elements are
 * the items (e.g. &lt;PortalInfo isAllowMobile="true"/&gt;). Without the file there are no items.
 */
public final class Configuration {
    private final ConfigurationItem root;

    private Configuration(ConfigurationItem root) {
        this.root = root;
    }

    public static Configuration getInstance() {
        try (InputStream in = Configuration.class.getResourceAsStream("/host-configuration.xml")) {
            return new Configuration(in == null ? null
                    : new ConfigurationItem(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement()));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read host-configuration.xml", e);
        }
    }

    /** The item of this name, or null. */
    public ConfigurationItem getConfigItem(String name) {
        return root == null ? null : root.getChild(name);
    }
}
