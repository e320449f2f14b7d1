// Stand-in for the host class com.dornemex.eas.cp.eip.sso.ltpa.LtpaConfig.
package com.dornemex.eas.cp.eip.sso.ltpa;

/** Signing key and lifetime of LTPA tokens (settings ltpa.key and ltpa.minutes, system properties). */
public class LtpaConfig {
    private final String key = System.getProperty("ltpa.key", "dornemex-portal-ltpa");
    private final long lifetime = Long.getLong("ltpa.minutes", 720L) * 60000L;

    public String getKey() {
        return key;
    }

    public long getLifetime() {
        return lifetime;
    }
}
