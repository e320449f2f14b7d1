/*
 * Resolves report variable names such as curUser or curDate.yyyyMM to values for the session held
 * in a Context. getVar splits a name at its first dot, turns the head into a getter name and calls
 * that public method by reflection, passing the tail as a single String argument when there is
 * one. enumVars lists the variables from the SYSTEM_VAR table. Date, year and month come from the
 * system clock, user and organisation-unit values come from ContextUtil lookups on the context,
 * and date formatters are cached per pattern in an instance map.
 */
package com.dornemex.portal.biz.module.report.common;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.basedata.org.AdminOrgUnitInfo;
import com.dornemex.eas.basedata.org.CompanyOrgUnitInfo;
import com.dornemex.eas.basedata.org.CostCenterOrgUnitInfo;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.basedata.org.HROrgUnitInfo;
import com.dornemex.eas.basedata.org.OrgUnitInfo;
import com.dornemex.eas.basedata.org.ProfitCenterOrgUnitInfo;
import com.dornemex.eas.basedata.org.PurchaseOrgUnitInfo;
import com.dornemex.eas.basedata.org.QualityOrgUnitInfo;
import com.dornemex.eas.basedata.org.SaleOrgUnitInfo;
import com.dornemex.eas.basedata.org.StorageOrgUnitInfo;
import com.dornemex.eas.basedata.org.TransportOrgUnitInfo;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.util.LocaleUtils;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Because getVar looks methods up on getClass(), a subclass can add variables by declaring public
 * getXxx() or getXxx(String) methods.
 */
public class BaseVarProvider implements IVarProvider
{
	/**
	 * Session context passed to every ContextUtil lookup and used for the locale in getCurLang;
	 * set once by the constructor.
	 */
	protected Context context;

	public BaseVarProvider(Context ctx)
	{
		this.context = ctx;
	}

	/**
	 * Builds a new list on each call, with one map per SYSTEM_VAR row keyed name, caption,
	 * macroExp, varExp and discription, so the 19 rows give 19 maps.
	 */
	public List enumVars()
	{
		ArrayList lst = new ArrayList();
		for (int i = 0; i < SYSTEM_VAR.length; i++)
		{
			Map map = new HashMap();
			map.put("name", SYSTEM_VAR[i][0]);
			map.put("caption", SYSTEM_VAR[i][1]);
			map.put("macroExp", SYSTEM_VAR[i][2]);
			map.put("varExp", SYSTEM_VAR[i][3]);
			map.put("discription", SYSTEM_VAR[i][4]);
			lst.add(map);
		}
		return lst;
	}

	public Object getVar(String name) throws Exception
	{
		String tempname = name;
		String prop = null;
		// Only the first dot splits the name. "curUser.name" calls getCurUser("name"), "curOU."
		// drops the trailing dot and calls getCurOU(), and "curDate.yyyy.MM" passes "yyyy.MM" as
		// the argument. An empty name, or one that is just ".", fails at the substring below with
		// a runtime exception, before the try block.
		int nFind = tempname.indexOf(".");
		if (nFind == -1)
		{
			name = tempname;
		}
		else
		{
			if (nFind == tempname.length() - 1)
			{
				name = tempname.substring(0, tempname.length() - 1);
			}
			else
			{
				name = tempname.substring(0, nFind);
				prop = tempname.substring(nFind + 1);
			}
		}
		// Only the first character is upper-cased, so the rest of the variable name must match the
		// getter's case exactly: curFIUnit becomes getCurFIUnit.
		String methodName = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
		try
		{
			if (prop == null)
			{
				// A null parameter-type array selects the no-argument overload. getMethod finds
				// only public methods, including inherited ones.
				return getClass().getMethod(methodName, null).invoke(this, null);
			}
			else
			{
				// With a property part present, the one-String overload is required. A variable
				// that has only a no-argument getter, such as curYear.x, ends in
				// NoSuchMethodException.
				return getClass().getMethod(methodName, new Class[] { String.class }).invoke(this, new String[] { prop });
			}
		}
		catch (IllegalArgumentException e)
		{
			throw new Exception("Invoke var " + name + " failed: illegal argument.", e);
		}
		catch (SecurityException e)
		{
			throw new Exception("Invoke var " + name + " failed: for security.", e);
		}
		catch (IllegalAccessException e)
		{
			throw new Exception("Invoke var " + name + " exception: illegal access.", e);
		}
		catch (InvocationTargetException e)
		{
			// Exceptions thrown inside the getter propagate unwrapped, so callers see its own
			// message, such as the unit-not-found text. Throwables that are not Exceptions are
			// wrapped instead.
			if ((e.getTargetException() instanceof Exception))
				throw ((Exception) e.getTargetException());

			throw new Exception("Invoke var " + name + " exception.", e.getTargetException());
		}
		catch (NoSuchMethodException e)
		{
			throw new Exception("Can't find " + methodName + " metod while invoke var " + name + " exception.", e);
		}
		catch (Exception e)
		{
			throw new Exception(e);
		}
	}

