-- 010 service centre: tables of its JPA entities (H2), and the root node of the service tree, which the tree needs.
CREATE TABLE IF NOT EXISTS T_JP_ServiceDefinition (FId VARCHAR(44) PRIMARY KEY, FCreator VARCHAR(44), FCreateTime TIMESTAMP, FLastUpdater VARCHAR(44), FLastUpdateTime TIMESTAMP,
  FNodeLevel INT, FNodeOrder INT, FNodePath VARCHAR(800), FParentNodeId VARCHAR(44), FHidden INT, FDisplayName VARCHAR(300), FExternalId VARCHAR(44), FNodeType VARCHAR(60),
  FServiceType VARCHAR(60), FDefParam VARCHAR(255), FIntro VARCHAR(300), FServiceStandard DOUBLE, FDeptId VARCHAR(44), FDeptDisplayName VARCHAR(300), FServiceObject VARCHAR(300),
  FServiceLocation VARCHAR(300), FIcon VARCHAR(100), FManagerId VARCHAR(44), FManagerDisplayName VARCHAR(300), FTel VARCHAR(20), FEmail VARCHAR(60), FDescription VARCHAR(900),
  FWorkflowImg VARCHAR(44), FDocCount INT, FOpenType VARCHAR(60), FState VARCHAR(60), FServiceScore DOUBLE, FFavFlag INT, FPermViewCtrl INT);
CREATE TABLE IF NOT EXISTS T_JP_ServiceDocument (FId VARCHAR(44) PRIMARY KEY, FCreator VARCHAR(44), FCreateTime TIMESTAMP, FLastUpdater VARCHAR(44), FLastUpdateTime TIMESTAMP,
  FServiceDefId VARCHAR(44), FDocType VARCHAR(30), FDisplayName VARCHAR(300), FDescription VARCHAR(900), FScope VARCHAR(300), FDocSuffix VARCHAR(30), FContentType VARCHAR(100),
  FLength INT, FContent BLOB, FDownloadCount INT, FUploaderName VARCHAR(300));
CREATE TABLE IF NOT EXISTS T_JP_ServiceFavorite (FId VARCHAR(44) PRIMARY KEY, FCreator VARCHAR(44), FCreateTime TIMESTAMP, FLastUpdater VARCHAR(44), FLastUpdateTime TIMESTAMP,
  FServiceDefId VARCHAR(44), FUserId VARCHAR(44), FRunCount INT);
CREATE TABLE IF NOT EXISTS T_JP_ServiceInstance (FId VARCHAR(44) PRIMARY KEY, FCreator VARCHAR(44), FCreateTime TIMESTAMP, FLastUpdater VARCHAR(44), FLastUpdateTime TIMESTAMP,
  FServiceDefId VARCHAR(44), FInsParam VARCHAR(255), FUserId VARCHAR(44), FStartTime TIMESTAMP, FEndTime TIMESTAMP, FMarkFlag VARCHAR(30), FProcInstId VARCHAR(44), FState VARCHAR(20));
CREATE TABLE IF NOT EXISTS T_JP_ServiceMarking (FId VARCHAR(44) PRIMARY KEY, FCreator VARCHAR(44), FCreateTime TIMESTAMP, FLastUpdater VARCHAR(44), FLastUpdateTime TIMESTAMP,
  FServiceId VARCHAR(44), FBillId VARCHAR(44), FScore INT);

MERGE INTO T_JP_ServiceDefinition (FId, FCreator, FCreateTime, FNodeLevel, FNodeOrder, FNodePath, FDisplayName, FNodeType, FState, FDocCount) KEY(FId)
  VALUES ('iservice-root', '00000000-0000-0000-0000-00000000000013B7DE7F', CURRENT_TIMESTAMP, 0, 0, '/iservice-root', '{"en":"Services","zh_CN":"服务","zh_TW":"服務"}', 'ROOT', 'ENABLE', 0);
