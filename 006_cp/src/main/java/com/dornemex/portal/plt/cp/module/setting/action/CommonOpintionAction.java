/*
 * Serves the ajax requests of a settings page for saved opinion texts: a paged list, delete, save
 * with share persons, load, enable or disable, moving up or down, a share-permission check and a
 * duplicate check. Each public method takes the EAS Context from the request, reads request
 * parameters and calls the ICommonOpinion business interface. It then reports through
 * writeAjaxData, or through writePagingResult for the list. Saving appends new opinions after the
 * highest orderBy found by getMaxNum. Moving finds the neighbouring orderBy the user can see with
 * getUpNum or getDownNum, then changeOrderBy swaps the two numbers.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.dao.query.IQueryExecutor;
import com.dornemex.bos.dao.query.QueryExecutorFactory;
import com.dornemex.bos.metadata.IMetaDataPK;
import com.dornemex.bos.metadata.MetaDataPK;
import com.dornemex.bos.metadata.data.SortType;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.entity.SorterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.permission.IPermission;
import com.dornemex.eas.base.permission.PermissionFactory;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.odm.CommonOpinionCollection;
import com.dornemex.eas.cp.odm.CommonOpinionFactory;
import com.dornemex.eas.cp.odm.CommonOpinionInfo;
import com.dornemex.eas.cp.odm.CommonOpinionSharePersonInfo;
import com.dornemex.eas.cp.odm.ICommonOpinion;
import com.dornemex.eas.cp.odm.IsEnabledEnum;
import com.dornemex.eas.cp.odm.OpinionTypeEnum;
import com.dornemex.eas.cp.odm.util.OdmUtil;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.util.UuidException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 常用意见Action类
 */
public class CommonOpintionAction extends BaseAction {

	private static final long serialVersionUID = 1L;

	/**
	 * 查询常用意见列表
	 */
	public void commonOpintionList() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String opinionText = getRequest().getParameter("opinionText");
		String orderByField = "";
		String orderType = "";
		// Both sort strings start empty, so these checks always choose lastUpdateTime in
		// descending order.
		if (orderByField == null || orderByField.trim().length() == 0)
			orderByField = "lastUpdateTime";

		if (orderType == null || orderType.trim().length() == 0)
			orderType = SortType.DESCEND.getName();
		int total = 0;
		int totalPage = 0, pageNo = 0, pageSize = 0;
		EntityViewInfo entityViewInfo = new EntityViewInfo();
		FilterInfo filterInfo = new FilterInfo();
		FilterItemInfo filterItemInfo = null;
		int conditionCount = 0;
		// Page number and size come from the inherited pagingParam; they are clamped below once
		// the row count is known.
		pageNo = pagingParam.getPageNo();
		pageSize = pagingParam.getPageSize();

		UserInfo user = ContextUtil.getCurrentUserInfo(ctx);
		try {
			// Filter item #0 limits the list to opinions whose creator is the current user.
			filterItemInfo = new FilterItemInfo(
					"creator.id",
					user.getId().toString(), CompareType.EQUALS);
			filterInfo.getFilterItems().add(filterItemInfo);
			// 找出共享人为当前用户的意见有哪些
			Set set = OdmUtil.getPersonSet(ctx, ContextUtil.getCurrentUserInfo(
					ctx).getPerson().getId().toString());
			// 找出意见中是共享人的，查询语句加上
			if (set != null && set.size() > 0) {
				// 创建人条件与共享条件用 or 组合
				filterInfo.getFilterItems().add(
						new FilterItemInfo("id", set, CompareType.INCLUDE));
				// Item #1 adds the opinion ids from OdmUtil.getPersonSet, so shared opinions are
				// listed alongside the user's own; this mask is reset below once the text filter
				// is known.
				filterInfo.setMaskString(" ( #0 or #1 )");
			}

			if (null != opinionText && !"".equals(opinionText)) {// 按描述筛选
				filterItemInfo = new FilterItemInfo("opinionText",
						"%" + opinionText + "%", CompareType.LIKE);
				filterInfo.getFilterItems().add(filterItemInfo);
				conditionCount += 1;
			}

			// The mask indexes follow the order the items were added. With shared ids and text the
			// mask is "( #0 or #1 ) AND #2". Without shared ids the text item is #1, giving " #0
			// AND #1".
			if (conditionCount == 0) {
				if (set != null && set.size() > 0)
					filterInfo.setMaskString(" #0 or #1 ");
				else
					filterInfo.setMaskString(" #0 ");
			} else {
				if (set != null && set.size() > 0)
					filterInfo.setMaskString(" ( #0 or #1 ) AND #2");// 在AND 前加括号
				else
					filterInfo.setMaskString(" #0 AND #1");
			}
			entityViewInfo.setFilter(filterInfo);

			IMetaDataPK mainQueryPK = new MetaDataPK(

			"com.dornemex.eas.cp.odm.app", "CommonOpinionQuery");

			IQueryExecutor exec = null;

			IRowSet rowSet = null;

			IRowSet countRowSet = null;

			// 查询总记录数

			exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);

