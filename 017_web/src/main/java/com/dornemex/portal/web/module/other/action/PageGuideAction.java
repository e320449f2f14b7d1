/*
 * Answers AJAX requests that decide whether the portal shows page-operation guides, the
 * guide-switch dialog, a privacy-centre notice and a licence validity notice, writing each answer
 * through writeAjaxData. Per-user flags are kept as personal parameters: one per guide type,
 * SHOW_PAGE_GUIDE_DIALOG as the master switch and SHOW_PIRVACY_GUIDE_DIALOG for the privacy
 * notice. showPageGuide checks the master switch, then the guide's own flag, and sets that flag to
 * "1" right after answering true, so each guide appears once. The update endpoints write the flags
 * from the isShow request parameter, and the licence endpoints delegate to CloudLicenseUtil.
 */
package com.dornemex.portal.web.module.other.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.eas.base.log.LogUtil;
import com.dornemex.eas.base.log.PrivacySetAndIgnore;
import com.dornemex.eas.base.myeas.PersonalParamCollection;
import com.dornemex.eas.base.myeas.PersonalParamFactory;
import com.dornemex.eas.base.permission.UserFactory;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.base.permission.util.cloud.kbc.CloudLicenseUtil;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.portal.biz.common.action.BaseAction;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 页面操作指引
 *
 */
public class PageGuideAction extends BaseAction {
	
	private static Logger logger = LoggerFactory.getLogger(PageGuideAction.class);
	
	/**
	 * These are the only guideType values that showPageGuide accepts. Each one is also the
	 * personal-parameter name that records whether that guide has been hidden.
	 */
	private static final String[] guideTypes = {
		"portal_new_pageGuide",
		"portal_old_pageGuide",
		"portalAdminMenu_pageGuide",
		"pageAdd_pageGuide",
		"newContainer_edit_pageGuide",
		"newContainer_pageGuide",
	};
	/**
	 * 页面引导所用到的字段名
	 */
	private static final String SHOW_PAGE_GUIDE_DIALOG = "SHOW_PAGE_GUIDE_DIALOG";
	
	/*
	 * 隐私中心上线通知
	 */
	private static final String SHOW_PIRVACY_GUIDE_DIALOG = "SHOW_PIRVACY_GUIDE_DIALOG";
	
	public void showPageGuide(){
		
		String guideType = this.getRequest().getParameter("guideType");
		
		// ArrayUtils.contains also rejects a missing (null) parameter, because no entry in the
		// array is null. Nothing is written to the response in that case.
		if (!ArrayUtils.contains(guideTypes, guideType)) {
			
			logger.error(guideType+" is not guideType!");
			return;
		}
		
		try {
			Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
			UserInfo userInfo = UserFactory.getLocalInstance(ctx).getUserInfo(ctx.getCaller());
			String userId = userInfo.getId().toString();
			
			//是否开启引导
			boolean startPageGuide = isStartPageGuide(userId);
			// When the master switch is off, the request ends without writing any AJAX data.
			if(!startPageGuide){
				logger.error("not start portal guide");
				return;
			}
			
			//是否隐藏
			boolean Hidden = isHidePageGuide(userId,guideType);
			// Answers true and then stores "1" for this guide, so the next call answers false. For
			// example, a first request for "pageAdd_pageGuide" with no stored row reads "0",
			// answers true and writes "1"; a second request reads "1" and answers false.
			if(!Hidden){
				this.writeAjaxData(true, null, null);
				this.hidePageGuide(guideType);
			} else {
				this.writeAjaxData(false, null, null);
			}
			
		} catch (EASBizException e) {
			logger.error(e.getMessage());
		} catch (BOSException e) {
			logger.error(e.getMessage());
		}
	}

