-- Host stand-in (008 my business): UI metadata (a list UI's data objects, e.g. its "mainQuery", and the property
-- bindings of its components, e.g. "tblMain"), query fields with their extended properties ("key=value;..."),
-- saved query solutions of users and org units, and field permissions of a user on a query in an org.
CREATE TABLE IF NOT EXISTS T_MD_UIDataObject (FID VARCHAR(44) PRIMARY KEY, FUIName VARCHAR(255), FName_l2 VARCHAR(255), FType VARCHAR(255));
CREATE TABLE IF NOT EXISTS T_MD_UIPropertyBinding (FID VARCHAR(44) PRIMARY KEY, FUIName VARCHAR(255), FComponent VARCHAR(80),
  FPropertyName VARCHAR(255), FPropertyType VARCHAR(255), FBindingObject VARCHAR(255), FBindingField VARCHAR(255));
CREATE TABLE IF NOT EXISTS T_MD_QueryField (FID VARCHAR(44) PRIMARY KEY, FQueryName VARCHAR(255), FName_l2 VARCHAR(255),
  FDisplayName VARCHAR(255), FMappingFieldType VARCHAR(40), FSeq INT, FExtendedProperties VARCHAR(1000));
CREATE TABLE IF NOT EXISTS T_BAS_QuerySolution (FID VARCHAR(44) PRIMARY KEY, FName_l2 VARCHAR(255), FParentUIName VARCHAR(255),
  FQueryName VARCHAR(255), FSolutionType VARCHAR(20) DEFAULT 'USER_SOLUTION' NOT NULL, FUserID VARCHAR(44), FOrgUnitID VARCHAR(44),
  FTableParams VARCHAR(100000), FEntityViewInfo VARCHAR(4000));
CREATE TABLE IF NOT EXISTS T_PM_FieldPermission (FID VARCHAR(44) PRIMARY KEY, FQueryName VARCHAR(255), FFieldName VARCHAR(255),
  FUserID VARCHAR(44), FOrgID VARCHAR(44), FIsEnabled INT DEFAULT 1, FIsViewable INT DEFAULT 1);