			logger.debug("executor search content count sql is:" + exec.getSQL());

			countRowSet = exec.executeQuery();

			// The count query has no sorter and no paging, so total comes from walking every
			// matching row one by one.
			while (countRowSet.next()) {
				total += 1;

				logger.debug("record total is" + total);

			}

			// Integer division rounds the page count up: total 25 and pageSize 10 give 24/10+1 =
			// 3, and total 0 gives -1/10+1 = 1. A pageSize of zero throws ArithmeticException
			// here, which lands in the catch at the end of the method.
			totalPage = (total - 1) / pageSize + 1;

			logger.debug("total page is:" + totalPage);

			// Clamps the requested page into range, so page 5 of a 3-page result shows page 3, and
			// 0 or a negative page shows page 1.
			if (pageNo > totalPage)
				pageNo = totalPage;

			if (pageNo <= 0)
				pageNo = 1;

			// 排序处理

			SorterItemInfo sorterItemInfo = new SorterItemInfo(orderByField);

			// The sorter is added only after counting, so only the paged query below is ordered.
			sorterItemInfo.setSortType(SortType.getEnum(orderType));

			entityViewInfo.getSorter().add(sorterItemInfo);

			// 分页查询

			exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);

			logger.debug("executor search content sql is:" + exec.getSQL());

			// The first argument is the row offset: page 3 with size 10 starts at row 20 and
			// returns up to 10 rows.
			rowSet = exec.executeQuery(((pageNo - 1) * pageSize), pageSize);

			List<Map<String, String>> list = new ArrayList<Map<String, String>>();

			if (rowSet != null) {
				while (rowSet.next()) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("id", rowSet.getString("id"));
					map.put("opinionText", rowSet.getString("opinionText"));
					map.put("creatorName", rowSet.getString("creator.name"));
					// Rows created by the logged-in portal user are labelled user-defined; all
					// others reached the list through sharing and are labelled shared.
					if (PortalContextUtil.getPortalContext(getRequest())
							.getLoginUser().getId().equals(
									rowSet.getString("creator.id"))) {
						map.put("opinionType", "自定义");
					} else {
						map.put("opinionType", "共享");
					}
					map.put("isEnabled", rowSet.getString("isEnabled"));// 状态
					list.add(map);
				}
			}

			// 返回打包
			PagingResult<Map<String, String>> pagingResult = new PagingResult<Map<String, String>>();
			pagingResult.setPagingParam(pagingParam);
			// The count reported is the full total from the count query, not the number of rows on
			// this page.
			pagingResult.setTotalCount(total);
			pagingResult.setRecords(list);
			writePagingResult(pagingResult);
			
		} catch (Exception e) {
			// Any failure, including the division above, is only printed, and no paging result is
			// written for the request.
			e.printStackTrace();
		}
	}

	/**
	 * 删除常用意见
	 */
	public void commonOpintionDelete() {

		Context ctx = WebContextUtil.getEasContext(getRequest());

		LocalErr localErr = null;
		boolean succ = false;
		String id = getRequest().getParameter("id");
		// The id parameter may hold several ids separated by commas, so one call can delete many
		// opinions.
		String[] idArr = id.split(",");
		ObjectUuidPK[] pkArr = new ObjectUuidPK[idArr.length];
		try {
			ICommonOpinion commonOpintion = CommonOpinionFactory
					.getLocalInstance(ctx);
			// Every id is parsed before delete is called, so one malformed id raises UuidException
			// and nothing is deleted.
			for (int i = 0, j = idArr.length; i < j; i++) {
				pkArr[i] = new ObjectUuidPK(BOSUuid.read(idArr[i]));
			}
			commonOpintion.delete(pkArr);
			succ = true;
		} catch (BOSException e) {
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		} catch (EASBizException e) {
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		} catch (UuidException e) {
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		}
		writeAjaxData(succ, localErr, null);
	}

	/**
	 * 常用意见保存
	 */
	public void commonOpintionSave() {

		Context ctx = WebContextUtil.getEasContext(getRequest());

		LocalErr localErr = null;

		String id = getRequest().getParameter("id");// 意见id

		String opinionText = getRequest().getParameter("opinionText");// 意见正文

		String shareIds = getRequest().getParameter("shareIds");// 共享人id

		// The info is built fresh rather than loaded, so only the fields set below reach save or
		// addnew.
		CommonOpinionInfo info = new CommonOpinionInfo();
		boolean succ = false;
		String result = "";
		info.setOpinionText(opinionText);

		try {
			ICommonOpinion commonOpintion = CommonOpinionFactory
					.getLocalInstance(ctx);
			UserInfo user = ContextUtil.getCurrentUserInfo(ctx);
			PersonInfo currentPerson = user.getPerson();// 当前用户对应的人员

			// Read up front even when updating; only the insert branch uses it.
			int maxNum = getMaxNum(ctx);
			// A non-empty id means update. Status, type and orderBy are copied from the stored
			// record, so editing the text never moves or re-enables an opinion.
			if (null != id && !"".equals(id)) {
				info.setId(BOSUuid.read(id));
				CommonOpinionInfo oldInfo = commonOpintion
						.getCommonOpinionInfo(new ObjectUuidPK(BOSUuid.read(id)));
				info.setIsEnabled(oldInfo.getIsEnabled());
				info.setOpinionType(oldInfo.getOpinionType());
				info.setOrderBy(oldInfo.getOrderBy());
				// The share list is rebuilt from shareIds on every save, so persons left out of
				// the parameter lose their share.
				info.getSharePerson().clear();
				if (shareIds != null && !"".equals(shareIds)) {
					// Share person ids are separated by semicolons, unlike the comma-separated ids
					// in delete.
					String[] personIdsArr = shareIds.split(";");

					for (int i = 0; i < personIdsArr.length; i++) {

						CommonOpinionSharePersonInfo personInfo = new CommonOpinionSharePersonInfo();
						// 个人属性信息
						PersonInfo personIdInfo = new PersonInfo();
						personIdInfo.setId(BOSUuid.read(personIdsArr[i]));
						personInfo.setPersonID(personIdInfo);// 个人信息的封装
						personInfo.setParent(info);// 父是意见
						// 排除自己
						if (!personInfo.getPersonID().getId().toString()
								.equals(currentPerson.getId().toString())) {
							info.getSharePerson().add(personInfo);// 加入
						}
					}
				}
				commonOpintion.save(info);
				succ = true;
				result = id;
			} else {
				// A new opinion gets a fresh UUID for its BOS type. It starts enabled and
				// user-defined, and is placed after every existing orderBy: a table maximum of 7
				// gives orderBy 8.
				String newId = BOSUuid.create(info.getBOSType()).toString();
				info.setIsEnabled(IsEnabledEnum.ENABLED);
				info.setOpinionType(OpinionTypeEnum.USER_DEFINE);
				info.setOrderBy(maxNum + 1);

				info.getSharePerson().clear();
				if (shareIds != null && !"".equals(shareIds)) {
					String[] personIdsArr = shareIds.split(";");
					for (int i = 0; i < personIdsArr.length; i++) {

						CommonOpinionSharePersonInfo personInfo = new CommonOpinionSharePersonInfo();
						// 个人属性信息
						PersonInfo personIdInfo = new PersonInfo();
						personIdInfo.setId(BOSUuid.read(personIdsArr[i]));
						personInfo.setPersonID(personIdInfo);// 个人信息的封装
						personInfo.setParent(info);// 父是意见
						// 排除自己
						if (!personInfo.getPersonID().getId().toString()
								.equals(currentPerson.getId().toString())) {
							info.getSharePerson().add(personInfo);// 加入
						}
					}

				}

				commonOpintion.addnew(new ObjectUuidPK(BOSUuid.read(newId)),
						info);
				succ = true;
				result = newId;
			}

			// Called after both the insert and the update branch; an exception thrown here sets
			// succ back to false.
			commonOpintion.shareToPerson();

		} catch (BOSException e) {
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		} catch (EASBizException e) {
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		} catch (SQLException e) {
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		}
		// On success the response carries the opinion id, either the one sent or the newly created
		// one.
		writeAjaxData(succ, localErr, result);
	}

	/**
	 * 载入常用意见
	 */
	public void commonOpintionLoad() {
		Context ctx = WebContextUtil.getEasContext(getRequest());

		LocalErr localErr = null;

		boolean succ = false;
		Map<String, String> result = new HashMap<String, String>();
		String id = getRequest().getParameter("id");
		try {
			ICommonOpinion commonOpintion = CommonOpinionFactory
					.getLocalInstance(ctx);
			CommonOpinionInfo info = commonOpintion
					.getCommonOpinionInfo(new ObjectUuidPK(BOSUuid.read(id)));

			// Only the id and text are returned, which is all the edit form needs.
			result.put("id", info.getId().toString());
			result.put("opinionText", info.getOpinionText());
			succ = true;
		} catch (BOSException e) {
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		} catch (EASBizException e) {
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		}
		writeAjaxData(succ, localErr, result);
	}

	/**
	 * 设置常用意见状态
	 */
	public void commonOpintionAble() {

		Context ctx = WebContextUtil.getEasContext(getRequest());

		LocalErr localErr = null;
		boolean succ = false;
		String id = getRequest().getParameter("id");
		String op = getRequest().getParameter("op");
		try {
			ICommonOpinion commonOpintion = CommonOpinionFactory
					.getLocalInstance(ctx);
			// The op parameter is passed on as an integer; what each value means is decided inside
			// changeStatus.
			commonOpintion.changeStatus(id, Integer.parseInt(op));
			succ = true;
		} catch (BOSException e) {
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		} catch (EASBizException e) {
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		} catch (UuidException e) {
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		}
		writeAjaxData(succ, localErr, null);
	}

	/**
	 * 移动常用意见
	 */
	public void commonOpintionUpdown() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String id = getRequest().getParameter("id");
		String updown = getRequest().getParameter("updown");
		LocalErr localErr = null;
		boolean succ = false;
		try {
			ICommonOpinion commonOpintion = CommonOpinionFactory
					.getLocalInstance(ctx);
			CommonOpinionInfo info = commonOpintion
					.getCommonOpinionInfo(new ObjectUuidPK(BOSUuid.read(id)));
			int newOrder = 0;
			// An updown value of "1" moves the opinion up; any other value, including a missing
			// one, moves it down.
			if ("1".equals(updown)) {
				newOrder = getUpNum(ctx, info.getOrderBy());
				// A result greater than zero counts as a neighbour found; otherwise the opinion is
				// already at the edge, and an explanatory error is returned with succ left false.
				if (newOrder > 0) {
					changeOrderBy(info, info.getOrderBy(), newOrder);
					succ = true;
				} else {
					localErr = new LocalErr();
					localErr.setDesc("已经在最上面");
				}

			} else {
				newOrder = getDownNum(ctx, info.getOrderBy());
				if (newOrder > 0) {
					changeOrderBy(info, info.getOrderBy(), newOrder);
					succ = true;
				} else {
					localErr = new LocalErr();
					localErr.setDesc("已经在最下面");
				}
			}
		} catch (BOSException e) {
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		} catch (EASBizException e) {
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		} catch (UuidException e) {
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		} catch (SQLException e) {
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		}
		writeAjaxData(succ, localErr, null);

	}

	// 判断当前用户是否有常用意见共享权限
	public void isHasSharePerm() {
		try {
			Context ctx = WebContextUtil.getEasContext(getRequest());
			// Named function permission checked against the caller and the current control unit.
			String permissionItem = "cp_odm_CommonOpintion_share";
			String cuId = ContextUtil.getCurrentCtrlUnit(ctx).getId()
					.toString();
			IObjectPK userPK = ctx.getCaller();
			IObjectPK orgPK = new ObjectUuidPK(cuId);
			IPermission iPermission;
			iPermission = PermissionFactory.getLocalInstance(ctx);
			// checkFunctionPermission signals denial by throwing, so reaching the next line means
			// the permission is held.
			iPermission.checkFunctionPermission(userPK, orgPK, permissionItem);
			writeAjaxData(true, null, null);

		} catch (Exception e1) {
			// Any exception, whether a denial or a lookup failure, is reported as no permission.
			writeAjaxData(false, null, null);
		}

	}

	/**
	 * @description 校验常用意见是否存在
	 */
	public void commonOpintionCheck() {
		boolean result = false;
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String opinionText = getRequest().getParameter("opinionText");
		UserInfo user = ContextUtil.getCurrentUserInfo(ctx);
		try {
			ICommonOpinion commonOpintion = CommonOpinionFactory
					.getLocalInstance(ctx);
			// 转义单引号，防止注入
			String escapedText = opinionText == null ? null : opinionText.replace("'", "''");
			// 根据描述和创建人联合判断是否重复
			result = commonOpintion.exists("where opinionText = '" + escapedText
					+ "' and creator='" + user.getId().toString() + "'");
			// The flag is inverted, so true means the text is not yet used and may be saved; if an
			// exception is thrown, nothing is written.
			writeAjaxData(true, null, !result);
		} catch (BOSException e) {
			e.printStackTrace();
		} catch (EASBizException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shared by the count and page queries in the list method, which build one executor before the
	 * sorter is added and another after, from the same view.
	 */
	private IQueryExecutor getQueryExecutor(IMetaDataPK queryPK,
			EntityViewInfo viewInfo, Context context) throws Exception {

		// 通过工厂类创建executor

		IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(context,
				queryPK);

		// 设置条件试图过滤

		exec.setObjectView(viewInfo);

		exec.option().isAutoIgnoreZero = true;

		exec.option().isAutoTranslateEnum = true;

		return exec;

	}

	/**
	 * 获取最大的排序号
	 */
	private int getMaxNum(Context ctx) throws BOSException, SQLException {
		// Takes the maximum over the whole table, not only the caller's opinions, so new opinions
		// from every user draw from one sequence.
		String sql = "select max(FOrderBy) as maxNum from T_ODM_CommonOpinion";

		IRowSet rows = DbUtil.executeQuery(ctx, sql);

		if (rows != null && rows.next()) {
			return rows.getInt("maxNum");
		}
		// Returned only when the query yields no row.
		return 1;
	}

	/**
	 * 获取当前排序号的下一个排序号
	 */
	private int getDownNum(Context ctx, int order) throws BOSException,
			SQLException {
		// The ids from getPersonSet form the same share scope the list query uses, so moving stays
		// within the opinions the user can see.
		Set idSet = OdmUtil.getPersonSet(ctx, ContextUtil.getCurrentUserInfo(
				ctx).getPerson().getId().toString());// 通过人找到权限范围
		String shareId = "";
		Iterator i = idSet.iterator();
		// Builds a quoted, comma-separated list: ids a and b become 'a','b'. An empty set becomes
		// '' so that the IN clause still has one value.
		if (idSet != null && idSet.size() > 0) {
			while (i.hasNext()) {
				shareId += "'" + i.next().toString() + "',";

			}
			shareId = shareId.substring(0, shareId.length() - 1);
		} else {
			shareId = "''";
		}
		// Takes the smallest orderBy above the current one among the user's own and shared
		// opinions, i.e. the next row down in ascending order.
		String sql = "select min(FOrderBy) as downNum from T_ODM_CommonOpinion co where co.FOrderBy>"
				+ order
				+ " and (co.FCreatorID='"
				+ ContextUtil.getCurrentUserInfo(ctx).getId().toString()
				+ "' or co.FId in (" + shareId + "))";

		IRowSet rows = DbUtil.executeQuery(ctx, sql);

		if (rows != null && rows.next()) {
			return rows.getInt("downNum");
		}

		// Returned only when the query yields no row, which the caller reads as already at the
		// bottom.
		return -1;
	}

	/**
	 * 获取当前排序号的上一个排序号
	 */
	private int getUpNum(Context ctx, int order) throws BOSException,
			SQLException {

		Set idSet = OdmUtil.getPersonSet(ctx, ContextUtil.getCurrentUserInfo(
				ctx).getPerson().getId().toString());// 通过人找到权限范围
		String shareId = "";
		Iterator i = idSet.iterator();
		int result = -1;
		if (idSet != null && idSet.size() > 0) {
			while (i.hasNext()) {
				shareId += "'" + i.next().toString() + "',";
			}
			shareId = shareId.substring(0, shareId.length() - 1);
		} else {
			shareId = "''";
		}

		// Mirrors getDownNum, taking the largest orderBy below the current one, i.e. the row just
		// above.
		String sql = "select max(FOrderBy) as upNum from T_ODM_CommonOpinion co where co.FOrderBy<"
				+ order
				+ " and (co.FCreatorID='"
				+ ContextUtil.getCurrentUserInfo(ctx).getId().toString()
				+ "' or co.FId in (" + shareId + "))";

		IRowSet rows = DbUtil.executeQuery(ctx, sql);

		if (rows != null && rows.next()) {
			result = rows.getInt("upNum");
		}
		return result;
	}

	/**
	 * Swaps positions. Each opinion found at the target number is given the moving opinion's old
	 * number, then the moving opinion takes the target number. Moving 5 up to 3 leaves the former
	 * 3 at 5.
	 */
	private void changeOrderBy(CommonOpinionInfo info, int orderBy,
			int neworderBy) {
		try {
			Context ctx = WebContextUtil.getEasContext(getRequest());
			ICommonOpinion commonOpintion = CommonOpinionFactory
					.getLocalInstance(ctx);
			// The lookup matches on orderBy alone, with no creator or share condition, so every
			// opinion holding the target number is renumbered.
			CommonOpinionCollection coc = commonOpintion
					.getCommonOpinionCollection("select * where orderBy = '"
							+ neworderBy + "'");// 查询出目标位置的数据
			if (coc.size() >= 0) {
				CommonOpinionInfo coi = null;
				for (int i = 0; i < coc.size(); i++) {
					coi = coc.get(i);
					try {
						commonOpintion.changeOrderBy(coi.getId().toString(),
								orderBy);// 目标位置的意见改为原排序号
					} catch (EASBizException e) {
						e.printStackTrace();
					}
				}
				commonOpintion.changeOrderBy(info.getId().toString(), neworderBy);
			}

		} catch (BOSException e) {
			// Errors are only printed here, so the caller has already set succ to true and the
			// request reports success whatever happened.
			e.printStackTrace();
		} catch (EASBizException e) {
			e.printStackTrace();
		}

	}
}
