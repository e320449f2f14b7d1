/*
 * Fetches menu data from an optional service class looked up by name at runtime, so this code has
 * no compile-time dependency on that class. Both public methods follow the same path: load the
 * class, create an instance with its no-argument constructor, find a public method taking a
 * Context, invoke it and cast the result. Any caught reflective failure is logged and replaced by
 * an empty default instead of being thrown. A private helper builds a fixed sample menu tree as a
 * JSONArray.
 */
package com.dornemex.portal.biz.facade.eas.util;

import com.dornemex.bos.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataSHRTools {
	
	private static Logger logger = LoggerFactory.getLogger(DataSHRTools.class);
	
	/**
	 * Fully qualified name resolved with Class.forName on every call; the class is neither cached
	 * nor imported.
	 */
	private static final String SHR_CLASS_NAME = "com.dornemex.shr.base.syssetting.SHRImportMenuService";
	
	/**
	 * 获取s-HR要导入的{菜单列表}
	 */
	public static JSONArray findSHRMenuList(Context ctx) {
		// Starts empty, so a missing class, a failed call or a null result all return an empty
		// array rather than null.
		JSONArray jsonArray = new JSONArray();
		// Prefix for every error logged below; only the exception type's name is appended as
		// literal text, so neither the cause nor the stack trace is logged.
		String logMsg = "未安装s-HR兼容补丁，获取s-HR要导入的菜单列表方法findSHRMenuList： ";
		
		try {
			Class cls = Class.forName(SHR_CLASS_NAME);
			// newInstance needs an accessible no-argument constructor; otherwise
			// InstantiationException or IllegalAccessException is caught below.
			Object obj = cls.newInstance();
			// getMethod finds only public methods, inherited ones included, whose single parameter
			// type is exactly Context.
			Method findMenuListMethod = cls.getMethod("findSHRMenuList", Context.class);
			// Anything thrown inside the invoked method arrives wrapped in
			// InvocationTargetException and ends in the catch clause for that type.
			Object objJSONArray = findMenuListMethod.invoke(obj, ctx);
			if (objJSONArray != null) {
				// A non-null result of another type throws ClassCastException, which is not one of
				// the caught types and so reaches the caller.
				jsonArray = (JSONArray) objJSONArray;
			}
			
		} catch (ClassNotFoundException e) {
			logger.error(logMsg + "ClassNotFoundException");
		} catch (InstantiationException e) {
			logger.error(logMsg + "InstantiationException");
		} catch (IllegalAccessException e) {
			logger.error(logMsg + "IllegalAccessException");
		} catch (SecurityException e) {
			logger.error(logMsg + "SecurityException");
		} catch (NoSuchMethodException e) {
			logger.error(logMsg + "NoSuchMethodException");
		} catch (IllegalArgumentException e) {
			logger.error(logMsg + "IllegalArgumentException");
		} catch (InvocationTargetException e) {
			logger.error(logMsg + "InvocationTargetException");
		}
		
		return jsonArray;
	}
	
	/**
	 * 获取s-HR要导入的{菜单权限列表}
	 */
	public static String findSHRPermMenuList(Context ctx) {
		// Empty string is returned for every caught failure and for a null result.
		String ids = "";
		String logMsg = "未安装s-HR兼容补丁，获取s-HR要导入的菜单列表方法findSHRPermMenuList: ";
		try {
			Class cls = Class.forName(SHR_CLASS_NAME);
			Object obj = cls.newInstance();
			Method findPermMenuListMethod = cls.getMethod("findSHRPermMenuList", Context.class);
			Object objIds = findPermMenuListMethod.invoke(obj, ctx);
			if (objIds != null) {
				// The same cast rule as the array variant applies: a non-String result throws
				// ClassCastException to the caller.
				ids = (String) objIds;
			}
			
		} catch (ClassNotFoundException e) {
			logger.error(logMsg + "ClassNotFoundException");
		} catch (InstantiationException e) {
			logger.error(logMsg + "InstantiationException");
		} catch (IllegalAccessException e) {
			logger.error(logMsg + "IllegalAccessException");
		} catch (SecurityException e) {
			logger.error(logMsg + "SecurityException");
		} catch (NoSuchMethodException e) {
			logger.error(logMsg + "NoSuchMethodException");
		} catch (IllegalArgumentException e) {
			logger.error(logMsg + "IllegalArgumentException");
		} catch (InvocationTargetException e) {
			logger.error(logMsg + "InvocationTargetException");
		}
		return ids;
	}
	
	/**
	 * Builds nine nodes: root ABCDEF at level 0, two level-1 children BBCDEF and BBCDEF2, one
	 * level-2 child under each, and two level-3 leaves under each of those; only the leaves have
	 * isLeaf true and a non-empty url.
	 */
	private static JSONArray getTestJSONArray() {
		JSONArray jsonArray = new JSONArray();
		JSONObject json = new JSONObject();
		json.put("id", "ABCDEF");
		json.put("name", "人力资源（s-HR）");
		json.put("parentId", "");
		json.put("level", 0);
		json.put("isLeaf", false);
		json.put("url", "");
		// urlPath joins the ids from the root down to this node with "!", so a node at level n
		// holds n + 1 ids.
		json.put("urlPath", "ABCDEF");
		json.put("oderNum", 0);
		jsonArray.add(json);
		
		json = new JSONObject();
		json.put("id", "BBCDEF");
		json.put("name", "HR2");
		json.put("parentId", "ABCDEF");
		json.put("level", 1);
		json.put("isLeaf", false);
		json.put("url", "");
		json.put("urlPath", "ABCDEF!" + "BBCDEF");
		json.put("oderNum", 1);
		jsonArray.add(json);
		
		json = new JSONObject();
		json.put("id", "CBCDEF");
		json.put("name", "HR3");
		json.put("parentId", "BBCDEF");
		json.put("level", 2);
		json.put("isLeaf", false);
		json.put("url", "");
		json.put("urlPath", "ABCDEF!" + "BBCDEF!" + "CBCDEF");
		json.put("oderNum", 2);
		jsonArray.add(json);
		
		json = new JSONObject();
		json.put("id", "DBCDEF");
		json.put("name", "HR4");
		json.put("parentId", "CBCDEF");
		json.put("level", 3);
		json.put("oderNum", 1);
		json.put("isLeaf", true);
		json.put("url", "http://www.portal.example");
		// Example: HR4 at level 3 has urlPath ABCDEF!BBCDEF!CBCDEF!DBCDEF, four ids ending with
		// its own.
		json.put("urlPath", "ABCDEF!" + "BBCDEF!" + "CBCDEF!" + "DBCDEF");
		jsonArray.add(json);
		
		json = new JSONObject();
		json.put("id", "EBCDEF");
		json.put("name", "HR5");
		json.put("parentId", "CBCDEF");
		json.put("level", 3);
		json.put("isLeaf", true);
		json.put("url", "http://www.portal.example");
		json.put("urlPath", "ABCDEF!" + "BBCDEF!" + "CBCDEF!" + "EBCDEF");
		json.put("oderNum", 2);
		jsonArray.add(json);
		
		// The second branch repeats the first one's shape with ids ending in 2 and hangs directly
		// under the root.
		json = new JSONObject();
		json.put("id", "BBCDEF2");
		json.put("name", "HR22");
		json.put("parentId", "ABCDEF");
		json.put("level", 1);
		json.put("isLeaf", false);
		json.put("url", "");
		json.put("urlPath", "ABCDEF!" + "BBCDEF2");
		json.put("oderNum", 1);
		jsonArray.add(json);
		
		json = new JSONObject();
		json.put("id", "CBCDEF2");
		json.put("name", "HR32");
		json.put("parentId", "BBCDEF2");
		json.put("level", 2);
		json.put("isLeaf", false);
		json.put("url", "");
		json.put("urlPath", "ABCDEF!" + "BBCDEF2!" + "CBCDEF2");
		json.put("oderNum", 2);
		jsonArray.add(json);
		
		json = new JSONObject();
		json.put("id", "DBCDEF2");
		json.put("name", "HR42");
		json.put("parentId", "CBCDEF2");
		json.put("level", 3);
		json.put("oderNum", 1);
		json.put("isLeaf", true);
		json.put("url", "http://www.portal.example");
		json.put("urlPath", "ABCDEF!" + "BBCDEF2!" + "CBCDEF2!" + "DBCDEF2");
		jsonArray.add(json);
		
		json = new JSONObject();
		json.put("id", "EBCDEF2");
		json.put("name", "HR52");
		json.put("parentId", "CBCDEF2");
		json.put("level", 3);
		json.put("isLeaf", true);
		json.put("url", "http://www.portal.example");
		json.put("urlPath", "ABCDEF!" + "BBCDEF2!" + "CBCDEF2!" + "EBCDEF2");
		json.put("oderNum", 2);
		jsonArray.add(json);
		
		return jsonArray;
	}



}
