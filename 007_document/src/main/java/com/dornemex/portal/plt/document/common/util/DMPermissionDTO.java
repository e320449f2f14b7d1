package com.dornemex.portal.plt.document.common.util;

/**
 * Carries one user's document-module function permissions as one boolean per key, plus two counts.
 * DMPermissionUtil.getDmPermission fills it in. It calls setPermision once for each key in
 * DMPermissionKey's map. It then stores how many checks passed overall, and how many passed among
 * the portlet_ keys.
 */
public class DMPermissionDTO {

	 /* 门户信息维护-新增*/
	private boolean portlet_a;
	
	 /* 门户信息-编辑*/
	private boolean portlet_u;
	
	 /* 门户信息-删除*/
	private boolean portlet_d;
	
	/**
	 * Set from the portlet_c key, which DMPermissionKey maps to PORTAL_CANCEL.
	 */
	private boolean portlet_c;
	
	/**
	 * Set from the portlet_cc key, which DMPermissionKey maps to PORTAL_CANCELCANCEL.
	 */
	private boolean portlet_cc;
	
	/*本地组织相关的所有的门户权限数量*/
	private int portlet;
	
	/*标签维护*/
	private boolean tag_m;
	
	/*模板维护*/
	private boolean template_m;
	
	/*模板类型维护*/
	private boolean templatetype_m;
	
	/*附件维护*/
	private boolean attach_m;
	
	/*阅读历史维护*/
	private boolean readhis_m;
	
	/*某本地组织下相对应的掌门户功能权限个数*/
	private int permisionSize;

	public boolean isPortlet_a() {
		return portlet_a;
	}

	public void setPortlet_a(boolean portlet_a) {
		this.portlet_a = portlet_a;
	}

	public boolean isPortlet_u() {
		return portlet_u;
	}

	public void setPortlet_u(boolean portlet_u) {
		this.portlet_u = portlet_u;
	}

	public boolean isPortlet_d() {
		return portlet_d;
	}

	public void setPortlet_d(boolean portlet_d) {
		this.portlet_d = portlet_d;
	}

	public boolean isPortlet_c() {
		return portlet_c;
	}

	public void setPortlet_c(boolean portlet_c) {
		this.portlet_c = portlet_c;
	}

	public boolean isPortlet_cc() {
		return portlet_cc;
	}

	public void setPortlet_cc(boolean portlet_cc) {
		this.portlet_cc = portlet_cc;
	}

	/**
	 * A count rather than a flag: the number of granted permissions among the five portlet_ keys,
	 * from 0 to 5.
	 */
	public int getPortlet() {
		return portlet;
	}

	public void setPortlet(int portlet) {
		this.portlet = portlet;
	}

	public boolean isTag_m() {
		return tag_m;
	}

	public void setTag_m(boolean tag_m) {
		this.tag_m = tag_m;
	}

	public boolean isTemplate_m() {
		return template_m;
	}

	public void setTemplate_m(boolean template_m) {
		this.template_m = template_m;
	}

	public boolean isTemplatetype_m() {
		return templatetype_m;
	}

	public void setTemplatetype_m(boolean templatetype_m) {
		this.templatetype_m = templatetype_m;
	}

	public boolean isAttach_m() {
		return attach_m;
	}

	public void setAttach_m(boolean attach_m) {
		this.attach_m = attach_m;
	}

	public boolean isReadhis_m() {
		return readhis_m;
	}

	public void setReadhis_m(boolean readhis_m) {
		this.readhis_m = readhis_m;
	}

	/**
	 * The number of granted permissions across all ten keys, from 0 to 10, as counted by
	 * getDmPermission.
	 */
	public int getPermisionSize() {
		return permisionSize;
	}

	public void setPermisionSize(int permisionSize) {
		this.permisionSize = permisionSize;
	}
	
	/**
	 * Dispatches on the front-end key names used in DMPermissionKey; for example, ("tag_m", true)
	 * sets only tag_m. An unknown key changes nothing, and a null key throws NullPointerException
	 * at key.equals.
	 */
	public void setPermision(String key,boolean result){
		if(key.equals("portlet_a")){
			this.setPortlet_a(result);
		}else if(key.equals("portlet_d")){
			this.setPortlet_d(result);
		}else if(key.equals("portlet_u")){
			this.setPortlet_u(result);
		}else if(key.equals("portlet_c")){
			this.setPortlet_c(result);
		}else if(key.equals("portlet_cc")){
			this.setPortlet_cc(result);
		}else if(key.equals("tag_m")){
			this.setTag_m(result);
		}else if(key.equals("template_m")){
			this.setTemplate_m(result);
		}else if(key.equals("templatetype_m")){
			this.setTemplatetype_m(result);
		}else if(key.equals("attach_m")){
			this.setAttach_m(result);
		}else if(key.equals("readhis_m")){
			this.setReadhis_m(result);
		}
	}

}
