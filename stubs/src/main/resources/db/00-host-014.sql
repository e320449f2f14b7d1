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
-- Documents are written in the host's own editor, which the portal lacks: two sent by Ada (to Uli and herself) and a draft.
MERGE INTO T_TFV_DocumentView (FID, FTitle, FStatus, FSendPersonID, FUrgency, FSentTime, FDisplaySize, FText) KEY(FID) VALUES
  ('sd14Doc1', 'Budget 2027', 'availability', '4/oEcxJBU7h+cfk/2vbMBVBFUlM=', 'urgent', TIMESTAMP '2026-11-02 09:30:00', '1KB', 'Please read the budget.'),
  ('sd14Doc2', 'Holiday plan', 'availability', '4/oEcxJBU7h+cfk/2vbMBVBFUlM=', 'normal', TIMESTAMP '2026-11-20 14:00:00', '1KB', 'Holidays for December.'),
  ('sd14Doc3', 'Draft memo', 'draft', '4/oEcxJBU7h+cfk/2vbMBVBFUlM=', 'normal', TIMESTAMP '2026-12-01 08:00:00', '1KB', 'Not sent yet.');
MERGE INTO T_TFV_DocViewReceivers (FID, FDocViewID, FPersonID, FPersonFlag, FStatus, FViewStatus) KEY(FID) VALUES
  ('sd14Copy1u', 'sd14Doc1', 'Mrg5am+hPHwYIKj8Ba8dwVBFUlM=', 1, 'availability', 'unview'),
  ('sd14Copy1a', 'sd14Doc1', '4/oEcxJBU7h+cfk/2vbMBVBFUlM=', 1, 'availability', 'unview'),
  ('sd14Copy2u', 'sd14Doc2', 'Mrg5am+hPHwYIKj8Ba8dwVBFUlM=', 1, 'availability', 'unview');
