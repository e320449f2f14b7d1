-- Part 007 (document management): the tables of its JPA entities (the host's document stand-ins read the tag,
-- template, template type and portlet set tables too), and the four knowledge portlets' settings with their
-- portlet definitions.
CREATE TABLE IF NOT EXISTS T_DM_Tag (FId VARCHAR(44) PRIMARY KEY, FCreatorID VARCHAR(44), FLastUpdateUserID VARCHAR(44), FCreateTime TIMESTAMP,
  FLastUpdateTime TIMESTAMP, FName_L1 VARCHAR(255), FName_L2 VARCHAR(255), FName_L3 VARCHAR(255), FDescription_L1 VARCHAR(255),
  FDescription_L2 VARCHAR(255), FDescription_L3 VARCHAR(255), FIndex INT, FState INT, FNumber VARCHAR(80), FSimpleName VARCHAR(80),
  FControlUnitID VARCHAR(44));
CREATE TABLE IF NOT EXISTS t_dm_attachmentSet (FId VARCHAR(44) PRIMARY KEY, FCreatorID VARCHAR(44), FLastUpdateUserID VARCHAR(44),
  FCreateTime TIMESTAMP, FLastUpdateTime TIMESTAMP, FName_L1 VARCHAR(255), FName_L2 VARCHAR(255), FName_L3 VARCHAR(255),
  FDescription_L1 VARCHAR(255), FDescription_L2 VARCHAR(255), FDescription_L3 VARCHAR(255), FState INT, FUnit VARCHAR(5),
  FAttachmentFormat VARCHAR(10), FTotalSize INT, FControlUnitID VARCHAR(44), FSimpleName VARCHAR(80), FNumber VARCHAR(80));
CREATE TABLE IF NOT EXISTS t_dm_docknowledgesetting (FId VARCHAR(44) PRIMARY KEY, FCreatorID VARCHAR(44), FLastUpdateUserID VARCHAR(44),
  FCreateTime TIMESTAMP, FLastUpdateTime TIMESTAMP, FLineNum INT, FIsNewLine INT, FIsReadCount INT, FIsReplyCount INT, FIsCommendCount INT,
  FIsDate INT, FIsAuthor INT, FCategory VARCHAR(44), FPortletID VARCHAR(44), FControlUnitID VARCHAR(44), FNewPortletId VARCHAR(44));
CREATE TABLE IF NOT EXISTS t_dm_DocReadHisConfig (FId VARCHAR(44) PRIMARY KEY, FCreatorID VARCHAR(44), FLastUpdateUserID VARCHAR(44),
  FCreateTime TIMESTAMP, FLastUpdateTime TIMESTAMP, FIsShowCUTree INT, FControlUnitID VARCHAR(44));
CREATE TABLE IF NOT EXISTS T_DM_PortletSet (FId VARCHAR(44) PRIMARY KEY, FCreatorID VARCHAR(44), FLastUpdateUserID VARCHAR(44),
  FCreateTime TIMESTAMP, FLastUpdateTime TIMESTAMP, FName_L1 VARCHAR(255), FName_L2 VARCHAR(255), FName_L3 VARCHAR(255),
  FDescription_L1 VARCHAR(255), FDescription_L2 VARCHAR(255), FDescription_L3 VARCHAR(255), FCtrlUnitID VARCHAR(44), FCatContent INT,
  FIsShowCat INT, FIsShowAuthor INT, FIsShowDate INT, FIsIncludeSub INT, FShowRows INT, FShowColumns INT, FScrollType INT, FState INT,
  FNumber VARCHAR(80), FSimpleName VARCHAR(80), FControlUnitID VARCHAR(44), FPortletID VARCHAR(100), FNewPortletID VARCHAR(100), FDisplayCount INT);
CREATE TABLE IF NOT EXISTS T_DM_PortletSetCat (FId VARCHAR(44) PRIMARY KEY, FParentID VARCHAR(44), FCategoryID VARCHAR(44), FIsSub INT, FSeq INT);
CREATE TABLE IF NOT EXISTS T_dm_doctemplate (FId VARCHAR(44) PRIMARY KEY, FCreatorID VARCHAR(44), FLastUpdateUserID VARCHAR(44),
  FCreateTime TIMESTAMP, FLastUpdateTime TIMESTAMP, FName_L1 VARCHAR(255), FName_L2 VARCHAR(255), FName_L3 VARCHAR(255),
  FDescription_L1 VARCHAR(255), FDescription_L2 VARCHAR(255), FDescription_L3 VARCHAR(255), FState VARCHAR(100), FNumber VARCHAR(100),
  FSimpleName VARCHAR(100), FControlUnitID VARCHAR(44), FTempType VARCHAR(44), FType VARCHAR(44), FNewType VARCHAR(44), FUpdated INT,
  FSourceTemplate VARCHAR(44), FSourceCUID VARCHAR(44));
