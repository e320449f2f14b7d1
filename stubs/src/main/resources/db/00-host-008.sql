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
-- The sales-order list UI as the ERP holds it (the portal only reads it): three orders, the list's main query bound to its
-- table, the query's fields (status and amount are common filters), the administrator's solution and his org unit's.
CREATE TABLE IF NOT EXISTS T_SD_SaleOrder (FID VARCHAR(44) PRIMARY KEY, FStatus VARCHAR(20), FAmount DECIMAL(10,2));
MERGE INTO T_SD_SaleOrder (FID, FStatus, FAmount) KEY(FID) VALUES ('GLSUjwnyhtvNVuSL71bDHFNEU08=', 'open', 10), ('MQtq1y4WPaLaMzo9KA7jZVNEU08=', 'open', 5),
 ('Zqpr9lL44HzZKxPC41avDlNEU08=', 'done', 7);
MERGE INTO T_MD_UIDataObject (FID, FUIName, FName_l2, FType) KEY(FID)
  VALUES ('UCMkzLMoWzDgD9TxRIsv1VVJRE8=', 'com.dornemex.eas.sd.sale.client.SaleOrderListUI', 'mainQuery', 'com.dornemex.eas.sd.sale.app.SaleOrderQuery');
MERGE INTO T_MD_UIPropertyBinding (FID, FUIName, FComponent, FPropertyName, FPropertyType, FBindingObject, FBindingField) KEY(FID)
  VALUES ('u2oKDWRCNStrSIEjfzQPK1VJUEI=', 'com.dornemex.eas.sd.sale.client.SaleOrderListUI', 'tblMain', 'status.text', 'String', 'mainQuery', 'status');
MERGE INTO T_MD_QueryField (FID, FQueryName, FName_l2, FDisplayName, FMappingFieldType, FSeq, FExtendedProperties) KEY(FID) VALUES
 ('Y5CEEmliukBYCbkuiTEvFlFGTEQ=', 'com.dornemex.eas.sd.sale.app.SaleOrderQuery', 'status', 'Status', 'VARCHAR', 1, 'isCommonQueryFilter=true'),
 ('THn51cEOXwuXv3gSuDBVPlFGTEQ=', 'com.dornemex.eas.sd.sale.app.SaleOrderQuery', 'amount', 'Amount', 'DECIMAL', 2, 'isCommonQueryFilter=true'),
 ('n7WVytTzTBnMs8SZc4aHnlFGTEQ=', 'com.dornemex.eas.sd.sale.app.SaleOrderQuery', 'id', 'Id', 'VARCHAR', 3, '');
MERGE INTO T_BAS_QuerySolution (FID, FName_l2, FParentUIName, FQueryName, FSolutionType, FUserID, FOrgUnitID, FEntityViewInfo) KEY(FID) VALUES
 ('wuFAUgvmN3Dd0wsCi2d2HVFTT0w=', 'All orders', 'com.dornemex.eas.sd.sale.client.SaleOrderListUI', 'com.dornemex.eas.sd.sale.app.SaleOrderQuery', 'USER_SOLUTION', '00000000-0000-0000-0000-00000000000013B7DE7F', NULL, NULL),
 ('eigjLfsy0tFA98YyFX38X1FTT0w=', 'Big orders', 'com.dornemex.eas.sd.sale.client.SaleOrderListUI', 'com.dornemex.eas.sd.sale.app.SaleOrderQuery', 'ORG_SOLUTION', NULL, 'RZN7j0zyTjkvSKyZgr4FTk9SR1U=', 'where amount > 6');
