/*
 * Base for the JSP tags: it stores the PageContext the container hands in and keeps no parent tag.
 * Its start step skips any body, and each subclass must write its own doEndTag.
 */
package com.dornemex.portal.plt.cp.common.tag;

import com.opensymphony.xwork2.ActionSupport;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @see 系统所有标签的基类
 */
public abstract class BaseTag extends ActionSupport implements Tag {

	private Log log = LogFactory.getLog(getClass().getName());

	public PageContext pageContext;

	public PageContext getPageContext() {
		return pageContext;
	}

	public void setPageContext(PageContext pageContext) {
		this.pageContext = pageContext;
	}

	public Tag getParent() {
		return null;
	}

	public void release() {
	}

	/**
	 * A subclass that does not override this method never has its body evaluated.
	 */
	public int doStartTag() throws JspException {
		
		return Tag.SKIP_BODY;
	}

	public abstract int doEndTag() throws JspException ;

	public void setParent(Tag parent) {

	}

}