CREATE TABLE IF NOT EXISTS T_DM_DocTemplateType (FId VARCHAR(44) PRIMARY KEY, FCreatorID VARCHAR(44), FLastUpdateUserID VARCHAR(44),
  FCreateTime TIMESTAMP, FLastUpdateTime TIMESTAMP, FName_L1 VARCHAR(255), FName_L2 VARCHAR(255), FName_L3 VARCHAR(255),
  FDescription_L1 VARCHAR(255), FDescription_L2 VARCHAR(255), FDescription_L3 VARCHAR(255), FState VARCHAR(100), FControlUnitID VARCHAR(44));

MERGE INTO T_JP_PortletDefinition (FId, FPortletAppId, FAppName, FPortletName, FDisplayName, FStatus) KEY(FId)
  VALUES ('dmKnowledgeNewDocPortlet0000=', 'portal', 'plt_document', 'NewDocPortlet', 'Newest documents', 'ENABLE');
MERGE INTO T_JP_PortletDefinition (FId, FPortletAppId, FAppName, FPortletName, FDisplayName, FStatus) KEY(FId)
  VALUES ('dmKnowledgeHotDocPortlet0000=', 'portal', 'plt_document', 'HotDocPortlet', 'Most read documents', 'ENABLE');
MERGE INTO T_JP_PortletDefinition (FId, FPortletAppId, FAppName, FPortletName, FDisplayName, FStatus) KEY(FId)
  VALUES ('dmKnowledgeRecDocPortlet0000=', 'portal', 'plt_document', 'RecommendedDocPortlet', 'Recommended documents', 'ENABLE');
MERGE INTO T_JP_PortletDefinition (FId, FPortletAppId, FAppName, FPortletName, FDisplayName, FStatus) KEY(FId)
  VALUES ('dmKnowledgeReplyDocPortlet00=', 'portal', 'plt_document', 'ReplyDocPortlet', 'Most discussed documents', 'ENABLE');
MERGE INTO t_dm_docknowledgesetting (FId, FCreatorID, FLastUpdateUserID, FPortletID, FNewPortletId, FIsAuthor, FIsDate) KEY(FId)
  VALUES ('dmKnowledgeSettingNewDoc0000=', '00000000-0000-0000-0000-00000000000013B7DE7F', '00000000-0000-0000-0000-00000000000013B7DE7F', 'aCFaVJaE+0u1DcGJcMt7SB5uJD4=', 'dmKnowledgeNewDocPortlet0000=', 1, 1);
MERGE INTO t_dm_docknowledgesetting (FId, FCreatorID, FLastUpdateUserID, FPortletID, FNewPortletId, FIsAuthor, FIsDate) KEY(FId)
  VALUES ('dmKnowledgeSettingHotDoc0000=', '00000000-0000-0000-0000-00000000000013B7DE7F', '00000000-0000-0000-0000-00000000000013B7DE7F', 'xCFaVJaE+0u1DcGJcMt7SB5uJD4=', 'dmKnowledgeHotDocPortlet0000=', 1, 1);
MERGE INTO t_dm_docknowledgesetting (FId, FCreatorID, FLastUpdateUserID, FPortletID, FNewPortletId, FIsAuthor, FIsDate) KEY(FId)
  VALUES ('dmKnowledgeSettingRecDoc0000=', '00000000-0000-0000-0000-00000000000013B7DE7F', '00000000-0000-0000-0000-00000000000013B7DE7F', 'mCFaVJaE+0u1DcGJcMt7SB5uJD4=', 'dmKnowledgeRecDocPortlet0000=', 1, 1);
MERGE INTO t_dm_docknowledgesetting (FId, FCreatorID, FLastUpdateUserID, FPortletID, FNewPortletId, FIsAuthor, FIsDate) KEY(FId)
  VALUES ('dmKnowledgeSettingReplyDoc00=', '00000000-0000-0000-0000-00000000000013B7DE7F', '00000000-0000-0000-0000-00000000000013B7DE7F', 'bCFaVJaE+0u1DcGJcMt7SB5uJD4=', 'dmKnowledgeReplyDocPortlet00=', 1, 1);
