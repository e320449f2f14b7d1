/*
 * Renders a pager for a PageList found under listName, first in request scope and then in session
 * scope. At the end of the tag it builds a small form and a script. The form shows the current
 * page and the page count, with previous and next links. The script defines a function named goto
 * plus pageId, which checks bounds and submits the page's own form named formName with the target
 * number. Nothing is written when the list is absent or holds no rows.
 */
package com.dornemex.portal.plt.cp.common.tag;

import com.dornemex.portal.plt.cp.common.util.PageList;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @see 放在查询结果页使用
 */
public class PageTag extends BaseTag {

	private Log log = LogFactory.getLog(getClass().getName());
	/**
	 * @see pagelist 的名字
	 */
	protected String listName;
	/**
	 * @see 页ID，用接做分页写JS的
	 */
	private String pageId;
	/**
	 * @see form的名字，用接做分页写JS的
	 */
	private String formName;

	@Override
	public int doEndTag() throws JspException {

		// A missing pageId becomes 1, giving PLTCP_FORM_NAME_1 and a function goto1. Two pagers on
		// one page therefore need distinct ids.
		if (null == pageId || "".equals(pageId)) {
			pageId = "1";
		}
		StringBuffer html = new StringBuffer();

		ServletRequest request = this.pageContext.getRequest();
		HttpSession session = pageContext.getSession();
		long pageNo = 0;
		long pageCount = 0;
		long pageSize = 0;
		long totalNum = 0;
		PageList pageList = null;
		// When the request and the session both lack the attribute, the tag returns at once
		// without writing anything.
		if (null != request.getAttribute(listName)) {
			pageList = (PageList) request.getAttribute(listName);
		} else {
			if (null != session.getAttribute(listName)) {
				pageList = (PageList) session.getAttribute(listName);
			} else {
				return BodyTagSupport.SKIP_BODY;
			}
		}
		if (null != pageList) {
			pageNo = pageList.getCurrentPage();
			pageCount = pageList.getPageCount();
			pageSize = pageList.getPageSize();
			totalNum = pageList.getTotalRowCount();

			if (totalNum == 0)
				pageNo = 0;
			String pageFormName = "PLTCP_FORM_NAME_" + pageId;
			String pageFormId = "PLTCP_FORM_ID_" + pageId;
			html.append(" <div class=\"pages\"> ");
			html.append("<form name=\"" + pageFormName + "\"");
			html.append("  id= \"" + pageFormId + "\"  ");
			html.append(" onSubmit=\"return false;\">");
			html.append(pageNo + "/" + pageCount + " 页");
			html.append(" <a href=\"javascript:void(0)\" ");
			// Each link carries a precomputed target. On page 3 with pageId 2 the links call
			// goto2(2) and goto2(4). The script rejects any target below 1 or above pageCount and
			// shows a message instead.
			html.append(" onclick=\"return goto" + pageId + "(" + (pageNo - 1) + ");\">");
			html.append(" 上一页");
			html.append(" </a>");
			html.append(" <a href=\"javascript:void(0)\" ");
			html.append(" onclick=\"return goto" + pageId + "(" + (pageNo + 1) + ");\">");
			html.append(" 下一页");
			html.append(" </a>");
			html.append(" </form>");
			html.append(" </div>");
			// 把脚本插入
			html.append("<script language=javascript>");
			html.append("function goto" + pageId + "(num){");
			// The function submits the form named by formName, not the generated one, so that form
			// must have a field named page.
			html.append("   var f = document." + formName + ";");
			html.append("  if (num<1) {");
			html.append("  top.jUtil.showMsg({text:'没有上一页了!',time:3000});");
			html.append("  return ; ");
			html.append(" } ");
			html.append("  if (num>" + pageCount + ") {");
			html.append("  top.jUtil.showMsg({text:'没有下一页了!',time:3000});");
			html.append("  return ; ");
			html.append(" } ");
			html.append(" f.page.value=num; ");
			html.append("f.submit();}");
			html.append("</script>");
		}
		try {
			// When totalNum is 0 the HTML was built but is not written. An IOException is only
			// printed, and the tag still returns EVAL_PAGE.
			if (totalNum > 0) {
				pageContext.getOut().write(html.toString());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return BodyTagSupport.EVAL_PAGE;
	}

	public String getFormName() {
		return formName;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	public String getListName() {
		return listName;
	}

	public void setListName(String listName) {
		this.listName = listName;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	/**
	 * Release all allocated resources.
	 */
	@Override
	public void release() {

		super.release();
		listName = null;
		pageId = null;
		formName = null;

	}

}
