/*
 * Serves the portal's outgoing-document box as request handlers: each public handler reads request
 * parameters, gets the platform Context from the request, and answers through writePagingResult or
 * writeAjaxData from BaseAction. myboxList builds a filtered, paged query over the current
 * person's sent or draft documents. deleteDocView and docViewDetail load each document and first
 * check through isSender and isReceiver that the current person may act on it. The detail view
 * takes the body from a linked attachment when one exists, then either marks the caller's receiver
 * row as viewed or lists who has and hasn't read it.
 */
package com.dornemex.portal.plt.tfv.module.tfv.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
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
import com.dornemex.eas.base.attachment.AttachmentFactory;
import com.dornemex.eas.base.attachment.AttachmentInfo;
import com.dornemex.eas.base.attachment.AttachmentManagerFacadeFactory;
import com.dornemex.eas.base.attachment.BoAttchAssoCollection;
import com.dornemex.eas.base.attachment.BoAttchAssoFactory;
import com.dornemex.eas.base.attachment.BoAttchAssoInfo;
import com.dornemex.eas.base.attachment.IBoAttchAsso;
import com.dornemex.eas.base.fme.service.FMEServiceFactory;
import com.dornemex.eas.base.fme.service.IFMEService;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.basedata.master.util.StringUtil;
import com.dornemex.eas.basedata.person.IPerson;
import com.dornemex.eas.basedata.person.PersonFactory;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.tfv.DVCommonStatusEnum;
import com.dornemex.eas.cp.tfv.DocumentViewFactory;
import com.dornemex.eas.cp.tfv.DocumentViewInfo;
import com.dornemex.eas.cp.tfv.DocumentViewReceiversCollection;
import com.dornemex.eas.cp.tfv.DocumentViewReceiversFactory;
import com.dornemex.eas.cp.tfv.DocumentViewReceiversInfo;
import com.dornemex.eas.cp.tfv.IDocumentView;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.plt.tfv.module.tfv.dto.DocumentViewDTO;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no fields of its own; each handler re-derives the Context and current user from the
 * request, so handlers share no state beyond what BaseAction supplies, such as pagingParam and
 * logger.
 */
public class MyboxAction extends BaseAction {
	/**
	 * 我的送阅箱
	 */
	public void myboxList() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String title = getRequest().getParameter("title");
		String receiversId = getRequest().getParameter("receiversId");
		String urgency = getRequest().getParameter("urgency");
		String beginDate = getRequest().getParameter("beginDate");
		String endDate = getRequest().getParameter("endDate");
		String sendStatus = getRequest().getParameter("sendStatus");
		String orderByField = "sentTime";
		// 默认值降序排序
		String orderType = SortType.DESCEND.toString();

		int total = 0, totalPage = 0, pageNo = 0, pageSize = 0;
		EntityViewInfo entityViewInfo = new EntityViewInfo();
		FilterInfo filterInfo = new FilterInfo();

