/*
 * Holds one shared XMLConfiguration read from XTServiceConfig.xml, in the directory named by the
 * "eas.properties.dir" system property, and answers lookups against it by item path. The
 * singleton's constructor loads the file during class initialization. Each lookup passes through
 * reload, which loads only while nothing is loaded, so a missing file is retried on every call and
 * a loaded one is not re-read. Paths combine the top-level names XTInfo, DbInfo, PubAcct and
 * AppSecret with an eid and an account name; the typed getters then read single properties off the
 * returned items.
 */
package com.dornemex.portal.biz.common.util;

import com.dornemex.util.ConfigurationItem;
import com.dornemex.util.XMLConfiguration;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class XTServiceConfig {
    /**
     * Field initializers run before the constructor body, so this logger already exists when load
     * logs from the constructor.
     */
    private Logger logger    = Logger.getLogger(this.getClass());
    private static final String CONFIGFILE = "XTServiceConfig.xml";
    private static final String CONFIGITEM_XTINFO = "XTInfo";
    private static final String CONFIGITEM_DBMAP = "DbMap";
    private static final String CONFIGITEM_DBINFO = "DbInfo";
    private static final String CONFIGITEM_PUBACCT = "PubAcct";
    private static final String CONFIGITEM_READMODE = "ReadMode"; 
    
	/**
	 * It has no initializer, so the value stored while constructing instance is kept for the rest
	 * of class initialization.
	 */
	private static XMLConfiguration configuration;
    private static final XTServiceConfig instance = new XTServiceConfig();
    private static boolean reloadMode = false;//标识：配置文件改变时是否重新加载

    private XTServiceConfig() {
        this.load();
    }

    public static XTServiceConfig getInstance() {
        return instance;
    }
    
    public XMLConfiguration getConfiguration() {
        this.reload();
        return configuration;
    }

    /**
     * @param configKey
     *            key name of config item
     * @return the name,key and properties map of this config item
     */
    public ConfigurationItem getConfigurationItem(String configKey) {
        this.reload();
        return configuration.getConfigItem(configKey);
    }
    
    /**
     * get ConfigurationItem by path
     */
    public ConfigurationItem getConfigurationItemByPath(String configPath)
    {
    	this.reload();
    	logger.info("XTServiceConfig  configPath==="+configPath);
    	return configuration.getConfigItemByPath(configPath);
    }
    
    /**
	 * 获得配置文件中的Properties
	 * 
	 * @return
	 */
    
    public Map<String, String> getXTInfoProperties(){
    	this.reload();
    	try {
			// If the XTInfo item is absent, the resulting exception is caught and null is returned
			// instead.
			return getConfigurationItemByPath(CONFIGITEM_XTINFO).getProperties();
		} catch (Exception e) {
			logger.info("cann't find the properties:"+CONFIGITEM_XTINFO);
			return null;
		}
    }
    
    //公共号content type
    public String getContentType(){
    	return getXTInfoProperties().get("xt.pubacct.connect.content.type");
    }
    //公共号RestServer地址
    public String getXTServerUrl(){
    	return getXTInfoProperties().get("xt.pubacct.connect.server.url");
    }
    
    
    /**
	 * 根据dbCode获取对应的Eid
	 * 
	 * @return
	 */
    public String getEidByDbCode(String dbCode){
    	this.reload();
    	String eid=null;
		try {
			// Scans the children of DbInfo in order and returns the name of the first one whose
			// dbCode property equals dbCode. It returns null when none matches or when the lookup
			// throws, for example on a missing DbInfo item.
			ConfigurationItem ct= getConfigurationItemByPath(CONFIGITEM_DBINFO);
			List cl = ct.getAllChildren();
			for(int i=0;i<cl.size();i++){
				ConfigurationItem item=(ConfigurationItem) cl.get(i);
				if(dbCode.equals(item.getProperty("dbCode"))){
					eid = item.getName();
					return eid;
				}
			}
		} catch (Exception e) {
			logger.info("cann't find the properties:"+CONFIGITEM_DBMAP);
			return eid;
		}
		return eid;
    	
    }
    
    public Map<String, String> getDbInfoProperties(String eid){
    	this.reload();
    	try {
			// Reads the item at path "DbInfo/<eid>"; a missing item yields null rather than an
			// exception.
			return getConfigurationItemByPath(CONFIGITEM_DBINFO+"/"+eid).getProperties();
		} catch (Exception e) {
			logger.info("cann't find the properties:"+CONFIGITEM_XTINFO);
			return null;
		}
    }
    
    public String getDbInfoProperty(String eid,String key,String defaultValue) {
        this.reload();
        // There is no catch here, so a missing eid item throws instead of returning defaultValue;
        // defaultValue only covers a missing key.
        return getConfigurationItemByPath(CONFIGITEM_DBINFO+"/"+eid).getProperty(key,defaultValue);
    }
    
    /**
     *dbType 
     */
    public int getDbType(String eid){
    	// dbType must be an integer string, otherwise parseInt throws NumberFormatException.
    	String dbtype = getDbInfoProperties(eid).get("dbType");
    	return Integer.parseInt(dbtype);
    }
    
    /**
     *dbCode
     */
    public String getDbCode(String eid){
    	return getDbInfoProperties(eid).get("dbCode");
    }
    
    /**
     *slnName
     */
    public String getSlnName(String eid){
    	return getDbInfoProperties(eid).get("slnName");
    }
    
    /**
     *locale
     */
    public String getLocale(String eid){
    	return getDbInfoProperties(eid).get("locale");
    }
    
    /**
	 * 获得配置文件中的Properties
	 * 
	 * @return
	 */
    private ConfigurationItem getPubAcctProperties(String eid,String pubAcctName){
    	 logger.info("getPubAcctProperties==pubAcctName"+pubAcctName);
    	 logger.info("getPubAcctProperties==eid"+eid);
    	// Reads the item at path "PubAcct/<eid>/<pubAcctName>"; each pub-account getter below
    	// reads one property from it.
    	return getConfigurationItemByPath(CONFIGITEM_PUBACCT+"/"+eid+"/"+pubAcctName);
    }
    
    
    public String getPubAcctProperty(String eid,String pubAcctName,String key,String defaultValue){
    	logger.info("getPubAcctProperty==eid"+eid);
    	logger.info("getPubAcctProperty==pubAcctName"+pubAcctName);
    	logger.info("getPubAcctProperty==key"+key);
        return getPubAcctProperties(eid,pubAcctName).getProperty(key, defaultValue);
    }
    
    /**
     *pub account code
     */
    public String getPubCode(String eid,String pubAcctName){
    	return getPubAcctProperties(eid,pubAcctName).getProperty("code");
    }
    
    /**
     *public key
     */
    public String getPubKey(String eid,String pubAcctName){
    	return getPubAcctProperties(eid,pubAcctName).getProperty("pubKey");
    }
    
    /**
     *public enabled
     */
    public boolean getPubEnabled(String eid,String pubAcctName){
    	// parseBoolean is true only for "true" in any letter case, so a missing property gives
    	// false.
    	return Boolean.parseBoolean(getPubAcctProperties(eid,pubAcctName).getProperty("enabled"));
    }
    
    public String getPubTempFileDir(String eid,String pubAcctName){
    	return getPubAcctProperties(eid,pubAcctName).getProperty("xt.pubacct.local.server.dir");
    }
    
    /**
     *clean
     */
    public String getPubClean(String eid,String pubAcctName){
    	return getPubAcctProperties(eid,pubAcctName).getProperty("clean");
    }
    
    /**
     * pubkey By pubaccId
     * 
     */
    public String getPubkeyBypubaccid(String eid,String pubaccid){
    	String pubKey = null;
    	logger.info("getPubkeyBypubaccid==eid"+eid);
    	// Scans the children of "PubAcct/<eid>" for the first whose code property equals pubaccid
    	// and returns its pubKey. It returns null when the eid item or a matching child is
    	// missing.
    	ConfigurationItem ct= getConfigurationItemByPath(CONFIGITEM_PUBACCT+"/"+eid);
    	if(ct!=null){
        	
    		List cl = ct.getAllChildren();
        	for(int i=0;i<cl.size();i++){
        		ConfigurationItem item=(ConfigurationItem) cl.get(i);
        		if( pubaccid.equals(item.getProperty("code"))){
        			pubKey = item.getProperty("pubKey");
        			return pubKey;
        		}
        	}
    	}else{
    		logger.error("XTServiceConfig getPubkeyBypubaccid error:can not get pubKey of "+eid);
    		return pubKey;
    	}
    	return pubKey;
    }
    
    /*app secret by app id*/
    public String getAppSecret(String appId){
    	// The AppSecret item keeps one property per app id, whose value is that app's secret.
    	return getConfigurationItemByPath("AppSecret").getProperty(appId);
    }
    private void load() {
    	String propertiesPath = System.getProperty("eas.properties.dir");
        // If the system property is unset, concatenation makes the path begin with the text
        // "null".
        String fileName = propertiesPath + File.separator + CONFIGFILE;
        File configFile = new File(fileName);
        if (configFile.exists()) {
            configuration = XMLConfiguration.getInstance(configFile);
            // ReadMode is read only after a successful load. Without a file, configuration stays
            // null and reload tries again on the next lookup.
            this.getReadMode();
        } else {
            logger.info("cann't find the config file!");
        }
    }

    /**
     * 读取ReadMode配置
     */
    private void getReadMode() {
        ConfigurationItem ci = configuration.getConfigItem(CONFIGITEM_READMODE);
        if (ci != null) {
            // Takes the "reload" property of the ReadMode item, defaulting to false; if the item
            // is absent, the flag keeps its current value.
            reloadMode = Boolean.parseBoolean(ci.getProperty("reload", "false"));
        }
    }

    /**
     *配置尚未加载时加载配置文件
     */
    protected void reload() {
        // Loads only while configuration is null, so edits to an already loaded file are not
        // picked up through this method.
        if (null == configuration) {
            this.load();
        }
    }

}