	/**
	 * A missing row means the guide is not hidden. A null first element, or any exception during
	 * the lookup, counts as hidden, so a failed lookup suppresses the guide instead of repeating
	 * it.
	 */
	private boolean isHidePageGuide(String userId,String guideType) {
		
		String paramValue = null;
		
		//等于"0"：页面引导生效中 
		//等于"1"：页面引导已隐藏
		try {
			PersonalParamCollection coll = PersonalParamFactory.getRemoteInstance().
					getPersonalParamCollection("where user.id='"+userId+"' and paramName='"+guideType+"'");
			
			if ( coll != null && coll.size() > 0) {
				if (coll.get(0) == null) {
					paramValue = "1";
				} else {
					paramValue = coll.get(0).getParamValue();
				}
			} else {
				paramValue = "0";
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			paramValue = "1";
		}
		
		return "1".equals(paramValue);
	}
	
	private void hidePageGuide(String guideType) {
		
		try {
			PersonalParamFactory.getRemoteInstance().updatePersonalParam(guideType, "1");
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}

	/**
	 * 
	 * 是否开启页面引导
	 */
	public void getIsStartPageGuide(){
		
		try {
			Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
			UserInfo userInfo = UserFactory.getLocalInstance(ctx).getUserInfo(ctx.getCaller());
			String userId = userInfo.getId().toString();
			
			boolean isStartPageGuide = isStartPageGuide(userId);
			
			this.writeAjaxData(isStartPageGuide, null, null);
		} catch (Exception e) {
			logger.error(e.getMessage());
			// Unlike showPageGuide, a failure here still sends an answer, namely false.
			this.writeAjaxData(false, null, null);
		}
	}

	/**
	 * Unlike isHidePageGuide, a missing row defaults to "1", so guides stay on until the user
	 * turns them off. A BOSException from the lookup is passed to the caller.
	 */
	private boolean isStartPageGuide(String userId) throws BOSException {
		String paramValue;
		
		PersonalParamCollection coll = PersonalParamFactory.getRemoteInstance().
				getPersonalParamCollection("where user.id='"+userId+"' and paramName='"+SHOW_PAGE_GUIDE_DIALOG+"'");
		
		if ( coll != null && coll.size() > 0) {
			
			if (coll.get(0) == null) {
				paramValue = "1";
			} else {
				paramValue = coll.get(0).getParamValue();
			}
		} else {
			paramValue = "1";
		}
		
		boolean isStartPageGuide = false;
		isStartPageGuide = "1".equals(paramValue);
		return isStartPageGuide;
	}
	
	/**
	 * Only whether a row exists matters here, not its value. No row shows the dialog and any
	 * non-null row hides it, so the dialog keeps appearing until updateIsStartPageGuide first
	 * stores the switch.
	 */
	private boolean IsShowPageGuideDialog(String userId) throws BOSException {
		String paramValue;
		
		PersonalParamCollection coll = PersonalParamFactory.getRemoteInstance().
				getPersonalParamCollection("where user.id='"+userId+"' and paramName='"+SHOW_PAGE_GUIDE_DIALOG+"'");
		
		if ( coll != null && coll.size() > 0) {
			
			if (coll.get(0) == null) {
				paramValue = "1";
			} else {
				paramValue = "0";
			}
		} else {
			paramValue = "1";
		}
		
		boolean isStartPageGuide = false;
		isStartPageGuide = "1".equals(paramValue);
		return isStartPageGuide;
	}
	private boolean IsShowPrivacyGuideDialog(String userId) throws BOSException {
		// Only the single user id compared here can get true. Every other caller gets false
		// without any lookup.
		if(!"00000000-0000-0000-0000-00000000000013B7DE7F".equalsIgnoreCase(userId))
			return false;
		
		String paramValue;
		
		PersonalParamCollection coll = PersonalParamFactory.getRemoteInstance().
				getPersonalParamCollection("where user.id='"+userId+"' and paramName='"+SHOW_PIRVACY_GUIDE_DIALOG+"'");
		
		if ( coll != null && coll.size() > 0) {
			
			if (coll.get(0) == null) {
				paramValue = "1";
			} else {
				paramValue = "0";
			}
		} else {
			paramValue = "1";
		}
		
		return "1".equals(paramValue);
	}
	
	/**
	 * 更新是否开启引导的值
	 */
	public void updateIsStartPageGuide() {
		
		try {
			
			String isShow = this.getRequest().getParameter("isShow");
			
			// Any value other than "0" or "1", including a missing parameter, is stored as "0".
			if (!"0".equals(isShow) && !"1".equals(isShow)) {
				isShow = "0";
			}
			
			// Both writes target SHOW_PAGE_GUIDE_DIALOG. This one runs first, so the stored value
			// ends up as isShow. The row now exists, so IsShowPageGuideDialog no longer returns
			// true.
			this.hidePageGuideDialog();
			
			PersonalParamFactory.getRemoteInstance().updatePersonalParam(SHOW_PAGE_GUIDE_DIALOG, isShow);
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}
	
	/**
     * 更新隐私中心开启引导的值
     */
    public void updateIsStartPrivacyGuide() {
        
        try {
            
            String isShow = this.getRequest().getParameter("isShow");
            
            if (!"0".equals(isShow) && !"1".equals(isShow)) {
                isShow = "0";
            }
            
            PersonalParamFactory.getRemoteInstance().updatePersonalParam(SHOW_PIRVACY_GUIDE_DIALOG, isShow);
            // The log entry is written only after the parameter write succeeds. A failure in
            // either step is only logged.
            writeLogForPrivacy(isShow);
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
    }
	
	/**
	 * 记录隐私中心弹框日志
	 */
	private void writeLogForPrivacy(String isShow) {
		Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
        IObjectPK logPK;
        if ("1".equals(isShow))
        {
            logPK = LogUtil.beginLog(ctx, "隐私中心上线通知", new PrivacySetAndIgnore().getType(), null,
                    "隐私中心上线通知");
        }
        else
        {
            logPK = LogUtil.beginLog(ctx, "隐私中心上线通知", new PrivacySetAndIgnore().getType(), null,
                    "隐私中心上线通知");
        }
        // beginLog returns the key of the new log entry, and afterLog needs that key to complete
        // the same entry.
        LogUtil.afterLog(ctx, logPK);
	}
	
	/**
     * 是否显示隐私中心上线弹框
     */
    public void getIsShowPrivacyGuideDialog() {
        
        try {
            Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
            UserInfo userInfo = UserFactory.getLocalInstance(ctx).getUserInfo(ctx.getCaller());
            String userId = userInfo.getId().toString();
            
            boolean isShowPageGuideDialog = IsShowPrivacyGuideDialog(userId);
            
            this.writeAjaxData(isShowPageGuideDialog, null, null);
        } catch (EASBizException e) {
            logger.error(e.getMessage());
        } catch (BOSException e) {
            logger.error(e.getMessage());
        }
    }
	
	/**
	 * 是否显示引导弹框
	 */
	public void getIsShowPageGuideDialog(){
		
		try {
			Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
			UserInfo userInfo = UserFactory.getLocalInstance(ctx).getUserInfo(ctx.getCaller());
			String userId = userInfo.getId().toString();
			
			boolean isShowPageGuideDialog = IsShowPageGuideDialog(userId);
			
			this.writeAjaxData(isShowPageGuideDialog, null, null);
		} catch (EASBizException e) {
			logger.error(e.getMessage());
		} catch (BOSException e) {
			logger.error(e.getMessage());
		}
	}
	
	private void hidePageGuideDialog() {
		
		try {
			PersonalParamFactory.getRemoteInstance().updatePersonalParam(SHOW_PAGE_GUIDE_DIALOG, "0");
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}

	/**
	 * 返回当前更新是否应该被弹出
	 */
	public void getIsShowValidityNoticeUI()
	{
		try
		{
			Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
			boolean isCurValidityNotice = CloudLicenseUtil.isCurValidityNotice(ctx);
			if(!isCurValidityNotice)
			{
				//不弹出
				writeAjaxData(false, null, null);
				return;
			}
			// The day count is sent as the data of a true answer. Any exception sends false
			// instead.
			long effectDays = CloudLicenseUtil.getValidateEffectDays(null);
			
			writeAjaxData(true, null, effectDays);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			writeAjaxData(false, null, null);
		}
	}
	
	/**
	 * 确定更新通知
	 */
	public void confirmLicenseNotic()
	{
		try
		{
			Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
			// No AJAX response is written here, either on success or on BOSException.
			CloudLicenseUtil.validateNoticeOnce(ctx);
		} catch (BOSException e)
		{
			e.printStackTrace();
		}
	}
	
}
