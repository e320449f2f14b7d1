-- Host tables of document circulation (014_tfv): documents, the receivers' copies, the circulation parameters,
-- and the text messages the SMS gateway stand-in sent.
CREATE TABLE IF NOT EXISTS T_TFV_DocumentView (FID VARCHAR(44) PRIMARY KEY, FTitle VARCHAR(255), FStatus VARCHAR(20),
  FSendPersonID VARCHAR(44), FUrgency VARCHAR(20), FSentTime TIMESTAMP, FDisplaySize VARCHAR(40), FIsMarkView INT DEFAULT 0,
  FIsSendMsg INT DEFAULT 0, FIsSendUrgentMsg INT DEFAULT 0, FText VARCHAR(20000));
CREATE TABLE IF NOT EXISTS T_TFV_DocViewReceivers (FID VARCHAR(44) PRIMARY KEY, FDocViewID VARCHAR(44), FPersonID VARCHAR(44),
  FPersonFlag INT DEFAULT 0, FStatus VARCHAR(20), FViewStatus VARCHAR(20), FViewTime TIMESTAMP);
CREATE TABLE IF NOT EXISTS T_TFV_SetParameter (FID VARCHAR(44) PRIMARY KEY, FSize VARCHAR(20), FType VARCHAR(20), FContent VARCHAR(2000),
  FIsSendMsg VARCHAR(20), FIsSendUrgentMsg VARCHAR(20));
CREATE TABLE IF NOT EXISTS T_MOB_SendMessage (FID VARCHAR(44) PRIMARY KEY, FContent VARCHAR(2000), FReceiver VARCHAR(255),
  FPhoneNumber VARCHAR(2000), FSendTime TIMESTAMP);
-- Documents are written in the host's own editor, which the portal lacks: two sent by Ada (to Uli and herself; the budget's
-- readers are tracked) and a draft.
MERGE INTO T_TFV_DocumentView (FID, FTitle, FStatus, FSendPersonID, FUrgency, FSentTime, FDisplaySize, FText, FIsMarkView) KEY(FID) VALUES
  ('sd14Doc1', 'Budget 2027', 'availability', '4/oEcxJBU7h+cfk/2vbMBVBFUlM=', 'urgent', TIMESTAMP '2026-11-02 09:30:00', '1KB', 'Please read the budget.', 1),
  ('sd14Doc2', 'Holiday plan', 'availability', '4/oEcxJBU7h+cfk/2vbMBVBFUlM=', 'normal', TIMESTAMP '2026-11-20 14:00:00', '1KB', 'Holidays for December.', 0),
  ('sd14Doc3', 'Draft memo', 'draft', '4/oEcxJBU7h+cfk/2vbMBVBFUlM=', 'normal', TIMESTAMP '2026-12-01 08:00:00', '1KB', 'Not sent yet.', 0);
MERGE INTO T_TFV_DocViewReceivers (FID, FDocViewID, FPersonID, FPersonFlag, FStatus, FViewStatus) KEY(FID) VALUES
  ('sd14Copy1u', 'sd14Doc1', 'Mrg5am+hPHwYIKj8Ba8dwVBFUlM=', 1, 'availability', 'unview'),
  ('sd14Copy1a', 'sd14Doc1', '4/oEcxJBU7h+cfk/2vbMBVBFUlM=', 1, 'availability', 'unview'),
  ('sd14Copy2u', 'sd14Doc2', 'Mrg5am+hPHwYIKj8Ba8dwVBFUlM=', 1, 'availability', 'unview');
-- More documents Ada sent in October: a survey whose body is an attached file (00-host-017.sql), a notice to Uli and a draft,
-- and two office notices to Uli (one also to Ada).
MERGE INTO T_TFV_DocumentView (FID, FTitle, FStatus, FSendPersonID, FUrgency, FSentTime, FDisplaySize, FText) KEY(FID) VALUES
  ('sd14Doc4', 'Canteen survey', 'availability', '4/oEcxJBU7h+cfk/2vbMBVBFUlM=', 'normal', TIMESTAMP '2026-10-05 09:00:00', '1KB', NULL),
  ('sd14Doc5', 'Parking rules', 'availability', '4/oEcxJBU7h+cfk/2vbMBVBFUlM=', 'normal', TIMESTAMP '2026-10-06 09:00:00', '1KB', 'New parking rules.'),
  ('sd14Doc6', 'Draft agenda', 'draft', '4/oEcxJBU7h+cfk/2vbMBVBFUlM=', 'normal', TIMESTAMP '2026-10-07 09:00:00', '1KB', 'Agenda to follow.'),
  ('sd14Doc7', 'Office move', 'availability', '4/oEcxJBU7h+cfk/2vbMBVBFUlM=', 'normal', TIMESTAMP '2026-10-08 09:00:00', '1KB', 'We move in March.'),
  ('sd14Doc8', 'Office keys', 'availability', '4/oEcxJBU7h+cfk/2vbMBVBFUlM=', 'normal', TIMESTAMP '2026-10-09 09:00:00', '1KB', 'Keys at the desk.');
MERGE INTO T_TFV_DocViewReceivers (FID, FDocViewID, FPersonID, FPersonFlag, FStatus, FViewStatus) KEY(FID) VALUES
  ('sd14Copy4a', 'sd14Doc4', '4/oEcxJBU7h+cfk/2vbMBVBFUlM=', 1, 'availability', 'unview'),
  ('sd14Copy5u', 'sd14Doc5', 'Mrg5am+hPHwYIKj8Ba8dwVBFUlM=', 1, 'availability', 'unview'),
  ('sd14Copy7u', 'sd14Doc7', 'Mrg5am+hPHwYIKj8Ba8dwVBFUlM=', 1, 'availability', 'unview'),
  ('sd14Copy7a', 'sd14Doc7', '4/oEcxJBU7h+cfk/2vbMBVBFUlM=', 1, 'availability', 'unview'),
  ('sd14Copy8u', 'sd14Doc8', 'Mrg5am+hPHwYIKj8Ba8dwVBFUlM=', 1, 'availability', 'unview');
