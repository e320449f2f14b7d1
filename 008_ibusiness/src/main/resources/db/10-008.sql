-- 008_ibusiness: favourite query solutions of a user on a page (entity BusinessFavorite), and the definition of the
-- query-solution chart portlet (app "plt_ibusiness"), which publishPortlet looks up by app and portlet name.
CREATE TABLE IF NOT EXISTS T_JP_BusinessFavorite (FId VARCHAR(44) PRIMARY KEY, FCreator VARCHAR(44), FCreateTime TIMESTAMP,
  FLastUpdater VARCHAR(44), FLastUpdateTime TIMESTAMP, FBusinessId VARCHAR(44), FPageId VARCHAR(44), FUserId VARCHAR(44), FRunCount INT);
MERGE INTO T_JP_PortletApp (FId, FCreateTime, FName, FDescription, FContextPath, FStatus, FResLevel) KEY(FId)
  VALUES ('6b1f0c52-0d1e-4a8e-9c1a-008000000000', CURRENT_TIMESTAMP, 'plt_ibusiness', '{"zh_TW":"plt_ibusiness","zh_CN":"plt_ibusiness","en":"plt_ibusiness"}', '/portal', 'ENABLE', 'SYS');
MERGE INTO T_JP_PortletDefinition (FId, FCreateTime, FPortletAppId, FAppName, FPortletName, FDisplayName, FDescription, FPreferences, FSupports, FKeywords, FPortletType, FCopy, FStatus, FPermViewCtrl, FResLevel) KEY(FId)
  VALUES ('6b1f0c52-0d1e-4a8e-9c1a-008000000001', CURRENT_TIMESTAMP, '6b1f0c52-0d1e-4a8e-9c1a-008000000000', 'plt_ibusiness', 'QueryProgramChartsPortlet', '{"en":"Query-solution chart","zh_CN":"查询方案图表","zh_TW":"查詢方案圖表"}', '{"en":"Query-solution chart","zh_CN":"查询方案图表","zh_TW":"查詢方案圖表"}', '{"preferences":[{"name":"chartName","values":[""]},{"name":"bizBill","values":[""]},{"name":"queryProgram","values":[""]},{"name":"chartType","values":[""]},{"name":"groupField","values":[""]},{"name":"tjField","values":[""]},{"name":"tjType","values":[""]}]}', '{"mimeType":"text/html","portletModes":["VIEW","EDIT","HELP"],"windowStates":["NORMAL"]}', ',plt_ibusiness,', 'NORMAL', 0, 'ENABLE', 0, 'SYS');
-- Host metadata the charts and favourites read, which the ERP holds and no portal form makes: 011's meeting-room
-- list UI bound to its query (rooms are made on 011's room form), the query's filter fields, and two saved query
-- solutions: the administrator's own (all rooms) and one of his org unit (rooms in the north).
MERGE INTO T_MD_UIDataObject (FID, FUIName, FName_l2, FType) KEY(FID)
  VALUES ('6b1f0c52-0d1e-4a8e-9c1a-008000000010', 'com.dornemex.eas.cp.mrm.client.MeetingRoomListUI', 'mainQuery', 'com.dornemex.eas.cp.mrm.app.MeetingRoomQuery');
MERGE INTO T_MD_QueryField (FID, FQueryName, FName_l2, FDisplayName, FMappingFieldType, FSeq, FExtendedProperties) KEY(FID) VALUES
  ('6b1f0c52-0d1e-4a8e-9c1a-008000000011', 'com.dornemex.eas.cp.mrm.app.MeetingRoomQuery', 'name', 'Name', 'VARCHAR', 1, 'isCommonQueryFilter=true'),
  ('6b1f0c52-0d1e-4a8e-9c1a-008000000012', 'com.dornemex.eas.cp.mrm.app.MeetingRoomQuery', 'address', 'Address', 'VARCHAR', 2, 'isCommonQueryFilter=true'),
  ('6b1f0c52-0d1e-4a8e-9c1a-008000000013', 'com.dornemex.eas.cp.mrm.app.MeetingRoomQuery', 'seatCount', 'Seats', 'INT', 3, 'isCommonQueryFilter=true');
MERGE INTO T_BAS_QuerySolution (FID, FName_l2, FParentUIName, FQueryName, FSolutionType, FUserID, FOrgUnitID, FEntityViewInfo) KEY(FID) VALUES
  ('6b1f0c52-0d1e-4a8e-9c1a-008000000020', 'All rooms', 'com.dornemex.eas.cp.mrm.client.MeetingRoomListUI', 'com.dornemex.eas.cp.mrm.app.MeetingRoomQuery',
   'USER_SOLUTION', '00000000-0000-0000-0000-00000000000013B7DE7F', NULL, NULL),
  ('6b1f0c52-0d1e-4a8e-9c1a-008000000021', 'North rooms', 'com.dornemex.eas.cp.mrm.client.MeetingRoomListUI', 'com.dornemex.eas.cp.mrm.app.MeetingRoomQuery',
   'ORG_SOLUTION', NULL, 'RZN7j0zyTjkvSKyZgr4FTk9SR1U=', 'where address = ''North''');
