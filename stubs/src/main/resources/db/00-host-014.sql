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
