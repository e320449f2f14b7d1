-- 009_ireport: a user's favourite reports with how often each was added (entity ReportFavorite).
CREATE TABLE IF NOT EXISTS T_JP_ReportFavorite (FId VARCHAR(44) PRIMARY KEY, FCreator VARCHAR(44), FCreateTime TIMESTAMP,
  FLastUpdater VARCHAR(44), FLastUpdateTime TIMESTAMP, FReportId VARCHAR(44), FUserId VARCHAR(44), FRunCount INT);
