package com.dornemex.portal.biz.facade.eas.weibo;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.base.weibo.IWeiboFacade;
import com.dornemex.eas.base.weibo.WeiboBillConfigInfo;
import com.dornemex.eas.base.weibo.WeiboBindPersonInfo;
import com.dornemex.eas.base.weibo.WeiboFacadeFactory;
import com.dornemex.eas.base.weibo.WeiboPrepareInfo;
import com.dornemex.eas.base.weibo.WeiboRegisterInfo;
import com.dornemex.eas.base.weibo.util.WeiboBizUtil;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.weibo.BillConfigInfo;
import com.dornemex.portal.biz.module.weibo.BindPersonInfo;
import com.dornemex.portal.biz.module.weibo.PrepareInfo;
import com.dornemex.portal.biz.module.weibo.RegisterInfo;
import com.dornemex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Class WeiboServiceImpl.
 */
public class WeiboServiceImpl implements WeiboService {

	/* (non-Javadoc)
	 * @see com.dornemex.portal.biz.facade.eas.weibo.WeiboService#getRegisterInfo(com.dornemex.portal.biz.common.context.PortalContext)
	 */
	@Override
	public RegisterInfo getRegisterInfo(PortalContext ctx) throws PortalBizException {
		//获取注册待选信息
		try {
			// Every facade method here obtains a fresh remote instance per call. BOSException and
			// EASBizException are swallowed, so a failure looks the same to callers as a null
			// result.
			IWeiboFacade weiboFacade = WeiboFacadeFactory.getRemoteInstance();
			WeiboRegisterInfo weiboRegInfo = weiboFacade.getRegisterInfo();
			// buildRegisterInfo dereferences the facade result directly, so a null
			// WeiboRegisterInfo would surface as a NullPointerException rather than as null.
			return this.buildRegisterInfo(weiboRegInfo);
		} catch (BOSException e) {
		} catch (EASBizException e) {
		}
		return null;
	}

	/**
	 * Builds the register info.
	 *
	 * @param weiboUserInfo the weibo user info
	 * @return the user info
	 */
	private RegisterInfo buildRegisterInfo(WeiboRegisterInfo weiboUserInfo){
		// Copies only personId, domain and email. Any other fields of WeiboRegisterInfo are
		// dropped.
		return new RegisterInfo(weiboUserInfo.getPersonId(), weiboUserInfo.getDomain(), weiboUserInfo.getEmail());
	}

	@Override
	public boolean isWeiboEnable(PortalContext ctx) throws PortalBizException {
		// A failed remote call returns false, so "weibo disabled" and "facade unreachable" cannot
		// be told apart.
		try {
			IWeiboFacade weiboFacade = WeiboFacadeFactory.getRemoteInstance();
			return weiboFacade.isWeiboEnable();
		} catch (BOSException e) {
		} catch (EASBizException e) {
		}
		return false;
	}

	@Override
	public PrepareInfo getPrepareInfo(PortalContext ctx)
			throws PortalBizException {
		try {
			IWeiboFacade weiboFacade = WeiboFacadeFactory.getRemoteInstance();
			WeiboPrepareInfo weiboPrepareInfo = weiboFacade.getPrepareInfo();
			return this.buildPrepareInfo(weiboPrepareInfo);
		} catch (BOSException e) {
		} catch (EASBizException e) {
		}
		return null;
	}
	
	/**
	 * Builds the prepare info.
	 *
	 * @param weiboPrepareInfo the weibo prepare info
	 * @return the prepare info
	 */
	private PrepareInfo buildPrepareInfo(WeiboPrepareInfo weiboPrepareInfo){
		// Carries the login token through unchanged. Only personId, email and token reach the
		// portal model.
		return new PrepareInfo(weiboPrepareInfo.getPersonId(), weiboPrepareInfo.getEmail(), weiboPrepareInfo.getLoginToken());
	}

	@Override
	public boolean isRegistered(PortalContext ctx, String email)
			throws PortalBizException {
		// Failure returns false, which reads as "not registered"; a caller may then attempt
		// register again.
		try {
			IWeiboFacade weiboFacade = WeiboFacadeFactory.getRemoteInstance();
			return weiboFacade.isRegistered(email);
		} catch (BOSException e) {
		} catch (EASBizException e) {
		}
		return false;
	}

	@Override
	public boolean register(PortalContext ctx, String email, boolean isAdmin)
			throws PortalBizException {
		// Both register and bind report facade exceptions as false, the same value the facade uses
		// for an unsuccessful call.
		try {
			IWeiboFacade weiboFacade = WeiboFacadeFactory.getRemoteInstance();
			return weiboFacade.register(email, isAdmin);
		} catch (BOSException e) {
		} catch (EASBizException e) {
		}
		return false;
	}

