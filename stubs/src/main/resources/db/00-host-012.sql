-- Host stand-in (012 portal administration): process cards and their entries (process-card portlet), and the data
-- type of a query field (data-analysis config).
CREATE TABLE IF NOT EXISTS T_BAS_ProcessCard (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FName_l2 VARCHAR(255),
  FStatus INT DEFAULT 1, FStyle VARCHAR(40), FCreateTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE IF NOT EXISTS T_BAS_ProcessCardEntry (FID VARCHAR(44) PRIMARY KEY, FParentID VARCHAR(44), FNumber VARCHAR(80),
  FName_l2 VARCHAR(255), FDescription VARCHAR(500), FIcon VARCHAR(255), FDataBadge VARCHAR(255), FSeq INT);
CREATE TABLE IF NOT EXISTS T_MD_QueryField (FID VARCHAR(44) PRIMARY KEY);
ALTER TABLE T_MD_QueryField ADD COLUMN IF NOT EXISTS FReturnType VARCHAR(40);