	/**
	 * The returned string form is whatever LocaleUtils produces for the context's locale.
	 */
	public String getCurLang()
	{
		return LocaleUtils.getLocaleString(this.context.getLocale());
	}

	/**
	 * Formats the current time with the given SimpleDateFormat pattern, so "yyyyMM" yields a
	 * six-digit year and month. A formatter is built once per distinct pattern and reused from
	 * mapSimpleDateFormat. An invalid pattern throws an Exception that names it, and that pattern
	 * is not cached.
	 */
	public String getCurDate(String format) throws Exception
	{
		SimpleDateFormat sf = null;
		if (this.mapSimpleDateFormat.containsKey(format))
		{
			sf = (SimpleDateFormat) this.mapSimpleDateFormat.get(format);
		}
		else
		{
			try
			{
				sf = new SimpleDateFormat(format);
			}
			catch (IllegalArgumentException e)
			{
				throw new Exception("日期的格式化串" + format + "不合法！");
			}
			this.mapSimpleDateFormat.put(format, sf);
		}
		return sf.format(Calendar.getInstance().getTime());
	}

	public int getCurYear()
	{
		// Field 1 is Calendar.YEAR, read in the default time zone.
		return Calendar.getInstance().get(1);
	}

	public int getCurMonth()
	{
		// Field 2 is Calendar.MONTH, which counts from 0, so January (0) returns 1 and December
		// (11) returns 12.
		return Calendar.getInstance().get(2) + 1;
	}

	/**
	 * Any exception from formatting becomes a null return instead of propagating; getCurTime below
	 * behaves the same with a seconds-precision pattern.
	 */
	public String getCurDate()
	{
		try
		{
			return getCurDate("yyyy-MM-dd");
		}
		catch (Exception e)
		{
		}
		return null;
	}

	public String getCurTime()
	{
		try
		{
			return getCurDate("yyyy-MM-dd HH:mm:ss");
		}
		catch (Exception e)
		{
		}
		return null;
	}

	/**
	 * Reads one property of the current user through its public no-argument getter, so "name"
	 * calls getName on UserInfo. A missing user throws. Any failure to find or call the getter
	 * becomes an Exception that carries the property name. A null value returns "", and any other
	 * value returns its toString().
	 */
	public String getCurUser(String name) throws Exception
	{
		Object ret = null;
		UserInfo ui = ContextUtil.getCurrentUserInfo(this.context);
		if (ui == null)
		{
			throw new Exception("未找到当前用户(应该不会吧)!");
		}
		String methodName = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
		try
		{
			ret = UserInfo.class.getMethod(methodName, null).invoke(ui, null);
		}
		catch (Exception e)
		{
			throw new Exception("错误的属性名：" + name, e);
		}

		return ret != null ? ret.toString() : "";
	}

