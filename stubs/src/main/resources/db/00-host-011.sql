-- Host stand-in (011 meeting rooms): meeting applications with their attendants and agenda, summaries with their
-- attendants and copy-to persons, rooms and the control units they are shared with, meeting types, settings and room
-- administrators; the document exchange a summary's Word body is uploaded to; bill types, bill mapping rules (a meeting
-- application pushes to a summary) and their relations; the approval processes meetings and summaries can name.
CREATE TABLE IF NOT EXISTS T_MRM_MRApply (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FName_l2 VARCHAR(255), FState INT, FImpDegree INT,
  FRemark VARCHAR(2000), FApplyProcess VARCHAR(2000), FContactPhone VARCHAR(40), FStartTime TIMESTAMP, FEndTime TIMESTAMP,
  FSubmitEmail BOOLEAN, FSubmitSMS BOOLEAN, FSubmitMessage BOOLEAN, FLaterEmail BOOLEAN, FLaterSMS BOOLEAN, FLaterMessage BOOLEAN,
  FAddressID VARCHAR(44), FMrTypeID VARCHAR(44), FCUID VARCHAR(44), FApplierID VARCHAR(44), FCompereID VARCHAR(44), FApplyUnitID VARCHAR(44),
  FCreatorID VARCHAR(44), FCreateTime TIMESTAMP, FLastUpdateUserID VARCHAR(44), FLastUpdateTime TIMESTAMP);
CREATE TABLE IF NOT EXISTS T_MRM_MRApplyMRAttendant (FID VARCHAR(44) PRIMARY KEY, FParentID VARCHAR(44), FAttendantID VARCHAR(44));
CREATE TABLE IF NOT EXISTS T_MRM_MRApplyMRAgenda (FID VARCHAR(44) PRIMARY KEY, FParentID VARCHAR(44), FName_l2 VARCHAR(255), FCompere VARCHAR(255),
  FTime VARCHAR(80));
CREATE TABLE IF NOT EXISTS T_MRM_MRSummary (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FName_l2 VARCHAR(255), FState INT, FPigState INT,
  FStartTime TIMESTAMP, FEndTime TIMESTAMP, FFileName VARCHAR(255), FSourceBillID VARCHAR(44), FSummaryProcess VARCHAR(80), FDocEntity VARBINARY,
  FAddressID VARCHAR(44), FMrTypeID VARCHAR(44), FCUID VARCHAR(44), FCompereID VARCHAR(44), FRecorderID VARCHAR(44),
  FCreatorID VARCHAR(44), FCreateTime TIMESTAMP, FLastUpdateUserID VARCHAR(44), FLastUpdateTime TIMESTAMP);
CREATE TABLE IF NOT EXISTS T_MRM_MRSummaryMRAttendant (FID VARCHAR(44) PRIMARY KEY, FParentID VARCHAR(44), FAttendantID VARCHAR(44));
CREATE TABLE IF NOT EXISTS T_MRM_MRSummaryMRApplyCC (FID VARCHAR(44) PRIMARY KEY, FParentID VARCHAR(44), FCcID VARCHAR(44));
CREATE TABLE IF NOT EXISTS T_MRM_MeetingRoom (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FName_l2 VARCHAR(255), FSeatCount INT,
  FAddress VARCHAR(255), FDescription VARCHAR(1000), FEquipment VARCHAR(1000), FApplyProcess VARCHAR(80), FShareCUNameList VARCHAR(255),
  FEnableState INT, FContactID VARCHAR(44), FContactTwoID VARCHAR(44), FCUID VARCHAR(44),
  FCreatorID VARCHAR(44), FCreateTime TIMESTAMP, FLastUpdateUserID VARCHAR(44), FLastUpdateTime TIMESTAMP);
CREATE TABLE IF NOT EXISTS T_MRM_MeetingRoomShareCU (FID VARCHAR(44) PRIMARY KEY, FParentID VARCHAR(44), FShareCUID VARCHAR(44));
CREATE TABLE IF NOT EXISTS T_MRM_MeetingType (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FName_l2 VARCHAR(255), FSummaryProcess VARCHAR(80),
  FEnableState INT, FCUID VARCHAR(44), FCreatorID VARCHAR(44), FCreateTime TIMESTAMP, FLastUpdateUserID VARCHAR(44), FLastUpdateTime TIMESTAMP);
CREATE TABLE IF NOT EXISTS T_MRM_MeetingSetting (FID VARCHAR(44) PRIMARY KEY, FKey VARCHAR(80), FValue VARCHAR(255), FType INT, FCUID VARCHAR(44),
  FControlUnitID VARCHAR(44));
CREATE TABLE IF NOT EXISTS T_MRM_MRAdmin (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FMrApplyAdminID VARCHAR(44), FCUID VARCHAR(44),
  FControlUnitID VARCHAR(44), FCreatorID VARCHAR(44), FCreateTime TIMESTAMP, FLastUpdateUserID VARCHAR(44), FLastUpdateTime TIMESTAMP);
CREATE TABLE IF NOT EXISTS T_CP_DocExchange (FID VARCHAR(255) PRIMARY KEY, FEntity VARBINARY);
CREATE TABLE IF NOT EXISTS T_BOT_BillType (FID VARCHAR(44) PRIMARY KEY, FName_l2 VARCHAR(255), FTableName VARCHAR(80));
CREATE TABLE IF NOT EXISTS T_BOT_Mapping (FID VARCHAR(44) PRIMARY KEY, FName_l2 VARCHAR(255), FAlias VARCHAR(255), FSrcObjectType VARCHAR(44),
  FDestObjectType VARCHAR(44), FIsTempSave INT DEFAULT 0, FExtRuleFilter VARCHAR(2000), FExtRuleOrgID VARCHAR(44));
CREATE TABLE IF NOT EXISTS T_BOT_Relation (FID VARCHAR(44) PRIMARY KEY, FSrcObjectID VARCHAR(44), FDestObjectID VARCHAR(44), FBOTMappingID VARCHAR(44),
  FIsEffected INT);

MERGE INTO T_BOT_BillType (FID, FName_l2, FTableName) KEY(FID) VALUES ('MRAP', '会议申请', 'T_MRM_MRApply');
MERGE INTO T_BOT_BillType (FID, FName_l2, FTableName) KEY(FID) VALUES ('MRSU', '会议纪要', 'T_MRM_MRSummary');
MERGE INTO T_BOT_Mapping (FID, FName_l2, FAlias, FSrcObjectType, FDestObjectType, FIsTempSave) KEY(FID)
  VALUES ('bot-mrapply-mrsummary', 'MRApply to MRSummary', '会议申请生成会议纪要', 'MRAP', 'MRSU', 1);
MERGE INTO T_WFD_ProcessDef (FID, FName_l2, FBizPackage, FBizName, FOperation) KEY(FID) VALUES ('wf-mrm-apply', '会议申请审批', 'com.dornemex.eas.cp.mrm', 'MRApply', 'submit');
MERGE INTO T_WFD_ProcessDef (FID, FName_l2, FBizPackage, FBizName, FOperation) KEY(FID) VALUES ('wf-mrm-summary', '会议纪要审批', 'com.dornemex.eas.cp.mrm', 'MRSummary', 'submit');
