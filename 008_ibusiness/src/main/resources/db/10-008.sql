-- 008_ibusiness: favourite query solutions of a user on a page (entity BusinessFavorite).
CREATE TABLE IF NOT EXISTS T_JP_BusinessFavorite (FId VARCHAR(44) PRIMARY KEY, FCreator VARCHAR(44), FCreateTime TIMESTAMP,
  FLastUpdater VARCHAR(44), FLastUpdateTime TIMESTAMP, FBusinessId VARCHAR(44), FPageId VARCHAR(44), FUserId VARCHAR(44), FRunCount INT);
