/*
 * Serves the current user's inbox of received documents over web requests: listing them with
 * paging, deleting them, and changing their read status. inboxList builds a masked filter from
 * request parameters and runs DocViewReceiversQuery twice, once to count rows and once for a page,
 * then writes DocumentViewDTO records. deleteFileView pairs receiver ids with document view ids.
 * For each pair it asks isLastReceivers whether to delete the whole document view or only mark the
 * receiver record deleted, then removes files for the whole deletions through the FME service.
 * markView hands its ids to turnViewStatus, which loads and updates each receiver record, and
 * every handler gets its EAS Context from the current request.
 */
package com.dornemex.portal.plt.tfv.module.tfv.action;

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
import com.dornemex.eas.base.fme.service.FMEServiceFactory;
import com.dornemex.eas.base.fme.service.IFMEService;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.basedata.master.util.StringUtil;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.tfv.DVCommonStatusEnum;
import com.dornemex.eas.cp.tfv.DocumentViewFactory;
import com.dornemex.eas.cp.tfv.DocumentViewReceiversFactory;
import com.dornemex.eas.cp.tfv.DocumentViewReceiversInfo;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.plt.tfv.module.tfv.dto.DocumentViewDTO;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InboxAction extends BaseAction {

	// 按条件查询收件箱的text文件列表
	public void inboxList() {
		// Any exception in this method is printed and no paging result is written, so the page
		// gets no reply body.
		Context ctx = WebContextUtil.getEasContext(getRequest());

		// 获取查询条件
		String title = getRequest().getParameter("title");
		String sendPersonId = getRequest().getParameter("sendPersonId");
		String urgency = getRequest().getParameter("urgency");
		String beginDate = getRequest().getParameter("beginDate");
		String endDate = getRequest().getParameter("endDate");
		String viewStatus = getRequest().getParameter("viewStatus");
		// Results are always ordered by send time, newest first; no request parameter changes
		// this.
		String orderByField = "docView.sentTime";
		String orderType = SortType.DESCEND.toString();
		int total = 0;// 查询到的总记录数
		int totalPage = 0;

		int pageNo = 0;
		int pageSize = 0;
		EntityViewInfo entityViewInfo = new EntityViewInfo();
		FilterInfo filterInfo = new FilterInfo();
		pageNo = pagingParam.getPageNo();
		pageSize = pagingParam.getPageSize();
		UserInfo userInfo = ContextUtil.getCurrentUserInfo(ctx);
		// Mask positions follow the order items are added: #0 person, #1 receiver status, #2 and
		// #3 the two document view statuses. A receiver record that is available therefore shows
		// whether its document view is available or deleted.
		StringBuffer sb = new StringBuffer(" #0 and #1 and ( #2 or #3 ) ");
		// With no person on the user, the person condition compares against the literal "false"
		// instead of being dropped, so #0 in the mask always has an item.
		if (userInfo.getPerson() == null) {
			filterInfo.getFilterItems().add(
					new FilterItemInfo("DOCUMENTVIEWRECEIVERS.person.id",
							"false", CompareType.EQUALS));
		} else {
			filterInfo.getFilterItems()
					.add(new FilterItemInfo(
							"DOCUMENTVIEWRECEIVERS.person.id", userInfo
									.getPerson().getId().toString(),
							CompareType.EQUALS));
		}
		// status处于在状态的
		filterInfo.getFilterItems().add(
				new FilterItemInfo("status", "availability", CompareType.EQUALS));
		// docView的status处于在状态或者被自己删除的
		filterInfo.getFilterItems().add(
				new FilterItemInfo("docView.status", "availability",
						CompareType.EQUALS));
		filterInfo.getFilterItems().add(
				new FilterItemInfo("docView.status", "deleted",
						CompareType.EQUALS));
		// Counts the optional items added below; each becomes a further "and #n" term numbered
		// from 4 in the order added, so items and mask numbers stay aligned.
		int queryCount = 0;
		if (!StringUtil.isEmpty(title)) {
			filterInfo.getFilterItems().add(
					new FilterItemInfo("docView.title", "%" + title + "%",
							CompareType.LIKE));
			queryCount ++;
		}

		if (!StringUtil.isEmpty(sendPersonId)) {

			// Several senders are separated by semicolons, and the set drops duplicates: "a;b;a"
			// gives {a, b}, matched with INCLUDE.
			String[] sendPersonIdArr = sendPersonId.split(";");
			Set<String> sendPersonIdSet = new HashSet<String>();
			for (String id : sendPersonIdArr) {
				sendPersonIdSet.add(id.toString());
			}
			filterInfo.getFilterItems().add(
					new FilterItemInfo("sendPerson.id", sendPersonIdSet,
							CompareType.INCLUDE));
			queryCount ++;
		}
		if(!StringUtil.isEmpty(urgency)){
			filterInfo.getFilterItems().add(new FilterItemInfo("docView.urgency", urgency, CompareType.EQUALS));
			queryCount ++;
		}
		// beginDate格式:yyyy-M-d
		if (!StringUtil.isEmpty(beginDate)) {
			// Timestamp.valueOf needs yyyy-[m]m-[d]d hh:mm:ss[.f], so a yyyy-M-d date becomes the
			// start of that day. Any other shape throws IllegalArgumentException, which the outer
			// catch swallows.
			beginDate = beginDate + " 00:00:00.0";
			filterInfo.getFilterItems().add(
					new FilterItemInfo("docView.sentTime", Timestamp
							.valueOf(beginDate), CompareType.GREATER_EQUALS));
			queryCount ++;
		}
		if (!StringUtil.isEmpty(endDate)) {
			// The bound is pushed to the end of the day so LESS_EQUALS keeps records sent later
			// that day.
			endDate = endDate + " 23:59:59.9";
			filterInfo.getFilterItems().add(
					new FilterItemInfo("docView.sentTime", Timestamp
							.valueOf(endDate), CompareType.LESS_EQUALS));
			queryCount ++;
		}
		// 收文阅读状态
		if (!StringUtil.isEmpty(viewStatus)) {
			filterInfo.getFilterItems().add(
					new FilterItemInfo("viewStatus", viewStatus,
							CompareType.EQUALS));
			queryCount ++;
		}
		
		// 追加可选查询条件的掩码，序号从4开始
		for (int i = 0; i < queryCount; i++) {
			sb.append(" and #").append(i+4);
		}
		
		
		filterInfo.setMaskString(sb.toString());
		entityViewInfo.setFilter(filterInfo);

		// 一个sql获取总记录数，另一个sql做分页之用
		IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.tfv.app",
				"DocViewReceiversQuery");
		IQueryExecutor exec = null;
		IRowSet rowSet = null;
		IRowSet countRowSet = null;

		try {
			
			// 获取并执行查询总数
			exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
			// Overrides the true set in getQueryExecutor, for this executor only.
			exec.option().isAutoTranslateEnum = false;
			logger.debug("executor search content count sql is:"
					+ exec.getSQL());

			// The total comes from stepping through every matching row, not from a count query.
			countRowSet = exec.executeQuery();

			// 处理数据，获得查询总数
			while (countRowSet.next()) {
				total++;
				logger.debug("record total is" + total);
			}

			// Integer division rounds up to whole pages: total 25 with pageSize 10 gives 24/10+1 =
			// 3. Total 0 gives -1/10+1 = 1, since Java truncates toward zero. A pageSize of 0
			// throws ArithmeticException, caught below.
			totalPage = (total - 1) / pageSize + 1;
			logger.debug("total page is:" + totalPage);
			// 只跳到最后一页
			if (pageNo > totalPage) {
				pageNo = totalPage;
			}
			// 页数小于等于0的时候，显示第一页
			if (pageNo <= 0) {
				pageNo = 1;
			}

			// 设置排序条件
			SorterItemInfo sorterItemInfo = new SorterItemInfo(orderByField);
			sorterItemInfo.setSortType(SortType.getEnum(orderType));
			// The sorter goes onto the view already attached to exec, after the count query has
			// run.
			entityViewInfo.getSorter().add(sorterItemInfo);

			logger.debug("executor search content sql is:" + exec.getSQL());
			
			// 执行搜索
			rowSet = exec.executeQuery((pageNo - 1) * pageSize, pageSize);
			List<DocumentViewDTO> list = new ArrayList<DocumentViewDTO>();
			// 将查询结果包装到DTO列表中
			if (rowSet != null) {
				while (rowSet.next()) {
					// sentTime is cut to its first 16 characters, so a "yyyy-MM-dd HH:mm:ss.f"
					// string keeps "yyyy-MM-dd HH:mm". A null or shorter value throws and ends the
					// whole listing.
					DocumentViewDTO documentViewDTO = new DocumentViewDTO();
					// 收文id
					documentViewDTO.setDocViewReceiveId(rowSet
							.getString("id"));
					// 收文标题
					documentViewDTO.setTitle(rowSet
							.getString("docView.title"));
					// 发文人姓名
					documentViewDTO.setSendPersonName(rowSet
							.getString("sendPerson.name"));
					// 发文时间,精确到分钟
					documentViewDTO.setSendTime(rowSet.getString(
							"docView.sentTime").substring(0, 16));
					// 紧急程度
					documentViewDTO.setUrgency(rowSet
							.getString("docView.urgency"));
					// text文件大小
					documentViewDTO.setDisplaySize(rowSet
							.getString("docView.displaySize"));
					// 收文主表id,如果查询正确，应该是发文id
					documentViewDTO.setDocViewId(rowSet
							.getString("docView.id"));
					// 阅读状态
					documentViewDTO
							.setViewStatus(rowSet.getString("viewStatus"));
					
					list.add(documentViewDTO);
				}
			}
			PagingResult<DocumentViewDTO> pagingResult = new PagingResult<DocumentViewDTO>();
			pagingResult.setPagingParam(pagingParam);
			pagingResult.setTotalCount(total);
			pagingResult.setRecords(list);
			// Reached only when both queries and all row mapping succeed.
			writePagingResult(pagingResult);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * 删除收文
	 * 假如此收文是此发文的最后一份收文，则将整个发文单删掉
	 * 否则，只将收文单的状态设置为删除状态。
	 * 
	 */
	public void deleteFileView() {
		// Each pair either removes a whole document view or soft-deletes one receiver record, and
		// the outcome is answered through writeAjaxData.
		Context ctx = WebContextUtil.getEasContext(getRequest());
		boolean succ = false;
		LocalErr localErr = null;
		// 页面传回来的收文id
		String docViewReceicerIds = getRequest().getParameter("ids");
		// 页面传回来的发文Id
		// 要求排序一致
		String docViewIdS = getRequest().getParameter("docViewIdS");
		
		// Both lists are split on commas and paired by index, so entry i of each must belong
		// together. A missing parameter throws NullPointerException on split before any reply is
		// written.
		String[] docViewReceicerIdsArr = docViewReceicerIds.split(",");
		String[] docViewIdSArr = docViewIdS.split(",");
		List<String> deletedDocViewIds = new ArrayList<String>();
		try {
			for (int i = 0, j = docViewReceicerIdsArr.length; i < j; i++) {
				// When isLastReceivers cannot query it returns false, so that pair falls back to
				// the soft delete.
				if(isLastReceivers(docViewIdSArr[i], docViewReceicerIdsArr[i])){
					DocumentViewFactory.getLocalInstance(ctx).delete(new ObjectUuidPK(docViewIdSArr[i]));
					deletedDocViewIds.add(docViewIdSArr[i]);
				}else{
					//非发文的最后一份收文。设置收文状态为删除
					IObjectPK tempPK = new ObjectUuidPK(docViewReceicerIdsArr[i]);
					// The record is loaded, given DELETED status, then written back under the same
					// pk.
					DocumentViewReceiversInfo docViewReceiversInfo = DocumentViewReceiversFactory
					.getLocalInstance(ctx).getDocumentViewReceiversInfo(tempPK);
					docViewReceiversInfo.setStatus(DVCommonStatusEnum.DELETED);
					DocumentViewReceiversFactory.getLocalInstance(ctx).update(tempPK, docViewReceiversInfo);
				}
			}
			// 删除fme服务上已整体删除的发文的text文件
			if (!deletedDocViewIds.isEmpty()) {
				// The file service gets one call after the loop, with only the ids of document
				// views deleted in full here.
				IFMEService service = FMEServiceFactory.getServiceInstance(ctx); 
				service.deleteFile(deletedDocViewIds.toArray(new String[deletedDocViewIds.size()]));
			}
			succ = true;
		} catch (EASBizException e) {
			e.printStackTrace();
			// Checked EAS and BOS failures become a LocalErr for the reply; unchecked exceptions
			// are not caught here.
			localErr = handleErr(e);
			succ = false;
		} catch (BOSException e) {
			e.printStackTrace();
			localErr = handleErr(e);
			succ = false;
		}

		writeAjaxData(succ, localErr, null);
	}
	/**
	 * 将指定的收文标识已阅状态
	 */
	public void markView(){
		// localErr stays null, so a failure is reported only through succ being false.
		String ids = getRequest().getParameter("ids");
		String view = getRequest().getParameter("view");
		LocalErr localErr = null;
		boolean succ = false;
		succ = turnViewStatus(DVCommonStatusEnum.getEnum(view), ids);
		writeAjaxData(succ, localErr, null);
	}

	/**
	 * @param queryPK
	 * @param viewInfo
	 * @param context
	 * @return
	 * @throws Exception
	 */
	private IQueryExecutor getQueryExecutor(IMetaDataPK queryPK,
			EntityViewInfo viewInfo, Context context) throws Exception {
		// Both options are switched on here; inboxList turns isAutoTranslateEnum back off after
		// this returns.
		IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(context,
				queryPK);
		exec.setObjectView(viewInfo);
		exec.option().isAutoIgnoreZero = true;
		exec.option().isAutoTranslateEnum = true;
		return exec;
	}
	/**
	 * 将指定的收文修改阅读状态
	 * @param viewStatus
	 * @param ids
	 * @return
	 */
	private boolean turnViewStatus(DVCommonStatusEnum viewStatus, String ids) {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		boolean succ = false;
		try {
			// Ids are comma separated. The first exception stops the loop and returns false, and
			// ids after it are not touched.
			String[] idArr = ids.split(",");
			for(String id : idArr){
				IObjectPK tempPK = new ObjectUuidPK(id);
				DocumentViewReceiversInfo docViewReceiversInfo = DocumentViewReceiversFactory
				.getLocalInstance(ctx).getDocumentViewReceiversInfo(tempPK);
				docViewReceiversInfo.setViewStatus(viewStatus);
				// Each record gets its own timestamp, taken when that record is updated.
				docViewReceiversInfo.setViewTime(new Timestamp(new Date().getTime())); 
				DocumentViewReceiversFactory.getLocalInstance(ctx).update(tempPK, docViewReceiversInfo);
			}
			succ = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return succ;
	}

	/**
	 * 判断传入的收文是否是发文的最后一个收文
	 * @param docViewID
	 * @param docViewReceiverID
	 * @return
	 */
	private boolean isLastReceivers(String docViewID, String docViewReceiverID){  
		Context ctx = WebContextUtil.getEasContext(getRequest());
		// Starts true; either query finding a row, or any failure, makes it false.
		boolean isLast = true;
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from T_TFV_DocViewReceivers ");
		// Looks for other receiver rows of the same document view that are still "availability",
		// excluding the one being deleted.
		sql.append(" where fdocviewID = ?  and fid != ?  and fstatus=? ");
		
		try {
			IRowSet rowSet = DbUtil.executeQuery(ctx, sql.toString(), new String[]{docViewID, docViewReceiverID, "availability"});
			if(rowSet != null && rowSet.next()){
				//还存在其他的收文关联到了此发文，判断为不是最后一份收文
				isLast = false;
			}
			// 其他的收文均不可用时，再检查发文本身是否仍处于可用状态
			if(isLast){
				sql = new StringBuffer();
				// True results only when the document view itself is not "availability". Trace:
				// receivers A and B are available, and deleting A finds B, so false and A is
				// soft-deleted. Deleting B then finds no available receiver, but a still-available
				// document view gives false again. Only once the document view has another status,
				// such as deleted, is true returned and the whole view deleted.
				sql.append(" select fstatus from T_TFV_DocumentView where fid=? and fstatus = ? ");
				rowSet = DbUtil.executeQuery(ctx, sql.toString(), new String[]{docViewID, "availability"});
				if(rowSet != null && rowSet.next()){
					isLast = false;
				}
			}
		} catch (BOSException e) {
			e.printStackTrace();
			// A failed query counts as not last, so the caller only soft-deletes the receiver.
			isLast = false;
		} catch (SQLException e) {
			e.printStackTrace();
			isLast = false;
		}

		return isLast;
	}
}
