-- Part 005_cm: the content-management tables its own SQL reads and writes (columns, classes, contents and their role
-- tables; picture groups; readers). The host's CM business objects (stand-ins in stubs/) keep their rows here too.
CREATE TABLE IF NOT EXISTS T_CM_Column (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FName_l2 VARCHAR(255), FDescription VARCHAR(1000),
  FColumnType INT, FSubEditOrWorkFlow VARCHAR(255), FEffect INT DEFAULT 1, FControlUnitID VARCHAR(44), FCuFilter INT DEFAULT 0,
  FReadroleIds VARCHAR(2000), FReadroleNames VARCHAR(2000), FAdminRoleIds VARCHAR(2000), FAdminRoleNames VARCHAR(2000), FProcessInfo VARCHAR(255),
  FDisplayMore INT DEFAULT 0, FCreatPortlet INT DEFAULT 0, FPublishToDesktop INT DEFAULT 0, FPublishToXTtop INT DEFAULT 0, FShowInNotice INT DEFAULT 0,
  FInNewPortlet INT DEFAULT 0, FDisplayAuthor INT DEFAULT 0, FDisplayDate INT DEFAULT 0, FDisplayClass INT DEFAULT 0, FDisplayCount INT DEFAULT 5,
  FColCount INT DEFAULT 1, FScrollType INT, FScrollCount INT DEFAULT 5, FContentWidth INT DEFAULT 0, FContentHight INT DEFAULT 0, FPicShowType INT,
  FLinkPicShowType INT, FCanContribute INT DEFAULT 0, FViewCount INT DEFAULT 5, FNewPortletId VARCHAR(60), FColumnPicture VARCHAR(44),
  FCreatorID VARCHAR(44), FCreateTime TIMESTAMP, FLastUpdateUserID VARCHAR(44), FLastUpdateTime TIMESTAMP);
CREATE TABLE IF NOT EXISTS T_CM_Class (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FName_l2 VARCHAR(255), FDescription VARCHAR(1000),
  FColumnID VARCHAR(44), FParentID VARCHAR(44), FLevel INT DEFAULT 1, FLongNumber VARCHAR(800), FIsLeaf INT DEFAULT 1, FTemplateID VARCHAR(44),
  FControlUnitID VARCHAR(44), FEditRoleIds VARCHAR(2000), FEditRoleNames VARCHAR(2000), FDocAddRoleIds VARCHAR(2000), FDocAddRoleNames VARCHAR(2000),
  FCreatorID VARCHAR(44), FCreateTime TIMESTAMP, FLastUpdateUserID VARCHAR(44), FLastUpdateTime TIMESTAMP);
CREATE TABLE IF NOT EXISTS T_CM_Content (FID VARCHAR(44) PRIMARY KEY, FTitle VARCHAR(500), FKeyword VARCHAR(500), FSummary VARCHAR(4000),
  FClassID VARCHAR(44), FColumnID VARCHAR(44), FStatus INT DEFAULT 0, FSource INT, FContentType INT DEFAULT 1, FFile VARCHAR(44), FBeginDate TIMESTAMP,
  FEndDate TIMESTAMP, FProcessInfo VARCHAR(255), FCanCopy INT DEFAULT 0, FDisplayNew INT DEFAULT 0, FPicDisplay INT DEFAULT 0, FIsComment INT DEFAULT 0,
  FIsSendMobile INT DEFAULT 0, FIsRoleControl INT DEFAULT 0, FClicks INT DEFAULT 0, FDep VARCHAR(255), FControlUnitID VARCHAR(44),
  FCreatorID VARCHAR(44), FCreateTime TIMESTAMP, FLastUpdateUserID VARCHAR(44), FLastUpdateTime TIMESTAMP);
-- who may read a column, administer it, edit a class, add documents to a class
CREATE TABLE IF NOT EXISTS T_CM_ColumnReadRight (FID VARCHAR(44) PRIMARY KEY, FColumnID VARCHAR(44), FRoleID VARCHAR(44));
CREATE TABLE IF NOT EXISTS T_CM_ClassAdmin (FID VARCHAR(44) PRIMARY KEY, FColumnID VARCHAR(44), FRoleID VARCHAR(44));
CREATE TABLE IF NOT EXISTS T_CM_ClassEditRole (FID VARCHAR(44) PRIMARY KEY, FClassID VARCHAR(44), FRoleID VARCHAR(44));
CREATE TABLE IF NOT EXISTS T_CM_DocAddRole (FID VARCHAR(44) PRIMARY KEY, FClassID VARCHAR(44), FRoleID VARCHAR(44));
-- a content's publish range: persons, org units, roles
CREATE TABLE IF NOT EXISTS T_CM_CMRolePerson (FID VARCHAR(44) PRIMARY KEY, FContentID VARCHAR(44), FPersonId VARCHAR(44), FAdminOrgId VARCHAR(44),
  FName_l2 VARCHAR(255), FDepartmentName VARCHAR(255), FDepartmentFullName VARCHAR(1000), FCreateTime TIMESTAMP);
CREATE TABLE IF NOT EXISTS T_CM_CMRoleAdmin (FID VARCHAR(44) PRIMARY KEY, FContentID VARCHAR(44), FAdminOrgId VARCHAR(44), FName_l2 VARCHAR(255),
  FDepartmentFullName VARCHAR(1000), FIsLeaf INT DEFAULT 0, FHaveLeaf INT DEFAULT 0, FCreateTime TIMESTAMP);
CREATE TABLE IF NOT EXISTS T_CM_CMRoleRole (FID VARCHAR(44) PRIMARY KEY, FContentID VARCHAR(44), FRoleId VARCHAR(44), FName_l2 VARCHAR(255),
  FNumber VARCHAR(80), FCreateTime TIMESTAMP);
-- the pictures of a picture-group content, and who has read a content
CREATE TABLE IF NOT EXISTS T_CM_PicGroupImg (FID VARCHAR(44) PRIMARY KEY, FContentId VARCHAR(44), FImgId VARCHAR(44), FOrder INT DEFAULT 0,
  FDescription VARCHAR(1000), FImgMode VARCHAR(40));
CREATE TABLE IF NOT EXISTS T_CM_Reader (FID VARCHAR(44) PRIMARY KEY, FContentID VARCHAR(44), FUserID VARCHAR(44), FReadTime TIMESTAMP);
