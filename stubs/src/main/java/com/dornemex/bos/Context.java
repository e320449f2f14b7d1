// Stand-in for the host class com.dornemex.bos.Context.
package com.dornemex.bos;

import com.dornemex.bos.dao.IObjectPK;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** The signed-in user's host context: caller (user id), user number, data center, locale. */
public class Context implements Serializable {
    private IObjectPK caller;
    private String userName;
    private String ais;
    private Locale locale;
    private String solution;
    private String contextID = java.util.UUID.randomUUID().toString();
    private String clientHostIP;
    private String clientHostName;
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    public Context() {
    }

    public Context(IObjectPK caller, String userName, String ais, Locale locale, String solution) {
        this.caller = caller;
        this.userName = userName;
        this.ais = ais;
        this.locale = locale;
        this.solution = solution;
    }

    public IObjectPK getCaller() { return caller; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getAIS() { return ais; }
    public void setAIS(String ais) { this.ais = ais; }
    public Locale getLocale() { return locale; }
    public void setLocale(Locale locale) { this.locale = locale; }
    public String getSolution() { return solution; }
    public String getContextID() { return contextID; }
    public String getClientHostIP() { return clientHostIP; }
    public void setClientHostIP(String ip) { this.clientHostIP = ip; }
    public void setClientHostName(String name) { this.clientHostName = name; }
    /** An attribute; OrgType.ControlUnit gives the current control unit, read from the host tables. */
    public Object get(Object key) {
        return key == com.dornemex.eas.basedata.org.OrgType.ControlUnit ? com.dornemex.eas.util.app.ContextUtil.getCurrentCtrlUnit(this) : attributes.get(key);
    }
    public Object put(String key, Object value) { return attributes.put(key, value); }
    public Set<String> getUserDefineFieldKeySet() { return attributes.keySet(); }
}