	@Override
	public boolean bind(PortalContext ctx, String email, String psw,
			boolean isAdmin, String weiboSystemType, String testUrl)
			throws PortalBizException {
		try {
			IWeiboFacade weiboFacade = WeiboFacadeFactory.getRemoteInstance();
			return weiboFacade.bind(email, psw, isAdmin, weiboSystemType,
					testUrl);
		} catch (BOSException e) {
		} catch (EASBizException e) {
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.dornemex.portal.biz.facade.eas.weibo.WeiboService#getWeiboUserId(com.dornemex.portal.biz.common.context.PortalContext, java.lang.String)
	 */
	@Override
	public String getWeiboUserId(PortalContext ctx, String employeeId)
			throws PortalBizException {
		try {
			IWeiboFacade weiboFacade = WeiboFacadeFactory.getRemoteInstance();
			// Null is returned both when the facade has no weibo id for the person and when the
			// call fails.
			return weiboFacade.getWeiboIdbyPersonId(employeeId);
		} catch (EASBizException e) {
		} catch (BOSException e) {
		}
		return null;
	}

	@Override
	public String getBindEmail(PortalContext ctx) throws PortalBizException {
		// Expects the EAS Context under the "eas_context" meta key; if it is missing, ContextUtil
		// receives null.
		Context context = (Context)ctx.getMetaInfo().get("eas_context");
		String personId = null;
		UserInfo userInfo = ContextUtil.getCurrentUserInfo(context);
		// A user with no linked person yields null before any remote lookup is made.
		if(userInfo.getPerson() != null){
			personId = userInfo.getPerson().getId().toString();
		}
		if(StringUtils.isEmpty(personId)){
			return null;
		}
		
		try {
			// Goes through WeiboBizUtil rather than the remote facade, keyed by the person id
			// taken from the current user.
			return WeiboBizUtil.getBindEmailByPersonId(personId);
		} catch (EASBizException e) {
		} catch (BOSException e) {
		}
		return null;
	}

	@Override
	public PagingResult<BillConfigInfo> findBillConfigList(PortalContext ctx, PagingParam pagingParam)
			throws PortalBizException {
		try {
			IWeiboFacade weiboFacade = WeiboFacadeFactory.getRemoteInstance();
			// The facade returns a raw map holding "count" (the total number of rows) and "result"
			// (the current page). A missing "count" would fail on unboxing with a
			// NullPointerException, which is not caught here.
			Map billConfigMap = weiboFacade.getBillConfigListInfo(pagingParam.getStartIndex(), pagingParam.getPageSize());
			int totalSize = (Integer)billConfigMap.get("count");
			List<WeiboBillConfigInfo> billConfig = (List<WeiboBillConfigInfo>)billConfigMap.get("result");
			// The total comes from the facade, not from the page size, so the paging can reach
			// rows beyond this page.
			return new PagingResult<BillConfigInfo>(pagingParam, totalSize, buildBillConfigInfo(billConfig));
		} catch (BOSException e) {
		} catch (EASBizException e) {
		}
		// On facade failure an empty page with total 0 is returned instead of null, so callers can
		// always iterate.
		return new PagingResult<BillConfigInfo>(pagingParam, 0, new ArrayList<BillConfigInfo>());
	}

	/**
	 * Builds the bill config info.
	 *
	 * @param billConfigList the bill config list
	 * @return the list< bill config info>
	 */
	private List<BillConfigInfo> buildBillConfigInfo(List<WeiboBillConfigInfo> billConfigList){
		List<BillConfigInfo> results = new ArrayList<BillConfigInfo>();
		// A null "result" list would throw a NullPointerException here. An empty list yields an
		// empty result.
		for(WeiboBillConfigInfo weiboBillConfigInfo:billConfigList){
			results.add(new BillConfigInfo(weiboBillConfigInfo.getId(), weiboBillConfigInfo.getBosType(), weiboBillConfigInfo.getDesc()));
		}
		return results;
	}

	/* (non-Javadoc)
	 * @see com.dornemex.portal.biz.facade.eas.weibo.WeiboService#addBillConfig(com.dornemex.portal.biz.common.context.PortalContext, java.lang.String, java.lang.String)
	 */
	@Override
	public boolean addBillConfig(PortalContext ctx, String bosType, String desc)
			throws PortalBizException {
		try {
			IWeiboFacade weiboFacade = WeiboFacadeFactory.getRemoteInstance();
			weiboFacade.addBillConfig(bosType, desc);
			// addBillConfig and deleteBillConfig return no status from the facade, so true only
			// means no exception was thrown.
			return true;
		} catch (BOSException e) {
		} catch (EASBizException e) {
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.dornemex.portal.biz.facade.eas.weibo.WeiboService#deleteBillConfig(com.dornemex.portal.biz.common.context.PortalContext, java.lang.String)
	 */
	@Override
	public boolean deleteBillConfig(PortalContext ctx, String billConfigId)
			throws PortalBizException {
		try {
			IWeiboFacade weiboFacade = WeiboFacadeFactory.getRemoteInstance();
			weiboFacade.deleteBillConfig(billConfigId);
			return true;
		} catch (BOSException e) {
		} catch (EASBizException e) {
		}
		return false;
	}

	@Override
	public PagingResult<BindPersonInfo> findBindPersonList(PortalContext ctx, PagingParam pagingParam)
			throws PortalBizException {
		try {
			IWeiboFacade weiboFacade = WeiboFacadeFactory.getRemoteInstance();
			Map bindPersonMap = weiboFacade.getBindPersonList(pagingParam.getStartIndex(), pagingParam.getPageSize());
			// Same "count"/"result" map contract as the bill config list.
			int totalSize = (Integer)bindPersonMap.get("count");
			List<WeiboBindPersonInfo> billConfig = (List<WeiboBindPersonInfo>)bindPersonMap.get("result");
			return new PagingResult<BindPersonInfo>(pagingParam, totalSize, buildBindPersonInfo(billConfig));
		} catch (BOSException e) {
		} catch (EASBizException e) {
		}
		return new PagingResult<BindPersonInfo>(pagingParam, 0, new ArrayList<BindPersonInfo>());
	}

	/**
	 * Builds the bind person info.
	 *
	 * @param personList the person list
	 * @return the list< bind person info>
	 */
	private List<BindPersonInfo> buildBindPersonInfo(List<WeiboBindPersonInfo> personList){
		List<BindPersonInfo> results = new ArrayList<BindPersonInfo>();
		BindPersonInfo bindPersonInfo = null;
		for(WeiboBindPersonInfo weiboBindPersonInfo:personList){
			bindPersonInfo = new BindPersonInfo();
			bindPersonInfo.setId(weiboBindPersonInfo.getId());
			bindPersonInfo.setEmail(weiboBindPersonInfo.getEmail());
			bindPersonInfo.setName(weiboBindPersonInfo.getName());
			bindPersonInfo.setVerified(weiboBindPersonInfo.isVerified());
			results.add(bindPersonInfo);
		}
		return results;
	}

	/* (non-Javadoc)
	 * @see com.dornemex.portal.biz.facade.eas.weibo.WeiboService#getAdminEmail(com.dornemex.portal.biz.common.context.PortalContext)
	 */
	@Override
	public String getAdminEmail(PortalContext ctx) throws PortalBizException {
		try {
			IWeiboFacade weiboFacade = WeiboFacadeFactory.getRemoteInstance();
			return weiboFacade.getAdminEmail();
		} catch (BOSException e) {
		} catch (EASBizException e) {
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.dornemex.portal.biz.facade.eas.weibo.WeiboService#batchCreateWeiboUser(com.dornemex.portal.biz.common.context.PortalContext, int)
	 */
	@Override
	public boolean batchCreateWeiboUser(PortalContext ctx, int size)
			throws PortalBizException {
		try {
			IWeiboFacade weiboFacade = WeiboFacadeFactory.getRemoteInstance();
			// True means more batches remain and the caller should call again; false also covers a
			// failed call, which ends the loop.
			return weiboFacade.batchCreateWeiboUser(size);
		} catch (BOSException e) {
		} catch (EASBizException e) {
		}
		return false;
	}

	@Override
	public Map<String, Integer> getUnreadCount(PortalContext ctx)
			throws PortalBizException {
		try {
			IWeiboFacade weiboFacade = WeiboFacadeFactory.getRemoteInstance();
			// Null on failure, not an empty map, so callers must check before reading counts.
			return weiboFacade.getUnreadCount();
		} catch (BOSException e) {
		} catch (EASBizException e) {
		}
		return null;
	}

	@Override
	public boolean deleteBindEmail(PortalContext ctx) throws PortalBizException {
		try {
			IWeiboFacade weiboFacade = WeiboFacadeFactory.getRemoteInstance();
			// The facade method name is spelled deleteBindEamil as it stands.
			return weiboFacade.deleteBindEamil();
		} catch (BOSException e) {
		} catch (EASBizException e) {
		}
		return false;
	}

	@Override
	public String getWeiboSystemUrl(PortalContext ctx) throws PortalBizException {
		try {
			IWeiboFacade weiboFacade = WeiboFacadeFactory.getRemoteInstance();
			return weiboFacade.getWeiboSystemUrl();
		} catch (BOSException e) {
		} catch (EASBizException e) {
		}
		return null;
	}

}
