/*
 * Keeps a per-session working list of related-document links for a content item and reports it
 * back through Ajax calls. The list lives in the session as a CMRelateDocCollection, together with
 * a JSON copy of it. Every method that changes the list writes both attributes again, so the two
 * stay in step. listDocRelate loads the list from storage by content id. The add methods append
 * either free title/url pairs or links built from existing content, deleteRelate removes entries
 * by id, and getRelateJson returns the current list as JSON.
 */
package com.dornemex.portal.plt.cm.module.content.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.cm.CMColumnInfo;
import com.dornemex.eas.cp.eip.cm.CMContentFactory;
import com.dornemex.eas.cp.eip.cm.CMContentInfo;
import com.dornemex.eas.cp.eip.cm.CMRelateDocCollection;
import com.dornemex.eas.cp.eip.cm.CMRelateDocFactory;
import com.dornemex.eas.cp.eip.cm.CMRelateDocInfo;
import com.dornemex.eas.cp.eip.cm.ContentManageFactory;
import com.dornemex.eas.cp.eip.cm.ICMContent;
import com.dornemex.eas.cp.eip.cm.ICMRelateDoc;
import com.dornemex.eas.cp.eip.cm.IContentManage;
import com.dornemex.portal.biz.common.action.BaseAction;

import javax.servlet.http.HttpSession;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class DocRelateAction extends BaseAction {
	/**
	 * Session key for the live collection that all methods read and modify.
	 */
	private static String RDC_SESSION = "relateDocCollection";
	/**
	 * Session key for the JSON string mirror of that collection, produced by collection2Json.
	 */
	private static String RDC_SESSION_JSON = "relateDocCollectionJson";

	// 增加
	public void addUrlRelate() {
		//增加一条url的记录
		String title = getRequest().getParameter("title");
		String url = getRequest().getParameter("url");

		// A non-empty title is required, but the url may be null because isAllowedLinkUrl accepts
		// null.
		if (title != null && title.length() > 0 && isAllowedLinkUrl(url)) {
			HttpSession session = getRequest().getSession();
			// The collection is created only when the session has none yet, so the first add
			// starts an empty list.
			CMRelateDocCollection colls = (CMRelateDocCollection) session.getAttribute(RDC_SESSION);
			if (colls == null) {
				colls = new CMRelateDocCollection();
			}
			CMRelateDocInfo info = new CMRelateDocInfo();
			// Each entry gets a fresh id right away, which lets deleteRelate target it before it
			// is ever stored.
			info.setId(BOSUuid.create(info.getBOSType()));
			info.setTitle(title);
			info.setUrl(url);
			
			colls.add(info);
			// 存session
			session.setAttribute(RDC_SESSION, colls);
			session.setAttribute(RDC_SESSION_JSON, collection2Json(colls));
			// 返回成功
			writeAjaxData(true, null, null);

		} else {
			//错误信息
			writeAjaxData(false, null, null);
		}
	}

	// 增加文档的时候
	public void addDocUrlRelates() {
		String ids = getRequest().getParameter("ids");
		// The parameter is a comma-separated list of content ids, so "a,b" produces two lookups
		// and two appended links.
		String[] contenId = ids.split(",");
		Context ctx = WebContextUtil.getEasContext(getRequest());
		HttpSession session = getRequest().getSession();

		try {
			ICMContent iCm = CMContentFactory.getLocalInstance(ctx);
			
			for(int i=0;i<contenId.length;i++){
				CMContentInfo concentInfo = iCm.getCMContentInfo(new ObjectUuidPK(contenId[i]));
				String title = concentInfo.getTitle();// 关联文档题目
				String columnID = concentInfo.getColumnID().toString();
				
				IContentManage iManage = ContentManageFactory.getLocalInstance(ctx);
				// 获取具体栏目的内容
				CMColumnInfo columnInfo = iManage.getColumnInfo(columnID.replaceAll(" ", "+"));
				String type = String.valueOf(columnInfo.getColumnType().getValue());
				// 获取url地址
				String url = getUrlByColumnType(type, contenId[i]);

				// The session collection is read again on each pass and saved at the end of that
				// pass. If a lookup fails partway, the entries added before it stay in the
				// session.
				CMRelateDocCollection colls = (CMRelateDocCollection) session.getAttribute(RDC_SESSION);
				if (colls == null) {
					colls = new CMRelateDocCollection();
				}
				CMRelateDocInfo info = new CMRelateDocInfo();
				info.setId(BOSUuid.create(info.getBOSType()));
				info.setTitle(title);
				info.setUrl(url);
				colls.add(info);
				// 存session
				session.setAttribute(RDC_SESSION, colls);
				session.setAttribute(RDC_SESSION_JSON, collection2Json(colls));
			}
			
			writeAjaxData(true, null, null);
		} catch (BOSException e) {
			e.printStackTrace();
		} catch (EASBizException e) {
			e.printStackTrace();
		}
	}
	


	// 读取
	public void listDocRelate() throws BOSException {
		String id = getRequest().getParameter("id");
		Context ctx = WebContextUtil.getEasContext(getRequest());
		if (id != null ) {
			HttpSession session = getRequest().getSession();
			ICMRelateDoc iRelateDoc = CMRelateDocFactory.getLocalInstance(ctx);
			// 转义单引号,防止拼接条件被注入
			CMRelateDocCollection colls = iRelateDoc.getCMRelateDocCollection(" where contentID = '"+id.replace("'", "''")+"'");
			// The loaded rows replace the session list outright rather than being merged into it.
			// An empty id still runs the query, because only null is rejected.
			session.setAttribute(RDC_SESSION, colls);
			session.setAttribute(RDC_SESSION_JSON, collection2Json(colls));
			writeAjaxData(true, null, null);
		} else {
			//错误信息
			writeAjaxData(false, null, null);
		}
		
	}

	// 删除
	public void deleteRelate() {
		String ids = getRequest().getParameter("ids");
		if (ids != null && ids.length() > 0) {
			HttpSession session = getRequest().getSession();
			CMRelateDocCollection colls = (CMRelateDocCollection) session.getAttribute(RDC_SESSION);
			if (colls == null) {
				colls = new CMRelateDocCollection();
			}
			String[] idArray = ids.split(",");
			CMRelateDocInfo info = null;
			for (int i = 0; i < idArray.length; i++) {
				for (int j = 0; j < colls.size(); j++) {
					info = colls.get(j);
					// Matching uses the string form of the id. The break removes only the first
					// match for each requested id, and ids that match nothing are ignored.
					if (info.getId().toString().equals(idArray[i])) {
						colls.removeObject(j);
						break;
					}
				}
			}
			session.setAttribute(RDC_SESSION, colls);
			session.setAttribute(RDC_SESSION_JSON, collection2Json(colls));
			writeAjaxData(true, null, null);
		} else {
			writeAjaxData(false, null, null);
		}
		
	}
	
	// 获取当前session中的关联文档
		public void getRelateJson() {
			HttpSession session = getRequest().getSession();
			CMRelateDocCollection colls = (CMRelateDocCollection) session
					.getAttribute(RDC_SESSION);
			if (colls == null) {
				colls = new CMRelateDocCollection();
			}
			// With no list in the session, this returns the JSON of an empty collection, "[]".
			String json = collection2Json(colls);
			writeAjaxData(true, null, json);
		}


	//根据columnType获取相应的url地址  根据内容的类型来关联
		private String getUrlByColumnType(String columnType, String docId) {
			// A column type with no matching branch returns this bare prefix. Types "10" and "20"
			// both map to viewCommon.action.
			String url = "/plt_cp/cm/";
			if (columnType.equals("10")) {
				// 普通的栏目
				url = url + "viewCommon.action?docId=" + docId;
			} else if (columnType.equals("20")) {
				// 普通列表的栏目
				url = url + "viewCommon.action?docId=" + docId;
			} else if (columnType.equals("30")) {
				url = url + "viewNews.action?docId=" + docId;
			} else if (columnType.equals("40")) {
				//通知公告
				url = url + "viewNotic.action?docId=" + docId;
			} else if (columnType.equals("50")) {
				//附件
				url = url + "downAttachment.action?docId=" + docId;
			} else if (columnType.equals("60")) {
				//图片
				url = url + "viewPicture.action?docId=" + docId;

			} else if (columnType.equals("70")) {
				//图片新闻
				url = url + "viewPicNews.action?docId=" + docId;
			}

			return url;
		}
	
	
	// 链接地址只允许相对地址或http/https地址
	private static boolean isAllowedLinkUrl(String url) {
		// A null url counts as allowed, matching a link that has only a title.
		if (url == null) {
			return true;
		}
		StringBuilder sb = new StringBuilder();
		for (char c : url.toCharArray()) {
			// Every character at or below a space, including control characters, is dropped before
			// the check, so "h ttp:x" is examined as "http:x".
			if (c > ' ') {
				sb.append(c);
			}
		}
		String s = sb.toString();
		int colon = s.indexOf(':');
		// Without a colon the value has no scheme and is treated as a relative address.
		if (colon < 0) {
			return true;
		}
		// A '/', '?' or '#' before the first colon makes it a relative path or query. For example,
		// "a/b:c" passes.
		for (int i = 0; i < colon; i++) {
			char c = s.charAt(i);
			if (c == '/' || c == '?' || c == '#') {
				return true;
			}
		}
		String scheme = s.substring(0, colon);
		// The scheme test ignores case, so "HTTPS:x" passes and "ftp:x" fails.
		return scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https");
	}

	private String collection2Json(CMRelateDocCollection colls) {
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < colls.size(); i++) {
			JSONObject obj = new JSONObject();
			CMRelateDocInfo cmRelateDocInfo = colls.get(i);
			// The entry id must be non-null here. Entries created by the add methods always have
			// one.
			String id = cmRelateDocInfo.getId().toString();
			obj.put("id", id);
			obj.put("title", cmRelateDocInfo.getTitle());
			obj.put("url", cmRelateDocInfo.getUrl());
			obj.put("contentId", cmRelateDocInfo.getContentID());
			jsonArray.add(obj);
		}
		return jsonArray.toString();
	}

	

}
