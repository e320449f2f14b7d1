-- Host stand-in (017 web): data centers, attachments, single sign-on, cloud and login settings the web part's host calls use.
CREATE TABLE IF NOT EXISTS T_BAS_DataCenter (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FName_l2 VARCHAR(255), FDBName VARCHAR(80),
  FDBType VARCHAR(40), FLanguage VARCHAR(10), FVersion VARCHAR(40), FSolutionName VARCHAR(80), FDataSource VARCHAR(255));
MERGE INTO T_BAS_DataCenter (FID, FNumber, FName_l2, FDBName, FDBType, FLanguage, FVersion, FSolutionName, FDataSource) KEY(FID)
  VALUES ('dc-dnx', 'dnx', 'Dornemex', 'portaldb', 'H2', 'l2', '1.0', 'eas', '127.0.0.1:portaldb');

ALTER TABLE T_PM_User ADD COLUMN IF NOT EXISTS FUid VARCHAR(80);
-- the seeded users' ids in the cloud community
UPDATE T_PM_User SET FUid = 'dnx-' || FNumber WHERE FUid IS NULL AND FNumber IN ('administrator', 'user');
ALTER TABLE T_LOG_AppLog ADD COLUMN IF NOT EXISTS FUserID VARCHAR(44);

-- attachments of business objects, and the WPS version history
CREATE TABLE IF NOT EXISTS T_BAS_Attachment (FID VARCHAR(44) PRIMARY KEY, FAttachID VARCHAR(80), FAttachFID VARCHAR(44), FName_l2 VARCHAR(255),
  FSimpleName VARCHAR(40), FSize VARCHAR(40), FSizeInByte INT, FType VARCHAR(80), FFile VARBINARY, FIsShared BOOLEAN DEFAULT FALSE,
  FCreatorID VARCHAR(44), FCreateTime TIMESTAMP, FLastUpdateUserID VARCHAR(44), FLastUpdateTime TIMESTAMP);
CREATE TABLE IF NOT EXISTS T_BAS_BoAttchAsso (FID VARCHAR(44) PRIMARY KEY, FBoID VARCHAR(44), FAttachmentID VARCHAR(44), FAssoType VARCHAR(80));
CREATE TABLE IF NOT EXISTS T_BAS_AttachmentWPSHistroy (FID VARCHAR(44) PRIMARY KEY, FAttachmentID VARCHAR(44), FParentAttachmentID VARCHAR(44), FVersion INT);

-- single sign-on to Yunzhijia: its settings and the portal users' Yunzhijia ids
CREATE TABLE IF NOT EXISTS T_BAS_SSOTOYZJCONFIG (FID VARCHAR(44) PRIMARY KEY, FTYPE INT, FADDRESS VARCHAR(500), FSECRET VARCHAR(255),
  FLOGINTYPE VARCHAR(40), FCREATETIME TIMESTAMP);
CREATE TABLE IF NOT EXISTS T_PM_EASXTUSERMAP (FID VARCHAR(44) PRIMARY KEY, FUserNumber VARCHAR(80), FXTID VARCHAR(255));
MERGE INTO T_PM_EASXTUSERMAP (FID, FUserNumber, FXTID) KEY(FID) VALUES ('xt-user', 'user', 'yzj-uli');
MERGE INTO T_PM_EASXTUSERMAP (FID, FUserNumber, FXTID) KEY(FID) VALUES ('tEx1o4S09sEny2k06MAnlVhUVU0=', 'administrator', 'yzj-ada');

-- cloud access tokens, dialling codes, login settings, entity metadata
CREATE TABLE IF NOT EXISTS T_BAS_OfficialAccount (FID VARCHAR(44) PRIMARY KEY, FToken VARCHAR(4000), FCreatorID VARCHAR(44), FCreateTime TIMESTAMP);
CREATE TABLE IF NOT EXISTS T_BD_GlobalRoaming (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FName_l2 VARCHAR(255), FAreaCode VARCHAR(10));
MERGE INTO T_BD_GlobalRoaming (FID, FNumber, FName_l2, FAreaCode) KEY(FID) VALUES ('gr-cn', 'CN', 'China', '86');
MERGE INTO T_BD_GlobalRoaming (FID, FNumber, FName_l2, FAreaCode) KEY(FID) VALUES ('gr-de', 'DE', 'Germany', '49');
MERGE INTO T_BD_GlobalRoaming (FID, FNumber, FName_l2, FAreaCode) KEY(FID) VALUES ('gr-us', 'US', 'United States', '1');
CREATE TABLE IF NOT EXISTS T_BAS_GlobleLoginConfig (FID VARCHAR(44) PRIMARY KEY, FPrivacyStatement VARCHAR(10));
CREATE TABLE IF NOT EXISTS T_MD_EntityObject (FID VARCHAR(44) PRIMARY KEY, FBOSType VARCHAR(8), FName_l2 VARCHAR(255), FPackage VARCHAR(255),
  FWebEditUI VARCHAR(255), FIsDynamic VARCHAR(10));
MERGE INTO T_MD_EntityObject (FID, FBOSType, FName_l2, FPackage, FWebEditUI, FIsDynamic) KEY(FID)
  VALUES ('md-attachment', 'F4AF', 'Attachment', 'com.dornemex.eas.base.attachment.app', 'com.dornemex.eas.base.attachment.web.AttachmentEditUI', 'false');

-- a password policy (at least 8 characters) and a user under it whose password predates the policy
MERGE INTO T_PM_Security (FID, FNumber, FName_l2, FMinLength) KEY(FID) VALUES ('sec-min8', 'min8', 'At least 8 characters', 8);
MERGE INTO T_PM_User (FID, FNumber, FName_l2, FPassword, FDefOrgUnitID, FSecurityID) KEY(FID)
  VALUES ('cHdwb2xpY3ktdXNlci0wMVVTRVI=', 'pat', 'Pat Policy', 'abc', 'GQ6aqPpxWXXVYyAHD5W3GU9SR1U=', 'sec-min8');

-- the body file of 014's seeded canteen survey
MERGE INTO T_BAS_Attachment (FID, FName_l2, FFile) KEY(FID) VALUES ('sd14Body4', 'body.txt', X'5468652063616e7465656e207375727665792069732061747461636865642e');
MERGE INTO T_BAS_BoAttchAsso (FID, FBoID, FAttachmentID) KEY(FID) VALUES ('sd14Asso4', 'sd14Doc4', 'sd14Body4');