	/**
	 * Without a property, the id is returned.
	 */
	public String getCurUser() throws Exception
	{
		return getCurUser("id");
	}

	/**
	 * Same pattern as getCurUser, applied to the current control unit. The organisation-unit
	 * getters below repeat it, each with its own unit type, ContextUtil lookup and not-found
	 * message, and each no-argument form defaults to "id".
	 */
	public String getCurCU(String name) throws Exception
	{
		Object ret = null;
		CtrlUnitInfo cu = ContextUtil.getCurrentCtrlUnit(this.context);
		if (cu == null)
		{
			throw new Exception("未找到当前CU!");
		}
		String methodName = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
		try
		{
			ret = CtrlUnitInfo.class.getMethod(methodName, null).invoke(cu, null);
		}
		catch (Exception e)
		{
			throw new Exception("错误的属性名：" + name, e);
		}

		return ret != null ? ret.toString() : "";
	}

	public String getCurCU() throws Exception
	{
		return getCurCU("id");
	}

	/**
	 * Getters are looked up on OrgUnitInfo, so only properties declared on that class or inherited
	 * by it are reachable here, whatever subtype the context returns.
	 */
	public String getCurOU(String name) throws Exception
	{
		Object ret = null;
		OrgUnitInfo ou = ContextUtil.getCurrentOrgUnit(this.context);
		if (ou == null)
		{
			throw new Exception("未找到当前OU!");
		}
		String methodName = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
		try
		{
			ret = OrgUnitInfo.class.getMethod(methodName, null).invoke(ou, null);
		}
		catch (Exception e)
		{
			throw new Exception("错误的属性名：" + name, e);
		}

		return ret != null ? ret.toString() : "";
	}

	public String getCurOU() throws Exception
	{
		return getCurOU("id");
	}

	public String getCurAdminUnit(String name) throws Exception
	{
		Object ret = null;
		AdminOrgUnitInfo au = ContextUtil.getCurrentAdminUnit(this.context);
		if (au == null)
		{
			throw new Exception("未找到当前行政组织!");
		}
		String methodName = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
		try
		{
			ret = AdminOrgUnitInfo.class.getMethod(methodName, null).invoke(au, null);
		}
		catch (Exception e)
		{
			throw new Exception("错误的属性名：" + name, e);
		}

		return ret != null ? ret.toString() : "";
	}

	public String getCurAdminUnit() throws Exception
	{
		return getCurAdminUnit("id");
	}

	/**
	 * Company values are read from the financial unit, so curCompany and curFIUnit give the same
	 * result for the same property.
	 */
	public String getCurCompany(String name) throws Exception
	{
		return getCurFIUnit(name);
	}

	public String getCurCompany() throws Exception
	{
		return getCurCompany("id");
	}

	/**
	 * The unit comes from ContextUtil.getCurrentFIUnit, typed as CompanyOrgUnitInfo.
	 */
	public String getCurFIUnit(String name) throws Exception
	{
		Object ret = null;
		CompanyOrgUnitInfo fu = ContextUtil.getCurrentFIUnit(this.context);
		if (fu == null)
		{
			throw new Exception("未找到当前财务组织!");
		}
		String methodName = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
		try
		{
			ret = CompanyOrgUnitInfo.class.getMethod(methodName, null).invoke(fu, null);
		}
		catch (Exception e)
		{
			throw new Exception("错误的属性名：" + name, e);
		}

		return ret != null ? ret.toString() : "";
	}

	public String getCurFIUnit() throws Exception
	{
		return getCurFIUnit("id");
	}

	public String getCurHRUnit(String name) throws Exception
	{
		Object ret = null;
		HROrgUnitInfo hu = ContextUtil.getCurrentHRUnit(this.context);
		if (hu == null)
		{
			throw new Exception("未找到当前人事组织!");
		}
		String methodName = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
		try
		{
			ret = HROrgUnitInfo.class.getMethod(methodName, null).invoke(hu, null);
		}
		catch (Exception e)
		{
			throw new Exception("错误的属性名：" + name, e);
		}

		return ret != null ? ret.toString() : "";
	}