		pageNo = this.pagingParam.getPageNo();
		pageSize = this.pagingParam.getPageSize();
		UserInfo userInfo = ContextUtil.getCurrentUserInfo(ctx);
		// Mask slots #0 and #1 are the status and sender filters added just below, so those two
		// items must stay first in the filter list.
		StringBuffer sb = new StringBuffer(" #0 and #1 ");
		// 正式或者草稿状态
		if ("draft".equals(sendStatus)) {
			filterInfo.getFilterItems().add(new FilterItemInfo("status", DVCommonStatusEnum.DRAFT.getValue(), CompareType.EQUALS));
		} else {
			filterInfo.getFilterItems().add(
					new FilterItemInfo("status", DVCommonStatusEnum.AVAILABILITY.getValue(), CompareType.EQUALS));
		}
		// Restricts the box to documents whose sender is the logged-in person; a user with no
		// linked person fails here before the try block.
		filterInfo.getFilterItems().add(new FilterItemInfo("sendPerson.id", userInfo.getPerson().getId().toString(), CompareType.EQUALS));
		int queryCount = 0;
		// 标题
		if (!StringUtil.isEmpty(title)) {
			// A substring match: title "plan" becomes the pattern %plan%.
			filterInfo.getFilterItems().add(new FilterItemInfo("title", "%" + title + "%", CompareType.LIKE));
			queryCount++;
		}
		// 接收人
		if (!StringUtil.isEmpty(receiversId)) {
			// transUser returns the matching document ids as a quoted, comma-separated list, so
			// the id INNER filter keeps only documents sent to that receiver.
			filterInfo.getFilterItems().add(new FilterItemInfo("id", transUser(receiversId), CompareType.INNER));
			queryCount++;
		}
		// 紧急程度
		if (!StringUtil.isEmpty(urgency)) {
			filterInfo.getFilterItems().add(new FilterItemInfo("urgency", urgency, CompareType.EQUALS));
			queryCount++;
		}
		// 发送日期起
		if (!StringUtil.isEmpty(beginDate)) {
			// Date parameters are expected as yyyy-mm-dd; appending a time makes Timestamp.valueOf
			// accept them, and a value in any other shape makes it throw, which the outer catch
			// never sees because this runs before the try.
			beginDate = beginDate + " 00:00:00.0";
			filterInfo.getFilterItems().add(new FilterItemInfo("sentTime", Timestamp.valueOf(beginDate), CompareType.GREATER_EQUALS));
			queryCount++;
		}
		// 发送日期止
		if (!StringUtil.isEmpty(endDate)) {
			// Uses the last tenth of a second of the day so the range includes the whole end date.
			endDate = endDate + " 23:59:59.9";
			filterInfo.getFilterItems().add(new FilterItemInfo("sentTime", Timestamp.valueOf(endDate), CompareType.LESS_EQUALS));
			queryCount++;
		}
		// Appends one mask slot for each optional filter, numbered in the order they were added;
		// with title and urgency given the mask reads " #0 and #1  and #2 and #3".
		for (int i = 0; i < queryCount; i++) {
			sb.append(" and #").append(i + 2);
		}
		filterInfo.setMaskString(sb.toString());
		entityViewInfo.setFilter(filterInfo);
		IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.tfv.app", "DocumentViewQuery");

