package com.dornemex.portal.biz.facade.eas.weibo;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.weibo.BillConfigInfo;
import com.dornemex.portal.biz.module.weibo.BindPersonInfo;
import com.dornemex.portal.biz.module.weibo.PrepareInfo;
import com.dornemex.portal.biz.module.weibo.RegisterInfo;

import java.util.Map;

/**
 * The Interface WeiboService.
 */
public interface WeiboService {

	//系统、业务系统注册
	/**
	 * 是否需要注册 True:需要注册
	False:单组织（默认已经注册）
	 *
	 * @param ctx the ctx
	 * @return true, if is weibo enable
	 * @throws PortalBizException the portal biz exception
	 */
	boolean isWeiboEnable(PortalContext ctx) throws PortalBizException;
	
	/**
	 * 获取注册待选信息.
	 *
	 * @param ctx the ctx
	 * @return the register info
	 * @throws PortalBizException the portal biz exception
	 */
	RegisterInfo getRegisterInfo(PortalContext ctx) throws PortalBizException;
	
	/**
	 * Prepare Info.
	 *
	 * @param ctx the ctx
	 * @return the prepare info
	 * @throws PortalBizException the portal biz exception
	 */
	PrepareInfo getPrepareInfo(PortalContext ctx) throws PortalBizException;
	
	/**
	 * 是否已注册.
	 *
	 * @param ctx the ctx
	 * @param email 邮件字段
	 * @return true, if is registered
	 * @throws PortalBizException the portal biz exception
	 */
	boolean isRegistered(PortalContext ctx, String email) throws PortalBizException;
	
	/**
	 * 注册.
	 *
	 * @param ctx the ctx
	 * @param email 邮件字段
	 * @param isAdmin 管理员注册
	 * @return true, if successful
	 * @throws PortalBizException the portal biz exception
	 */
	boolean register(PortalContext ctx, String email, boolean isAdmin) throws PortalBizException;
	
	/**
	 * 绑定.
	 *
	 * @param ctx the ctx
	 * @param email 邮件字段
	 * @param psw 密码
	 * @param isAdmin Admin
	 * @param weiboSystemType 业务系统类型Type
	 * @param testUrl Server Url
	 * @return true, if successful
	 * @throws PortalBizException the portal biz exception
	 */
	boolean bind(PortalContext ctx, String email, String psw, boolean isAdmin, String weiboSystemType, String testUrl) throws PortalBizException;
	//系统、业务系统注册 END
	 
	//内置应用
	/**
	 * 获取微博帐号.
	 *
	 * @param ctx the ctx
	 * @param employeeId 身份员工ID OID
	 * @return the weibo user id
	 * @throws PortalBizException the portal biz exception
	 */
	String getWeiboUserId(PortalContext ctx, String employeeId) throws PortalBizException;
	
	/**
	 * 绑定信息.
	 *
	 * @param ctx the ctx
	 * @return the bind email
	 */
	String getBindEmail(PortalContext ctx) throws PortalBizException;
	//内置应用 END
	
	//单据页查看
	/**
	 * 文档配置列表.
	 *
	 * @param ctx the ctx
	 * @return the list< bill config info>
	 */
	PagingResult<BillConfigInfo> findBillConfigList(PortalContext ctx, PagingParam pagingParam) throws PortalBizException;
	
	/**
	 * 添加文档配置.
	 *
	 * @param ctx the ctx
	 * @param bosType BOS对象类型
	 * @param desc 描述
	 * @return true, if successful
	 * @throws PortalBizException the portal biz exception
	 */
	boolean addBillConfig(PortalContext ctx, String bosType, String desc) throws PortalBizException;
	/**
	 * Delete bill config.
	 *
	 * @param ctx the ctx
	 * @param billConfigId the bill config id
	 * @return true, if successful
	 * @throws PortalBizException the portal biz exception
	 */
	boolean deleteBillConfig(PortalContext ctx, String billConfigId) throws PortalBizException;
	//单据页查看 END
	 
	//微博灰度
	/**
	 * 绑定人员列表.
	 *
	 * @param ctx the ctx
	 * @return the list< bind person info>
	 */
	PagingResult<BindPersonInfo> findBindPersonList(PortalContext ctx, PagingParam pagingParam) throws PortalBizException;
	
	
	/**
	 * 管理员邮箱.
	 *
	 * @param ctx the ctx
	 * @return the admin email
	 */
	String getAdminEmail(PortalContext ctx) throws PortalBizException;
	
	/**
	 * Batch create weibo user.
	 *
	 * @param ctx the ctx
	 * @param size: 每批处理的数量
	 * @return True: 还需要继续调用false:表示处理完毕
	 */
	boolean batchCreateWeiboUser(PortalContext ctx, int size) throws PortalBizException;
	//微博灰度 END
	
	
	//工作中心
	/**
	 * Gets the unread count.
	 *
	 * @param ctx the ctx
	 * @return the unread count
	 * @throws PortalBizException the portal biz exception
	 */
	Map<String, Integer> getUnreadCount(PortalContext ctx) throws PortalBizException;
	//工作中心 END
	
	/**
	 * Delete bind email.
	 *
	 * @param ctx the ctx
	 * @return true, if successful
	 * @throws PortalBizException the portal biz exception
	 */
	boolean deleteBindEmail(PortalContext ctx) throws PortalBizException;
	
	/**
	 * Returns the address of the weibo system as reported by the facade. The implementation
	 * returns null when the facade call fails, so callers must treat null as unavailable rather
	 * than as an empty address.
	 */
	String getWeiboSystemUrl(PortalContext ctx) throws PortalBizException;
}