	public String getCurHRUnit() throws Exception
	{
		return getCurHRUnit("id");
	}

	public String getCurProfitUnit(String name) throws Exception
	{
		Object ret = null;
		ProfitCenterOrgUnitInfo pu = ContextUtil.getCurrentProfitUnit(this.context);
		if (pu == null)
		{
			throw new Exception("未找到当前利润中心!");
		}
		String methodName = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
		try
		{
			ret = ProfitCenterOrgUnitInfo.class.getMethod(methodName, null).invoke(pu, null);
		}
		catch (Exception e)
		{
			throw new Exception("错误的属性名：" + name, e);
		}

		return ret != null ? ret.toString() : "";
	}

	public String getCurProfitUnit() throws Exception
	{
		return getCurProfitUnit("id");
	}

	public String getCurPurchaseUnit(String name) throws Exception
	{
		Object ret = null;
		PurchaseOrgUnitInfo pu = ContextUtil.getCurrentPurchaseUnit(this.context);
		if (pu == null)
		{
			throw new Exception("未找到当前采购组织!");
		}
		String methodName = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
		try
		{
			ret = PurchaseOrgUnitInfo.class.getMethod(methodName, null).invoke(pu, null);
		}
		catch (Exception e)
		{
			throw new Exception("错误的属性名：" + name, e);
		}

		return ret != null ? ret.toString() : "";
	}

	public String getCurPurchaseUnit() throws Exception
	{
		return getCurPurchaseUnit("id");
	}

	public String getCurQualityUnit(String name) throws Exception
	{
		Object ret = null;
		QualityOrgUnitInfo qu = ContextUtil.getCurrentQualityUnit(this.context);
		if (qu == null)
		{
			throw new Exception("未找到当前质检组织!");
		}
		String methodName = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
		try
		{
			ret = QualityOrgUnitInfo.class.getMethod(methodName, null).invoke(qu, null);
		}
		catch (Exception e)
		{
			throw new Exception("错误的属性名：" + name, e);
		}

		return ret != null ? ret.toString() : "";
	}

	public String getCurQualityUnit() throws Exception
	{
		return getCurQualityUnit("id");
	}

	public String getCurSaleUnit(String name) throws Exception
	{
		Object ret = null;
		SaleOrgUnitInfo su = ContextUtil.getCurrentSaleUnit(this.context);
		if (su == null)
		{
			throw new Exception("未找到当前销售组织!");
		}
		String methodName = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
		try
		{
			ret = SaleOrgUnitInfo.class.getMethod(methodName, null).invoke(su, null);
		}
		catch (Exception e)
		{
			throw new Exception("错误的属性名：" + name, e);
		}

		return ret != null ? ret.toString() : "";
	}

	public String getCurSaleUnit() throws Exception
	{
		return getCurSaleUnit("id");
	}

	public String getCurStorageUnit(String name) throws Exception
	{
		Object ret = null;
		StorageOrgUnitInfo su = ContextUtil.getCurrentStorageUnit(this.context);
		if (su == null)
		{
			throw new Exception("未找到当前库存组织!");
		}
		String methodName = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
		try
		{
			ret = StorageOrgUnitInfo.class.getMethod(methodName, null).invoke(su, null);
		}
		catch (Exception e)
		{
			throw new Exception("错误的属性名：" + name, e);
		}

		return ret != null ? ret.toString() : "";
	}

	public String getCurStorageUnit() throws Exception
	{
		return getCurStorageUnit("id");
	}

	public String getCurTransportUnit(String name) throws Exception
	{
		Object ret = null;
		TransportOrgUnitInfo tu = ContextUtil.getCurrentTransportUnit(this.context);
		if (tu == null)
		{
			throw new Exception("未找到当前发运组织!");
		}
		String methodName = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
		try
		{
			ret = TransportOrgUnitInfo.class.getMethod(methodName, null).invoke(tu, null);
		}
		catch (Exception e)
		{
			throw new Exception("错误的属性名：" + name, e);
		}

		return ret != null ? ret.toString() : "";
	}

