-- Host stand-in (015 process centre): the message centre's record of each open workflow assignment (a view over the
-- workflow's tables: the sender is the process initiator; the stand-in's assignments are unread and handled on the web),
-- the circulated messages a user received (messages whose source ids start with PASS; num counts the replies, the
-- messages whose source is the circulated one), and the UI function that handles an assignment.
ALTER TABLE T_WFR_Assign ADD COLUMN IF NOT EXISTS FBizFunction VARCHAR(80);
CREATE OR REPLACE VIEW T_BAS_AssignRead AS
  SELECT a.FID, a.FAssignID, u.FName_l2 AS FSender_l1, u.FName_l2 AS FSender_l2, u.FName_l2 AS FSender_l3, 0 AS FStatus, 1 AS FIsWebSupport
  FROM T_WFR_Assign a LEFT JOIN T_WFR_ProcInst p ON p.FID = a.FProcInstID LEFT JOIN T_PM_User u ON u.FID = p.FInitiatorID
  WHERE a.FState = 1;
CREATE OR REPLACE VIEW T_WFR_RECEIVECIRCULATE_VIEW AS
  SELECT m.FID, m.FTitle_l1, m.FTitle_l2, m.FTitle_l3, m.FSender_l1, m.FSender_l2, m.FSender_l3, m.FReceiveTime, m.FSourceID,
    m.FSourceIDs, m.FStatus, m.FReceiver, (SELECT COUNT(*) FROM T_BAS_Message r WHERE r.FSourceID = m.FID) AS num
  FROM T_BAS_Message m WHERE m.FSourceIDs LIKE 'PASS%';
-- Documents are circulated in the host's own workflow pages, which the portal lacks: two circulated to Ada.
MERGE INTO T_BAS_Message (FID, FTitle_l2, FSender_l2, FType, FBizType, FStatus, FReceiver, FReceiveTime, FSourceID, FSourceIDs) KEY(FID) VALUES
  ('sd15Circ1', 'Circulated: budget 2027', 'Uli User', 0, 0, 0, '00000000-0000-0000-0000-00000000000013B7DE7F', TIMESTAMP '2026-11-03 10:00:00', 'sd15Src1', 'PASS:x:x:x:x:false'),
  ('sd15Circ2', 'Circulated: holiday plan', 'Uli User', 0, 0, 0, '00000000-0000-0000-0000-00000000000013B7DE7F', TIMESTAMP '2026-11-21 10:00:00', 'sd15Src2', 'PASS:x:x:x:x:false');
-- Nora's and Nina's notices (sent by the host's modules): Nora's include a read one, a task reminder with its open
-- assignment, and a circulated one; Nina has a budget notice and a plain one.
MERGE INTO T_PM_User (FID, FNumber, FName_l2, FPassword, FDefOrgUnitID) KEY(FID) VALUES
  ('bm9yYS11c2VyLTAwMDAwMVVTRVI=', 'nora', 'Nora Notice', 'nora', 'GQ6aqPpxWXXVYyAHD5W3GU9SR1U='),
  ('bmluYS11c2VyLTAwMDAwMVVTRVI=', 'nina', 'Nina Notice', 'nina', 'GQ6aqPpxWXXVYyAHD5W3GU9SR1U=');
MERGE INTO T_BAS_Message (FID, FTitle_l2, FSender_l2, FType, FBizType, FStatus, FReceiver, FReceiveTime, FSourceID, FSourceIDs) KEY(FID) VALUES
  ('sd15nParcel', 'Parcel arrived', 'Ada Admin', 0, 0, 0, 'bm9yYS11c2VyLTAwMDAwMVVTRVI=', TIMESTAMP '2026-04-30 10:00:00', NULL, NULL),
  ('sd15nA', 'Contract approved', 'Ada Admin', 0, 10, 0, 'bm9yYS11c2VyLTAwMDAwMVVTRVI=', TIMESTAMP '2026-05-01 10:00:00', NULL, NULL),
  ('sd15nB', 'Meeting moved', 'Ada Admin', 0, 0, 0, 'bm9yYS11c2VyLTAwMDAwMVVTRVI=', TIMESTAMP '2026-05-02 10:00:00', NULL, NULL),
  ('sd15nRead', 'Old news', 'Ada Admin', 0, 0, 10, 'bm9yYS11c2VyLTAwMDAwMVVTRVI=', TIMESTAMP '2026-05-03 10:00:00', NULL, NULL),
  ('sd15nTask', 'Task reminder', 'Ada Admin', 0, 0, 0, 'bm9yYS11c2VyLTAwMDAwMVVTRVI=', TIMESTAMP '2026-05-03 10:00:00', 'sd15nAssign', NULL),
  ('sd15nPass', 'Circulated', 'Ada Admin', 0, 0, 0, 'bm9yYS11c2VyLTAwMDAwMVVTRVI=', TIMESTAMP '2026-05-03 10:00:00', NULL, 'PASS:x:p:x:x:true'),
  ('sd15npA', 'Budget ready', 'Ada Admin', 0, 10, 0, 'bmluYS11c2VyLTAwMDAwMVVTRVI=', TIMESTAMP '2026-07-01 10:00:00', NULL, NULL),
  ('sd15npB', 'Lunch menu', 'Ada Admin', 0, 0, 0, 'bmluYS11c2VyLTAwMDAwMVVTRVI=', TIMESTAMP '2026-07-02 10:00:00', NULL, NULL);
-- (the approval step of her own process, as the stand-in's workflow assigns one)
MERGE INTO T_WFR_ProcInst (FID, FState, FCreatedTime, FInitiatorID) KEY(FID) VALUES ('sd15nProc', 'open.running', TIMESTAMP '2026-05-03 09:00:00', 'bm9yYS11c2VyLTAwMDAwMVVTRVI=');
MERGE INTO T_WFR_Assign (FID, FAssignID, FPersonUserID, FState, FProcInstID, FSubject_l1, FSubject_l2, FSubject_l3, FCreatedTime) KEY(FID) VALUES
  ('sd15nAssign', 'sd15nAssign', 'bm9yYS11c2VyLTAwMDAwMVVTRVI=', 1, 'sd15nProc', 'Travel request', 'Travel request', 'Travel request', TIMESTAMP '2026-05-03 09:00:00');
-- Paula, Pia and Cira start processes and receive circulated documents in the host; like Nora and Nina they hold no person
-- (a person has one user: lists that join persons to users, as the official-document read history, would repeat Uli once per extra user)
MERGE INTO T_PM_User (FID, FNumber, FName_l2, FPassword, FDefOrgUnitID) KEY(FID) VALUES
  ('cGF1bGEtdXNlci0wMDAwMVVTRVI=', 'paula', 'Paula Pending', 'paula', 'GQ6aqPpxWXXVYyAHD5W3GU9SR1U='),
  ('cGlhLXVzZXItMDAwMDAwMVVTRVI=', 'pia', 'Pia Pending', 'pia', 'GQ6aqPpxWXXVYyAHD5W3GU9SR1U='),
  ('Y2lyYS11c2VyLTAwMDAwMVVTRVI=', 'cira', 'Cira Circulate', 'cira', 'GQ6aqPpxWXXVYyAHD5W3GU9SR1U=');
