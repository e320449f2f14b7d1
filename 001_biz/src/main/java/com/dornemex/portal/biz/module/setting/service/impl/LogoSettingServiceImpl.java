/*
 * Reads and writes logo images for the portal. A lookup builds the image file name from type, data
 * center and language. If every configured data center has a data source, it queries
 * T_JP_LogoSetting through a Context built for that data center. Otherwise it reads the PNG from a
 * folder on disk chosen by type. Writes go through the injected LogoSettingDAO, which must be set
 * before any write. Every failure comes back as PortalBizException code "300".
 */
package com.dornemex.portal.biz.module.setting.service.impl;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.common.DCInfo;
import com.dornemex.eas.cp.common.web.util.DataCenterManager;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.jdbc.rowset.impl.SerialBlob;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.setting.dao.LogoSettingDAO;
import com.dornemex.portal.biz.module.setting.entity.LogoSetting;
import com.dornemex.portal.biz.module.setting.service.LogoSettingService;
import com.dornemex.portal.common.util.Constant;
import com.dornemex.portal.common.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(rollbackFor = { BizException.class })
public class LogoSettingServiceImpl implements LogoSettingService {

	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	
	// Used by the save, delete and create-or-update paths, never by getLogoSettingByLogoName.
	private LogoSettingDAO logoSettingDAO;
	

	public void setLogoSettingDAO(LogoSettingDAO logoSettingDAO) {
		this.logoSettingDAO = logoSettingDAO;
	}

	// SUPPORTS joins a caller's transaction if one exists and otherwise runs without one. It is
	// read-only because nothing is written.
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public LogoSetting getLogoSettingByLogoName(String type, String dataCenter, String language) throws PortalBizException {
		try {
			LogoSetting ls = null;
			
			// For example, type "top", dataCenter "dc01" and language "ch" give
			// "top_logo_dc01_ch.png". This one name is both the database key and the disk file
			// name.
			String logoName = type + "_logo_" + dataCenter + "_" +language + ".png";
			
			// Any data center that has no data source sends the whole lookup to the disk branch
			// below.
			if (canGetContext(language)) {
				Context context = getContext(dataCenter, language);
				StringBuilder logoSql = new StringBuilder();
				logoSql.append("select * from T_JP_LogoSetting where FLogoName=?");
				IRowSet rs = DbUtil.executeQuery(context, logoSql.toString(), new String[] { logoName});
				if(rs != null) {
					// If several rows share the name, each pass replaces ls, so the last row wins.
					// If there are no rows, the method returns null.
					while (rs.next()) {
						ls = new LogoSetting();
						ls.setId(rs.getString("FId"));
						ls.setLanguage(rs.getString("FLanguage"));
						byte[] b = null;
						InputStream is = null;
						// getContext put dbType into this context. PostgreSQL returns the column
						// as a stream, with the buffer sized from available(). Other databases
						// return it as a SerialBlob, sized from its length.
						if ("PostgreSQL".equals(context.get("dbType"))) {
							is = rs.getBinaryStream("FLogoContent");
							b = new byte[is.available()];
						} else {
							SerialBlob bb = (SerialBlob) rs.getBlob("FLogoContent");
							is = bb.getBinaryStream();
							b = new byte[(int) bb.length()];
						}
						is.read(b);
						ls.setLogoContent(b);
						ls.setLogoName(rs.getString("FLogoName"));
						ls.setDataCenter(rs.getString("FDataCenter"));
						ls.setLastUpdateTime(rs.getTimestamp("FLastUpdateTime"));
					}
				}
			} else {
				String path = getFilePrePath(type);
				File file = new File(path + logoName);
				// Only files whose canonical path stays under the type's folder are read. A name
				// made to climb out with ../ segments yields null.
				if (isInsideFolder(new File(path), file) && file.exists()) {
					ls = new LogoSetting();
					ls.setLanguage(language);
					ls.setLogoName(logoName);
					ls.setDataCenter(dataCenter);
					// The file's modification time is reported as the last update time.
					Timestamp ts = new Timestamp(file.lastModified());
					ls.setLastUpdateTime(ts);
					byte[] content = FileUtil.getByteArrayData(file);
					ls.setLogoContent(content);
				}
			}

			return ls;

		} catch (Exception e) {
			// Every failure on either branch, including I/O and cast errors, is wrapped the same
			// way.
			throw new PortalBizException("300", e);
		}
	}

	// Comparing canonical paths resolves .. and symbolic links. The added trailing separator stops
	// a sibling such as /img/common2 from matching the folder /img/common.
	private boolean isInsideFolder(File folder, File file) throws IOException {
		String folderPath = folder.getCanonicalPath();
		if (!folderPath.endsWith(File.separator)) {
			folderPath = folderPath + File.separator;
		}
		return file.getCanonicalPath().startsWith(folderPath);
	}

	// Fills the context from the data center whose number equals dataCenter. If none matches, the
	// context comes back without a host or a dbType.
	private Context getContext(String dataCenter, String language) {
		Context context = new Context();
		Context userCtx = new Context();
		Locale locale = new Locale(transferLanguage(language));
		userCtx.setLocale(locale);
		DataCenterManager dc = new DataCenterManager(userCtx);
		List<DCInfo> dcList = dc.getDCList();
		for (DCInfo di : dcList) {
			if (dataCenter.equals(di.getNumber())) {
				context.setAIS(dataCenter);
				String clientHostIP = di.getDataSource().substring(0, di.getDataSource().indexOf(":"));
				context.setClientHostIP(clientHostIP);
				context.setClientHostName(clientHostIP);
				context.setLocale(locale);
				context.put("dbType", di.getDBType());
			}
		}
		return context;
	}