	public String getCurTransportUnit() throws Exception
	{
		return getCurTransportUnit("id");
	}

	public String getCurCostUnit(String name) throws Exception
	{
		Object ret = null;
		CostCenterOrgUnitInfo cu = ContextUtil.getCurrentCostUnit(this.context);
		if (cu == null)
		{
			throw new Exception("未找到当前成本中心!");
		}
		String methodName = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
		try
		{
			ret = CostCenterOrgUnitInfo.class.getMethod(methodName, null).invoke(cu, null);
		}
		catch (Exception e)
		{
			throw new Exception("错误的属性名：" + name, e);
		}

		return ret != null ? ret.toString() : "";
	}

	public String getCurCostUnit() throws Exception
	{
		return getCurCostUnit("id");
	}

	/**
	 * Maps each pattern string to its formatter. It is filled lazily by getCurDate(String) and
	 * lives as long as this provider.
	 */
	private Map mapSimpleDateFormat = new HashMap();
	private static final String OBJECT_PROP_DEFAULT = "id";
	private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
	private static final String DEFAULT_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String[][] SYSTEM_VAR = { { "curUser", "当前用户", "${curUser}$", "@curUser", "返回当前用户的ID" }, 
		{ "curLang", "当前语种", "${curLang}$", "@curLang", "返回l1：英语 l2：简体中文 l3：繁体中文" }, 
		{ "curYear", "当前年", "${curYear}$", "@curYear", "返回当前年份" },
		{ "curMonth", "当前月", "${curMonth}$", "@curMonth", "返回当前月份" }, 
		{ "curDate", "当前日期", "${curDate}$", "@curDate", "返回当前日期，格式形如：yyyy-MM-dd" }, 
		{ "curTime", "当前时间", "${curTime}$", "@curTime", "返回当前时间，格式形如：yyyy-MM-dd HH:mm:ss" },
		{ "curCU", "当前管理单元", "${curCU}$", "@curCU", "返回当前管理单元的ID" }, 
		{ "curOU", "当前组织单元", "${curOU}$", "@curOU", "返回当前的组织单元ID" },
		{ "curAdminUnit", "当前行政组织", "${curAdminUnit}$", "@curAdminUnit", "返回当前的行政组织ID" }, 
		{ "curCompany", "当前公司", "${curCompany}$", "@curCompany", "返回当前的公司ID" },
		{ "curFIUnit", "当前财务组织", "${curFIUnit}$", "@curFIUnit", "返回当前的财务组织ID" },
		{ "curHRUnit", "当前人事组织", "${curHRUnit}$", "@curHRUnit", "返回当前的人事组织ID" },
		{ "curProfitUnit", "当前利润中心", "${curProfitUnit}$", "@curProfitUnit", "返回当前的利润中心ID" },
		{ "curPurchaseUnit", "当前采购组织", "${curPurchaseUnit}$", "@curPurchaseUnit", "返回当前的采购组织ID" },
		{ "curQualityUnit", "当前质检组织", "${curQualityUnit}$", "@curQualityUnit", "返回当前的质检组织ID" },
		{ "curSaleUnit", "当前销售组织", "${curSaleUnit}$", "@curSaleUnit", "返回当前的销售组织ID" },
		{ "curStorageUnit", "当前库存组织", "${curStorageUnit}$", "@curStorageUnit", "返回当前的库存组织ID" },
		{ "curTransportUnit", "当前发运组织", "${curTransportUnit}$", "@curTransportUnit", "返回当前的发运组织ID" },
		{ "curCostUnit", "当前成本中心", "${curCostUnit}$", "@curCostUnit", "返回当前的成本中心ID" } };
}
