-- Host stand-in (005 content management): host tables behind the CM business objects and queries that only the host
-- owns (comments, templates, related documents), workflow assignments and process definitions, the document
-- editor setting, and the org units' leaf flag the publish-range query reads.
CREATE TABLE IF NOT EXISTS T_CM_Comment (FID VARCHAR(44) PRIMARY KEY, FContentID VARCHAR(44), FCommentTitle VARCHAR(500), FCommentContent VARCHAR(4000),
  FScore INT, FState INT, FCommentTime TIMESTAMP, FControlUnitID VARCHAR(44), FCreatorID VARCHAR(44), FCreateTime TIMESTAMP,
  FLastUpdateUserID VARCHAR(44), FLastUpdateTime TIMESTAMP);
CREATE TABLE IF NOT EXISTS T_CM_Template (FID VARCHAR(44) PRIMARY KEY, FTitle VARCHAR(255), FDesc VARCHAR(1000), FContent VARCHAR(1000000));
CREATE TABLE IF NOT EXISTS T_CM_RelateDoc (FID VARCHAR(44) PRIMARY KEY, FContentID VARCHAR(44), FTitle VARCHAR(500), FUrl VARCHAR(1000));
CREATE TABLE IF NOT EXISTS T_WFR_Assign (FID VARCHAR(44) PRIMARY KEY, FAssignID VARCHAR(44), FBizObjID VARCHAR(44), FPersonUserID VARCHAR(44),
  FCreatedTime TIMESTAMP);
CREATE TABLE IF NOT EXISTS T_WFR_AssignDetail (FID VARCHAR(44) PRIMARY KEY, FAssignID VARCHAR(44), FBizObjID VARCHAR(44), FPersonUserID VARCHAR(44),
  FCreatedTime TIMESTAMP);
CREATE TABLE IF NOT EXISTS T_WFR_AssignHst (FID VARCHAR(44) PRIMARY KEY, FAssignID VARCHAR(44), FBizObjID VARCHAR(44), FPersonUserID VARCHAR(44),
  FCreatedTime TIMESTAMP);
-- workflow process definitions offered for a business object's operation (e.g. com.dornemex.eas.cp.eip.cm / CMPublish / post)
CREATE TABLE IF NOT EXISTS T_WFD_ProcessDef (FID VARCHAR(44) PRIMARY KEY, FName_l2 VARCHAR(255), FBizPackage VARCHAR(255), FBizName VARCHAR(80),
  FOperation VARCHAR(80), FControlUnitID VARCHAR(44));
-- a control unit's document editor setting (FID is the control unit's id)
CREATE TABLE IF NOT EXISTS T_CP_DocumentControlSetting (FID VARCHAR(44) PRIMARY KEY, FFileType VARCHAR(10), FIsForced INT DEFAULT 0);
ALTER TABLE T_ORG_Admin ADD COLUMN IF NOT EXISTS FIsLeaf INT DEFAULT 1;
UPDATE T_ORG_Admin a SET FIsLeaf = CASE WHEN EXISTS (SELECT 1 FROM T_ORG_Admin c WHERE c.FParentID = a.FID) THEN 0 ELSE 1 END;
-- host master data the column form and publish range pick from (no portal page creates EAS roles or process definitions)
MERGE INTO T_PM_Role (FID, FNumber, FName_l2) KEY(FID) VALUES ('fZpJP9n6Trmu9PVXcCQuMVJPTEU=', 'R-CM-EDIT', 'Content editors');
MERGE INTO T_PM_Role (FID, FNumber, FName_l2) KEY(FID) VALUES ('XgRS3mmvTiiurrPvej728VJPTEU=', 'R-CM-READ', 'Content readers');
MERGE INTO T_WFD_ProcessDef (FID, FName_l2, FBizPackage, FBizName, FOperation) KEY(FID) VALUES ('wf-cm-publish', 'Content approval', 'com.dornemex.eas.cp.eip.cm', 'CMPublish', 'post');
-- the host parameter that lets content news be pushed to the cloud light app (set in the host's parameter pages)
MERGE INTO T_BAS_Param (FID, FNumber, FValue) KEY(FID) VALUES ('param-xtnews', 'XTNews', 'true');
-- Cora (cm005) is a content editor, whose role may also show or hide comments; Rolf (reader) a content reader
MERGE INTO T_BD_Person (FID, FNumber, FName_l2, FCell, FNCell, FControlUnitID, FEmployeeTypeID) KEY(FID) VALUES
 ('Y20wMDUtcGVyc29uLTAwMVBFUlM=', 'C005', 'Cora Content', '13900000005', '13900000005', 'RZN7j0zyTjkvSKyZgr4FTk9SR1U=', 'et-in-service'),
 ('cmVhZGVyLXBlcnNvbi0wMVBFUlM=', 'C006', 'Rolf Reader', NULL, NULL, 'RZN7j0zyTjkvSKyZgr4FTk9SR1U=', 'et-in-service');
MERGE INTO T_PM_User (FID, FNumber, FName_l2, FPassword, FPersonID, FDefOrgUnitID) KEY(FID) VALUES
 ('Y20wMDUtdXNlci0wMDAwMVVTRVI=', 'cm005', 'Cora', 'cm005', 'Y20wMDUtcGVyc29uLTAwMVBFUlM=', 'GQ6aqPpxWXXVYyAHD5W3GU9SR1U='),
 ('cmVhZGVyLXVzZXItMDAwMVVTRVI=', 'reader', 'Rolf Reader', 'reader', 'cmVhZGVyLXBlcnNvbi0wMVBFUlM=', 'GQ6aqPpxWXXVYyAHD5W3GU9SR1U=');
MERGE INTO T_PM_UserRoleOrg (FID, FUserID, FRoleID) KEY(FID) VALUES ('uro-cora-editor', 'Y20wMDUtdXNlci0wMDAwMVVTRVI=', 'fZpJP9n6Trmu9PVXcCQuMVJPTEU='),
 ('uro-rolf-reader', 'cmVhZGVyLXVzZXItMDAwMVVTRVI=', 'XgRS3mmvTiiurrPvej728VJPTEU=');
MERGE INTO T_PM_PermItem (FID, FName) KEY(FID) VALUES ('pi-cm-comment', 'cm_updatecommentstate_showorhidden');
MERGE INTO T_PM_RolePerm (FID, FRoleID, FPermItemID) KEY(FID) VALUES ('rp-cm-comment', 'fZpJP9n6Trmu9PVXcCQuMVJPTEU=', 'pi-cm-comment');