		IQueryExecutor exec = null;
		IRowSet rowSet = null, countRowSet = null;
		try {
			exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
			// Overrides the enum translation that getQueryExecutor turned on, so urgency below is
			// read as its stored value.
			exec.option().isAutoTranslateEnum = false;
			logger.debug("executor search content count sql is:" + exec.getSQL());
			// The first run fetches every matching row only to count them; total is the number of
			// rows walked.
			countRowSet = exec.executeQuery();
			while (countRowSet.next()) {
				total++;
				logger.debug("record total is" + total);
			}
			// Integer division rounds up to whole pages: 25 rows at page size 10 gives (24/10)+1 =
			// 3, and 0 rows gives (-1/10)+1 = 1, so there is always at least one page. A page size
			// of 0 raises ArithmeticException, caught below with nothing written to the response.
			totalPage = ((total - 1) / pageSize) + 1;
			logger.debug("total page is:" + totalPage);
			// Clamps the requested page into 1..totalPage, so asking for page 9 of 3 returns page
			// 3.
			if (pageNo > totalPage)
				pageNo = totalPage;
			if (pageNo <= 0)
				pageNo = 1;
			SorterItemInfo sorterItemInfo = new SorterItemInfo(orderByField);
			sorterItemInfo.setSortType(SortType.getEnum(orderType));
			// The sorter is added to the same view object the executor was given, after the count
			// query has run.
			entityViewInfo.getSorter().add(sorterItemInfo);

			logger.debug("executor search content sql is:" + exec.getSQL());
			// Second run returns one page: page 3 at size 10 starts at offset 20 and reads up to
			// 10 rows.
			rowSet = exec.executeQuery((pageNo - 1) * pageSize, pageSize);
			List<DocumentViewDTO> list = new ArrayList<DocumentViewDTO>();
			if (rowSet != null) {
				while (rowSet.next()) {
					DocumentViewDTO documentViewDTO = new DocumentViewDTO();
					documentViewDTO.setDocViewId(rowSet.getString("id"));
					documentViewDTO.setTitle(rowSet.getString("title"));
					// 丢弃秒、毫秒
					documentViewDTO.setSendTime(rowSet.getString("sentTime").substring(0, 16));
					documentViewDTO.setUrgency(rowSet.getString("urgency"));
					documentViewDTO.setDisplaySize(rowSet.getString("displaySize"));
					list.add(documentViewDTO);
				}
			}
			PagingResult<DocumentViewDTO> pagingResult = new PagingResult<DocumentViewDTO>();
			// The response echoes the incoming paging parameters, not the clamped pageNo computed
			// above.
			pagingResult.setPagingParam(pagingParam);
			pagingResult.setTotalCount(total);
			pagingResult.setRecords(list);
			writePagingResult(pagingResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ajax form of the receiver lookup: reports success only when at least one name was found and
	 * sends the names joined by ';'.
	 */
	public void getReceivers() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String docViewId = getRequest().getParameter("docViewId");
		StringBuffer receivers = new StringBuffer();
		StringBuffer sql = new StringBuffer();
		boolean succ = false;
		LocalErr localErr = null;
		// 拼SQL语句
		sql.append(" select \"us\".fname_l2 as name ");
		sql.append(" from T_TFV_DocViewReceivers as \"fr\" inner join ");
		sql.append(" T_BD_Person as \"us\" on \"fr\".FPersonID=\"us\".fid ");
		// Names are ordered by the receiver's person flag, and docViewId is bound as a parameter.
		sql.append(" where \"fr\".FDocViewID = ? order by FPersonFlag ASC");
		try {
			IRowSet rowSet = DbUtil.executeQuery(ctx, sql.toString(), new String[] { docViewId });
			if (rowSet != null) {
				while (rowSet.next()) {
					receivers.append(rowSet.getString("name")).append(";");
				}
			}
		} catch (BOSException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// 去掉最后一个分号
		int index = receivers.lastIndexOf(";");
		if (index > 0)
			succ = true;
		// localErr is always null here, since query errors are only printed.
		writeAjaxData(succ, localErr, index >= 0 ? receivers.substring(0, index).toString() : "");
	}
	
	/**
	 * Same query as the ajax handler but returns the joined names directly, and an empty string
	 * when there are none or the query fails; docViewDetail uses it for the receiver field.
	 */
	public String getReceivers(String docViewId) {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		StringBuffer receivers = new StringBuffer();
		StringBuffer sql = new StringBuffer();
		// 拼SQL语句
		sql.append(" select \"us\".fname_l2 as name ");
		sql.append(" from T_TFV_DocViewReceivers as \"fr\" inner join ");
		sql.append(" T_BD_Person as \"us\" on \"fr\".FPersonID=\"us\".fid ");
		sql.append(" where \"fr\".FDocViewID = ? order by FPersonFlag ASC");
		try {
			IRowSet rowSet = DbUtil.executeQuery(ctx, sql.toString(), new String[] { docViewId });
			if (rowSet != null) {
				while (rowSet.next()) {
					receivers.append(rowSet.getString("name")).append(";");
				}
			}
		} catch (BOSException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// 去掉最后一个分号
		int index = receivers.lastIndexOf(";");
		if (index < 0)
			return "";
		return receivers.substring(0, index).toString();
	}

	/**
	 * 删除我的送阅箱
	 */
	public void deleteDocView() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String sendStatus = getRequest().getParameter("sendStatus");
		String ids = getRequest().getParameter("ids");
		// ids is a comma-separated list and must be present, since split is called on it directly.
		String[] idsArr = ids.split(",");
		IDocumentView documentView = null;
		boolean succ = false;
		LocalErr localErr = null;
		IFMEService service = FMEServiceFactory.getServiceInstance(ctx);
		try {
			documentView = DocumentViewFactory.getLocalInstance(ctx);
			// Every id is checked before anything is deleted, so one document not sent by the
			// caller rejects the whole batch and nothing changes.
			for (String id : idsArr) {
				if (!isSender(ctx, documentView.getDocumentViewInfo(new ObjectUuidPK(id)))) {
					writeAjaxData(false, localErr, null);
					return;
				}
			}
			if ("draft".equals(sendStatus)) { // 草稿
				for (String id : idsArr) {
					documentView.delete(new ObjectUuidPK(id));
				}
				//删除附件
				service.deleteFile(idsArr);
				succ = true;
			} else if ("sended".equals(sendStatus)) { // 已发
				for (String id : idsArr) {
					// While any receiver still holds the document, it is only marked DELETED so
					// that receivers keep access; otherwise the record and its files are removed.
					if (hasNoDeleteReceivers(ctx, id)) { // 存在未删除接收人
						DocumentViewInfo docViewInfo = documentView
								.getDocumentViewInfo(new ObjectUuidPK(id));
						// 修改为已删除状态
						docViewInfo.setStatus(DVCommonStatusEnum.DELETED);
						documentView.update(new ObjectUuidPK(id), docViewInfo);						
					} else {
						documentView.delete(new ObjectUuidPK(id));						
						//删除附件
						service.deleteFile(new String[] { id });
					}
				}
				// A sendStatus other than draft or sended deletes nothing and answers with succ
				// false and no error.
				succ = true;
			}
		} catch (BOSException e) {
			e.printStackTrace();
			localErr = handleErr(e);
			succ = false;
		} catch (EASBizException e) {
			e.printStackTrace();
			localErr = handleErr(e);
			succ = false;
		} catch (SQLException e) {
			e.printStackTrace();
			localErr = handleErr(e);
			succ = false;
		}
		writeAjaxData(succ, localErr, null);
	}
	
	/**
	 * 显示文档详情
	 */
	public void docViewDetail() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String id = getRequest().getParameter("id");
		String sendType = getRequest().getParameter("sendType");
		IDocumentView documentView = null;
		DocumentViewDTO info = new DocumentViewDTO();
		boolean succ = false;
		LocalErr localErr = null;
		try {
			documentView = DocumentViewFactory.getLocalInstance(ctx);
			DocumentViewInfo docViewInfo = documentView.getDocumentViewInfo(new ObjectUuidPK(id));
			// Anyone who is neither sender nor receiver gets a failure response carrying the
			// still-empty DTO.
			if (!isSender(ctx, docViewInfo) && !isReceiver(ctx, docViewInfo)) {
				writeAjaxData(false, localErr, info);
				return;
			}
			info.setDocViewId(docViewInfo.getId().toString());
			info.setTitle(docViewInfo.getTitle());
			info.setUrgency(docViewInfo.getUrgency().getAlias());
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			info.setSendTime(sdf.format(docViewInfo.getSentTime()));
			info.setSendPersonName(PersonFactory.getLocalInstance(ctx).getPersonInfo(
					new ObjectUuidPK(docViewInfo.getSendPerson().getId().toString())).getName());
			info.setReceverName(getReceivers(id));
			info.setIsMarkView(String.valueOf(docViewInfo.isIsMarkView()));
			info.setIsSendMsg(String.valueOf(docViewInfo.isIsSendMsg()));
			info.setIsSendUrgentMsg(String.valueOf(docViewInfo.isIsSendUrgentMsg()));			
			// When an attachment is linked to the document, its bytes become the body, decoded
			// with the platform default charset; otherwise the document's stored text is used.
			if(existsAttachmentId(ctx, docViewInfo.getId().toString())){
				AttachmentInfo attachInfo = getAttacheByBizID(ctx, docViewInfo.getId().toString());
				if(attachInfo != null) {
					if (null != attachInfo.getFile()) {
						info.setBodyContent(new String(attachInfo.getFile()));
					}
				}
			} else {
				info.setBodyContent(docViewInfo.getText());
			}
			if ("receive".equals(sendType)) { //收件箱详情
				String viewState = getRequest().getParameter("viewState");
				// 是否阅读过，阅读过则不修改状态
				if ("unview".equals(viewState))
					setReceiverViewStatus(ctx, docViewInfo);
			} else if ("sended".equals(sendType)){				
				// The sent-box view adds read-status lists; setReadStatus does nothing unless the
				// document asks for view tracking.
				setReadStatus(docViewInfo, info);
			}
			succ = true;
		} catch (BOSException e) {
			e.printStackTrace();
			localErr = handleErr(e);
			succ = false;
		} catch (EASBizException e) {
			e.printStackTrace();
			localErr = handleErr(e);
			succ = false;
		} 
		writeAjaxData(succ, localErr, info);
	}

	/**
	 * Fills the read and unread name lists when the document has view tracking on; each viewed
	 * receiver appears as "name(yyyy-MM-dd HH:mm)", and both lists are joined by ';'.
	 */
	private void setReadStatus(DocumentViewInfo docView, DocumentViewDTO info) {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		if (docView != null && docView.isIsMarkView()) {
			DocumentViewReceiversCollection receivers = docView.getReceivers();
			IPerson ipreson;
			try {
				ipreson = PersonFactory.getLocalInstance(ctx);
				if (receivers != null) {
					int size = receivers.size();
					StringBuffer hasRead = new StringBuffer(); // 已读用户以及时间
					StringBuffer notRead = new StringBuffer(); // 未读用户
					DocumentViewReceiversInfo receiverInfo;
					for (int i = 0; i < size; i++) {
						receiverInfo = receivers.get(i);
						// Receivers in neither VIEWED nor UNVIEW status are left out of both
						// lists.
						if (DVCommonStatusEnum.VIEWED.equals(receiverInfo.getViewStatus())) {
							Timestamp tempTime = receiverInfo.getViewTime();
							DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
							String personName = ipreson.getPersonInfo(new ObjectUuidPK(receiverInfo.getPerson().getId().toString())).getName();
							hasRead.append(personName).append("(").append(format.format(tempTime)).append(")").append(";");
						} else if (DVCommonStatusEnum.UNVIEW.equals(receiverInfo.getViewStatus())) {
							String personName = ipreson.getPersonInfo(
									new ObjectUuidPK(receiverInfo.getPerson().getId().toString())).getName();
							notRead.append(personName).append(";"); 
						}
					}
					String personOfHasRead = hasRead.toString();
					String personOfNotRead = notRead.toString();
					// Strips the trailing separator: "A(2020-01-02 09:30);B" plus ";" yields the
					// list without its last semicolon; an empty list stays empty.
					if (personOfHasRead.lastIndexOf(";") > 0)
						personOfHasRead = personOfHasRead.substring(0, personOfHasRead.lastIndexOf(";"));
					if (personOfNotRead.lastIndexOf(";") > 0)
						personOfNotRead = personOfNotRead.substring(0, personOfNotRead.lastIndexOf(";"));
					info.setPersonOfHasRead(personOfHasRead);
					info.setPersonOfNotRead(personOfNotRead);
				}
			} catch (BOSException e) {
				e.printStackTrace();
			} catch (EASBizException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Marks the current person's receiver row as viewed, with a time truncated to the second;
	 * drafts and unsaved documents are skipped.
	 */
	private void setReceiverViewStatus(Context ctx, DocumentViewInfo model) {
		// 如果文档为空，则退出
		if (model == null || model.getId() == null)
			return;
		// 草稿状态，则退出操作
		if (DVCommonStatusEnum.DRAFT.equals(model.getStatus()))
			return;
		DocumentViewReceiversCollection receiversCols = model.getReceivers();
		if (receiversCols != null) {
			// 遍历接收人
			Iterator ite = receiversCols.iterator();
			// The current person is compared to each receiver by id string.
			PersonInfo currentPerson = this.getUserInfo(ctx).getPerson();

			while (ite.hasNext()) {
				DocumentViewReceiversInfo tempReceiverInfo = (DocumentViewReceiversInfo) ite.next();
				// 如果接收人为当前用户
				PersonInfo tempPerson = tempReceiverInfo.getPerson();
				if (tempPerson != null && currentPerson != null
						&& tempPerson.getId().toString().equals(currentPerson.getId().toString())) {
					// 如果不是未阅读状态，则退出处理
					if (!DVCommonStatusEnum.UNVIEW.equals(tempReceiverInfo.getViewStatus()))
						return;
					tempReceiverInfo.setViewStatus(DVCommonStatusEnum.VIEWED);
					tempReceiverInfo.setViewTime(this.getTime());
					try {
						// The update is written per receiver row; a failure is only printed, so
						// the detail request still reports success.
						DocumentViewReceiversFactory.getLocalInstance(ctx).update(
								new ObjectUuidPK(tempReceiverInfo.getId()), tempReceiverInfo);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 判断当前文档是否有一个或多个附件，如果有，则返回true。反之，false。
	 */
	private boolean existsAttachmentId(Context ctx, String documentViewID) {
		boolean isExist = false;
		try {
			IBoAttchAsso boAtt = BoAttchAssoFactory.getLocalInstance(ctx);
			String oql = "select attachment.id where boID='" + documentViewID + "';";
			isExist = boAtt.exists(oql);
		} catch (BOSException e) {
			logger.error(e.getMessage());
		} catch (EASBizException e) {
			logger.error(e.getMessage());
		}
		return isExist;
	}

	/**
	 * 通过业务id，获取关联的正文或附件文件内容
	 */
	private AttachmentInfo getAttacheByBizID(Context ctx, String seleID) {
		AttachmentInfo attachInfo = null;
		try {
			BOSUuid attachID = getAttachBOSId(ctx, seleID);
			attachInfo = (AttachmentInfo) AttachmentFactory.getLocalInstance(ctx).getValue(new ObjectUuidPK(attachID));
			if (attachInfo.getFile() == null) {
				byte[] files = AttachmentManagerFacadeFactory.getRemoteInstance().downLoad(attachID.toString());
				attachInfo.setFile(files);
			}
		} catch (BOSException e) {
			logger.error(e.getMessage());
		} catch (EASBizException e) {
			logger.error(e.getMessage());
		}
		return attachInfo;
	}

	/**
	 * 获取业务实体所关联的附件BosId
	 */
	private BOSUuid getAttachBOSId(Context ctx, String seleID) {
		BOSUuid attachID = null;
		IBoAttchAsso boAtt = null;
		BoAttchAssoInfo info = null;
		BoAttchAssoCollection cols = null;
		EntityViewInfo ev = new EntityViewInfo();
		FilterInfo filter = new FilterInfo();
		filter.getFilterItems().add(new FilterItemInfo("boID", seleID, CompareType.EQUALS));
		filter.setMaskString(" #0 ");
		ev.setFilter(filter);
		try {
			boAtt = BoAttchAssoFactory.getLocalInstance(ctx);
			cols = boAtt.getBoAttchAssoCollection(ev);
			if (cols != null && cols.size() > 0) {
				info = cols.get(0);
			}
			if (info == null) {
				return null;
			}
			attachID = info.getAttachment().getId();
		} catch (BOSException e) {
			logger.error(e.getMessage());
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return attachID;
	}

	/**
	 * Returns true when at least one receiver row of the document still has status "availability",
	 * meaning some receiver has not deleted it; query errors go to the caller.
	 */
	private boolean hasNoDeleteReceivers(Context ctx, String docViewID) throws BOSException, SQLException {
		// 存在未删除接收人
		boolean hasNoDeleteReceivers = true;
		StringBuffer sql = new StringBuffer();
		sql.append(" select \"rec\".fid from T_TFV_DocViewReceivers as \"rec\" ");
		sql.append(" inner join T_TFV_DocumentView as \"doc\" on \"rec\".fdocviewid=\"doc\".fid ");
		sql.append(" where \"rec\".fstatus = ? and \"doc\".fid=?");
		IRowSet rowSet = DbUtil.executeQuery(ctx, sql.toString(), new String[] { "availability", docViewID });
		if (rowSet != null && rowSet.next()) {
			hasNoDeleteReceivers = true;
		} else {
			hasNoDeleteReceivers = false;
		}
		return hasNoDeleteReceivers;
	}

	/**
	 * Returns the ids of documents sent to the given person as a quoted, comma-separated list,
	 * e.g. 'a','b', for the INNER filter in myboxList. It returns null when none match or the
	 * query fails.
	 */
	private String transUser(String userId) {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		int i = 0;
		StringBuffer temp = null;
		String sql = " SELECT  distinct fdocviewid  FROM T_TFV_DocViewReceivers where fpersonid= ? ";
		try {
			IRowSet rowSet = DbUtil.executeQuery(ctx, sql, new String[] { userId });
			if (rowSet != null) {
				temp = new StringBuffer();
				while (rowSet.next()) {
					if (i == 0) {
						temp.append("'").append(rowSet.getString("fdocviewid")).append("'");
					} else {
						temp.append(",'").append(rowSet.getString("fdocviewid")).append("'");
					}
					i++;
				}
			}
		} catch (BOSException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (i > 0) {
			return temp.toString();
		}
		return null;
	}

	/**
	 * Binds the view to a new executor for the given query and turns on zero-ignoring and enum
	 * translation; callers may override these options afterwards, as myboxList does.
	 */
	private IQueryExecutor getQueryExecutor(IMetaDataPK queryPK, EntityViewInfo viewInfo, Context context) throws Exception {
		IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(context, queryPK);
		exec.setObjectView(viewInfo);
		exec.option().isAutoIgnoreZero = true;
		exec.option().isAutoTranslateEnum = true;
		return exec;
	}

	private UserInfo getUserInfo(Context ctx) {
		return ContextUtil.getCurrentUserInfo(ctx);
	}

	/**
	 * True only when the document has a sender, the user has a person, and their ids match as
	 * strings.
	 */
	private boolean isSender(Context ctx, DocumentViewInfo docViewInfo) {
		PersonInfo currentPerson = getUserInfo(ctx).getPerson();
		return docViewInfo != null && docViewInfo.getSendPerson() != null && currentPerson != null
				&& docViewInfo.getSendPerson().getId().toString().equals(currentPerson.getId().toString());
	}

	/**
	 * Scans the receiver rows and returns true on the first whose person id equals the current
	 * person's.
	 */
	private boolean isReceiver(Context ctx, DocumentViewInfo docViewInfo) {
		PersonInfo currentPerson = getUserInfo(ctx).getPerson();
		if (docViewInfo == null || currentPerson == null || docViewInfo.getReceivers() == null)
			return false;
		DocumentViewReceiversCollection receivers = docViewInfo.getReceivers();
		for (int i = 0; i < receivers.size(); i++) {
			PersonInfo person = receivers.get(i).getPerson();
			if (person != null && person.getId().toString().equals(currentPerson.getId().toString()))
				return true;
		}
		return false;
	}

	/**
	 * Returns the current time with milliseconds cleared, so 12:00:05.678 becomes 12:00:05.000;
	 * used as the view time of a receiver row.
	 */
	private Timestamp getTime() {
		Date date = new Date();
		long time = date.getTime();
		Calendar d = Calendar.getInstance();
		d.setTime(new Timestamp(time));
		d.set(Calendar.MILLISECOND, 0);
		Timestamp createtime = new java.sql.Timestamp(d.getTime().getTime());
		return createtime;
	}
}