	// Returns false if the list is empty or if any entry has a null or empty data source. The list
	// is fetched again on every call.
	private boolean canGetContext(String language) {
		Context userCtx = new Context();
		Locale locale = new Locale(transferLanguage(language));
		userCtx.setLocale(locale);
		DataCenterManager dc = new DataCenterManager(userCtx);
		List<DCInfo> dcList = dc.getDCList();
		if (dcList.size() == 0) {
			return false;
		}
		for (DCInfo di : dcList) {
			if (di.getDataSource() == null || di.getDataSource().equals("")) {
				return false;
			}
		}
		return true;
	}

	// A top logo lives under res/img/global/common of the portal root. Any other type uses
	// sso_web.war/images/newlogin1 inside an eas.ear beside portal.ear. For example,
	// /apps/portal.ear/x/ becomes /apps/eas.ear/sso_web.war/images/newlogin1/.
	private String getFilePrePath(String type) {
		if ("top".equals(type)) {
			return Constant.SYSTEM_ROOT_PATH + "res" + Constant.SYSTEM_PATH_SEPARATOR + "img" + Constant.SYSTEM_PATH_SEPARATOR + "global" + Constant.SYSTEM_PATH_SEPARATOR + "common" + Constant.SYSTEM_PATH_SEPARATOR;
		} else {
			String lTmp = "portal.ear";
			int lIndex = Constant.SYSTEM_ROOT_PATH.indexOf(lTmp);
			String tempPath = Constant.SYSTEM_ROOT_PATH.substring(0, lIndex);
			return tempPath + "eas.ear" + Constant.SYSTEM_PATH_SEPARATOR + "sso_web.war" + Constant.SYSTEM_PATH_SEPARATOR + "images"
					+ Constant.SYSTEM_PATH_SEPARATOR + "newlogin1" + Constant.SYSTEM_PATH_SEPARATOR;
		}
	}

	// Maps ch to l2 and tw to l3. Anything else, null included, maps to l1.
	private String transferLanguage(String language) {
		String lg = "";
		if ("ch".equals(language)) {
			lg = "l2";
		} else if ("tw".equals(language)) {
			lg = "l3";
		} else {
			lg = "l1";
		}
		return lg;
	}

	// Always inserts, with no check for an existing row of that name. Reusing a row goes through
	// updateAndSaveLogoSetting.
	@Override
	public void saveLogoSetting(LogoSetting logoSetting) throws PortalBizException {
		try {
			logoSettingDAO.create(logoSetting);
		} catch (DataAccessException e) {
			throw new PortalBizException("300", e);
		}		
	}

	@Override
	public void deleteLogoSettingByLogoName(String logoName) throws PortalBizException {
		try {
			logoSettingDAO.deleteLogoSettingByLogoName(logoName);
		} catch (DataAccessException e) {
			throw new PortalBizException("300", e);
		}		
	}

	@Override
	public void updateAndSaveLogoSetting(PortalContext ctx, LogoSetting logoSetting) throws PortalBizException {
		try {
			// The lookup uses the database context carried in ctx, not one built from the data
			// center list.
			LogoSetting setting = getLogoSettingFromDB(ctx, logoSetting.getLogoName());
			if (setting == null) {
				logoSettingDAO.create(logoSetting);
			} else {
				// Only language, data center and content are copied, so the stored row keeps its
				// id and name, and the update targets it.
				setting.setLanguage(logoSetting.getLanguage());
				setting.setDataCenter(logoSetting.getDataCenter());
				setting.setLogoContent(logoSetting.getLogoContent());
				setting.setLastUpdater(ctx.getLoginUser().getCode()); // the row read by SQL carries none, and merge drops the context
				logoSettingDAO.update(setting);
			}
		} catch (Exception e) {
			throw new PortalBizException("300", e);
		}
		
	}

	// Maps rows the same way as the database branch of getLogoSettingByLogoName. The Context is
	// taken from the eas_context entry of ctx's meta info. Unless that context's dbType is
	// PostgreSQL, the content is read as a SerialBlob.
	private LogoSetting getLogoSettingFromDB(PortalContext ctx, String logoName) throws PortalBizException {
		LogoSetting setting = null;
		StringBuilder logoSql = new StringBuilder();
		logoSql.append("select * from T_JP_LogoSetting where FLogoName=?");
		try {
			Context context = (Context) ctx.getMetaInfo().get("eas_context");
			IRowSet rs = DbUtil.executeQuery(context, logoSql.toString(), new String[] { logoName});
			if(rs != null) {
				while (rs.next()) {
					setting = new LogoSetting();
					setting.setId(rs.getString("FId"));
					setting.setLanguage(rs.getString("FLanguage"));
					byte[] b = null;
					InputStream is = null;
					if ("PostgreSQL".equals(context.get("dbType"))) {
						is = rs.getBinaryStream("FLogoContent");
						b = new byte[is.available()];
					} else {
						SerialBlob bb = (SerialBlob) rs.getBlob("FLogoContent");
						is = bb.getBinaryStream();
						b = new byte[(int) bb.length()];
					}
					is.read(b);
					setting.setLogoContent(b);
					setting.setLogoName(rs.getString("FLogoName"));
					setting.setDataCenter(rs.getString("FDataCenter"));
					setting.setLastUpdateTime(rs.getTimestamp("FLastUpdateTime"));
				}
			}
			return setting;
		} catch (Exception e) {
			throw new PortalBizException("300", e);
		}
	}
}
