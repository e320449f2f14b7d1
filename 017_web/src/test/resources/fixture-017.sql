-- Input rows of 017's job tests (also loaded into a started portal by hand to try the jobs): a page tree under the
-- root page, a page lock, a layout, a portlet category with portlets, cards, a theme and a template.
MERGE INTO T_JP_Page (FId, FNodeLevel, FNodeOrder, FNodePath, FParentNodeId, FHidden, FPageNumber, FDisplayName, FNodeType, FStatus, FPermViewCtrl, FPermEditCtrl, FResLevel, FUserId, FDefaultPageId, FCreateTime) KEY(FId) VALUES
 ('2f9ef722-255b-4e4b-8d07-5277e353a321', 0, 0, '/2f9ef722-255b-4e4b-8d07-5277e353a321', NULL, 0, 'ROOT', '{"en":"Root","zh_CN":"Root","zh_TW":"Root"}', 'FOLDER', 'ENABLE', 0, 0, 'SYS', 'portal_template_user', NULL, CURRENT_TIMESTAMP),
 ('17000000-0000-0000-0000-000000000001', 1, 1, '/2f9ef722-255b-4e4b-8d07-5277e353a321/17000000-0000-0000-0000-000000000001', '2f9ef722-255b-4e4b-8d07-5277e353a321', 0, 'S1', '{"en":"Office","zh_CN":"Office","zh_TW":"Office"}', 'SPACE', 'ENABLE', 0, 0, 'EXT', 'portal_template_user', '17000000-0000-0000-0000-000000000002', CURRENT_TIMESTAMP),
 ('17000000-0000-0000-0000-000000000002', 2, 1, '/2f9ef722-255b-4e4b-8d07-5277e353a321/17000000-0000-0000-0000-000000000001/17000000-0000-0000-0000-000000000002', '17000000-0000-0000-0000-000000000001', 0, 'P1', '{"en":"Home","zh_CN":"Home","zh_TW":"Home"}', 'PAGE', 'ENABLE', 0, 0, 'EXT', 'portal_template_user', NULL, CURRENT_TIMESTAMP),
 ('17000000-0000-0000-0000-000000000003', 2, 2, '/2f9ef722-255b-4e4b-8d07-5277e353a321/17000000-0000-0000-0000-000000000001/17000000-0000-0000-0000-000000000003', '17000000-0000-0000-0000-000000000001', 0, 'F1', '{"en":"Work","zh_CN":"Work","zh_TW":"Work"}', 'FOLDER', 'ENABLE', 0, 0, 'EXT', 'portal_template_user', NULL, CURRENT_TIMESTAMP),
 ('17000000-0000-0000-0000-000000000004', 3, 1, '/2f9ef722-255b-4e4b-8d07-5277e353a321/17000000-0000-0000-0000-000000000001/17000000-0000-0000-0000-000000000003/17000000-0000-0000-0000-000000000004', '17000000-0000-0000-0000-000000000003', 0, 'P2', '{"en":"Tasks","zh_CN":"Tasks","zh_TW":"Tasks"}', 'PAGE', 'ENABLE', 0, 0, 'EXT', 'portal_template_user', NULL, CURRENT_TIMESTAMP),
 ('17000000-0000-0000-0000-000000000005', 4, 1, '/2f9ef722-255b-4e4b-8d07-5277e353a321/17000000-0000-0000-0000-000000000001/17000000-0000-0000-0000-000000000003/17000000-0000-0000-0000-000000000004/17000000-0000-0000-0000-000000000005', '17000000-0000-0000-0000-000000000004', 0, 'F2', '{"en":"Lists","zh_CN":"Lists","zh_TW":"Lists"}', 'FOLDER', 'ENABLE', 0, 0, 'EXT', 'portal_template_user', NULL, CURRENT_TIMESTAMP),
 ('17000000-0000-0000-0000-000000000006', 5, 1, '/2f9ef722-255b-4e4b-8d07-5277e353a321/17000000-0000-0000-0000-000000000001/17000000-0000-0000-0000-000000000003/17000000-0000-0000-0000-000000000004/17000000-0000-0000-0000-000000000005/17000000-0000-0000-0000-000000000006', '17000000-0000-0000-0000-000000000005', 0, 'P3', '{"en":"Open","zh_CN":"Open","zh_TW":"Open"}', 'PAGE', 'ENABLE', 0, 0, 'EXT', 'portal_template_user', NULL, CURRENT_TIMESTAMP),
 ('17000000-0000-0000-0000-000000000014', 2, 3, '/2f9ef722-255b-4e4b-8d07-5277e353a321/17000000-0000-0000-0000-000000000001/17000000-0000-0000-0000-000000000014', '17000000-0000-0000-0000-000000000001', 0, 'P4', '{"en":"Board","zh_CN":"Board","zh_TW":"Board"}', 'PAGE', 'ENABLE', 1, 0, 'EXT', 'portal_template_user', NULL, CURRENT_TIMESTAMP),
 ('794be440-6c72-4de7-9ee2-4125795e3005', 1, 2, '/2f9ef722-255b-4e4b-8d07-5277e353a321/794be440-6c72-4de7-9ee2-4125795e3005', '2f9ef722-255b-4e4b-8d07-5277e353a321', 0, 'S2', '{"en":"Basic","zh_CN":"Basic","zh_TW":"Basic"}', 'SPACE', 'ENABLE', 0, 0, 'SYS', 'portal_template_user', NULL, CURRENT_TIMESTAMP);
-- page P4 is view-controlled: only the administrator holds a permission for it
MERGE INTO T_JP_PermRefRes (FId, FResType, FResId, FPermType, FPermId, FPermInfo) KEY(FId) VALUES
 ('17000000-0000-0000-0000-000000000015', 'PAGE', '17000000-0000-0000-0000-000000000014', 'USER', 'Kp9ORJBdHU6Qu+OKjgLUB1VTRVI=', '{"view":true,"edit":true}');
MERGE INTO T_JP_PageLock (FId, FUserId, FPageId, FPageUrl, FOrderNum, FDisplayName, FSpaceId, FNewSecondPageID, FLockType) KEY(FId) VALUES
 ('17000000-0000-0000-0000-000000000007', 'Kp9ORJBdHU6Qu+OKjgLUB1VTRVI=', '17000000-0000-0000-0000-000000000004', NULL, 1, 'Tasks', '17000000-0000-0000-0000-000000000001', '17000000-0000-0000-0000-000000000004', 'TABBAR'),
 ('17000000-0000-0000-0000-000000000008', 'cEuCjfmo5MZaWRZDrvayNlVTRVI=', '17000000-0000-0000-0000-000000000004', NULL, 1, 'Tasks', '17000000-0000-0000-0000-000000000001', '17000000-0000-0000-0000-000000000004', 'TABBAR');
MERGE INTO T_JP_AppCenterPersonal (FId, FPageId, FUserId, FParentNodeId, FNodeLevel, FNodeOrder, FPageNumber, FDisplayName, FDescription) KEY(FId) VALUES
 ('17000000-0000-0000-0000-000000000009', '17000000-0000-0000-0000-000000000004', 'Kp9ORJBdHU6Qu+OKjgLUB1VTRVI=', '17000000-0000-0000-0000-000000000003', 3, 1, 'P2', '{"en":"Tasks","zh_CN":"Tasks","zh_TW":"Tasks"}', 'my tasks');
MERGE INTO T_JP_PageLayoutTmpl (FId, FDisplayName, FContent, FMaxWorkArea, FStatus, FTmplType, FResLevel, FIconName, FCreateTime) KEY(FId) VALUES
 ('17000000-0000-0000-0000-000000000010', '{"en":"Two columns","zh_CN":"Two columns","zh_TW":"Two columns"}', '<div id="area1"></div><div id="area2"></div>', 2, 'ENABLE', 'COMMON', 'SYS', 'two.png', CURRENT_TIMESTAMP);
MERGE INTO T_JP_PortletTheme (FId, FCode, FDisplayName, FStatus, FCreateTime) KEY(FId) VALUES
 ('17000000-0000-0000-0000-000000000011', 'gray', '{"en":"Gray","zh_CN":"Gray","zh_TW":"Gray"}', 'ENABLE', CURRENT_TIMESTAMP);
MERGE INTO T_JP_PortletTmpl (FId, FCode, FDisplayName, FContent, FStatus, FCreateTime) KEY(FId) VALUES
 ('17000000-0000-0000-0000-000000000012', 'plain', '{"en":"Plain","zh_CN":"Plain","zh_TW":"Plain"}', '<div></div>', 'ENABLE', CURRENT_TIMESTAMP);
MERGE INTO T_JP_PortletCategory (FId, FNodeLevel, FNodeOrder, FNodePath, FHidden, FCategoryName, FCreateTime) KEY(FId) VALUES
 ('17000000-0000-0000-0000-000000000020', 1, 1, '/17000000-0000-0000-0000-000000000020', 0, 'Office', CURRENT_TIMESTAMP);
MERGE INTO T_JP_PortletDefinition (FId, FAppName, FPortletName, FDisplayName, FPreferences, FSupports, FThemeId, FTmplId, FCategoryId, FPortletType, FCopy, FStatus, FPermViewCtrl, FResLevel, FCreateTime) KEY(FId) VALUES
 ('17000000-0000-0000-0000-000000000030', 'portal', 'BIPortlet', '{"en":"Report","zh_CN":"Report","zh_TW":"Report"}', '{"preferences":[{"name":"reportId","values":["R1"]}]}', '{"mimeType":"text/html","portletModes":["VIEW"],"windowStates":["NORMAL"]}', '17000000-0000-0000-0000-000000000011', '17000000-0000-0000-0000-000000000012', '17000000-0000-0000-0000-000000000020', 'NORMAL', 0, 'ENABLE', 0, 'EXT', CURRENT_TIMESTAMP),
 ('17000000-0000-0000-0000-000000000031', 'portal', 'ContainerPortlet', '{"en":"Tabs","zh_CN":"Tabs","zh_TW":"Tabs"}', '{"preferences":[]}', '{"mimeType":"text/html","portletModes":["VIEW"],"windowStates":["NORMAL"]}', NULL, NULL, '17000000-0000-0000-0000-000000000020', 'CONTAINER', 0, 'ENABLE', 0, 'EXT', CURRENT_TIMESTAMP),
 ('45f8796f-470b-4599-bd04-31224fc76433', 'portal', 'BIPortlet', '{"en":"Basic report","zh_CN":"Basic report","zh_TW":"Basic report"}', '{"preferences":[]}', '{"mimeType":"text/html","portletModes":["VIEW"],"windowStates":["NORMAL"]}', NULL, NULL, '17000000-0000-0000-0000-000000000020', 'NORMAL', 0, 'ENABLE', 0, 'EXT', CURRENT_TIMESTAMP);
MERGE INTO T_JP_CardCategory (FId, FName, FType, FOrder, FCreateTime) KEY(FId) VALUES
 ('17000000-0000-0000-0000-000000000040', 'Reports', 'report', 1, CURRENT_TIMESTAMP);
MERGE INTO T_JP_CardSecondCategory (FId, FName, FParentID, FOrder, FIcon, FCreateTime) KEY(FId) VALUES
 ('17000000-0000-0000-0000-000000000041', 'Finance', '17000000-0000-0000-0000-000000000040', 1, 'finance.png', CURRENT_TIMESTAMP);
MERGE INTO T_JP_CardSecondCategoryEntry (FId, FOrder, FPortletName, FParentID, FCreateTime) KEY(FId) VALUES
 ('17000000-0000-0000-0000-000000000042', 1, 'BIPortlet', '17000000-0000-0000-0000-000000000041', CURRENT_TIMESTAMP);
MERGE INTO T_JP_PortalProfile (FId, FConfigItem, FConfigValue) KEY(FId) VALUES
 ('17000000-0000-0000-0000-000000000050', 'default_page_layout', '17000000-0000-0000-0000-000000000010'),
 ('17000000-0000-0000-0000-000000000051', 'default_newpage_layout', '17000000-0000-0000-0000-000000000010'),
 ('17000000-0000-0000-0000-000000000052', 'default_page_theme', 'gray'),
 ('17000000-0000-0000-0000-000000000053', 'default_portlet_theme', '17000000-0000-0000-0000-000000000011'),
 ('17000000-0000-0000-0000-000000000054', 'default_portlet_tmpl', '17000000-0000-0000-0000-000000000012'),
 ('17000000-0000-0000-0000-000000000055', 'container_max_tab', '2');
-- the portal stamps creator and last updater on every row it writes (ObjectBaseEntity); so do these rows
UPDATE T_JP_Page SET FCreator = 'Kp9ORJBdHU6Qu+OKjgLUB1VTRVI=', FLastUpdater = 'Kp9ORJBdHU6Qu+OKjgLUB1VTRVI=' WHERE FCreator IS NULL;
UPDATE T_JP_PageLayoutTmpl SET FCreator = 'Kp9ORJBdHU6Qu+OKjgLUB1VTRVI=', FLastUpdater = 'Kp9ORJBdHU6Qu+OKjgLUB1VTRVI=' WHERE FCreator IS NULL;
UPDATE T_JP_PortletTheme SET FCreator = 'Kp9ORJBdHU6Qu+OKjgLUB1VTRVI=', FLastUpdater = 'Kp9ORJBdHU6Qu+OKjgLUB1VTRVI=' WHERE FCreator IS NULL;
UPDATE T_JP_PortletTmpl SET FCreator = 'Kp9ORJBdHU6Qu+OKjgLUB1VTRVI=', FLastUpdater = 'Kp9ORJBdHU6Qu+OKjgLUB1VTRVI=' WHERE FCreator IS NULL;
UPDATE T_JP_PortletCategory SET FCreator = 'Kp9ORJBdHU6Qu+OKjgLUB1VTRVI=', FLastUpdater = 'Kp9ORJBdHU6Qu+OKjgLUB1VTRVI=' WHERE FCreator IS NULL;
UPDATE T_JP_PortletDefinition SET FCreator = 'Kp9ORJBdHU6Qu+OKjgLUB1VTRVI=', FLastUpdater = 'Kp9ORJBdHU6Qu+OKjgLUB1VTRVI=' WHERE FCreator IS NULL;
UPDATE T_JP_CardCategory SET FCreator = 'Kp9ORJBdHU6Qu+OKjgLUB1VTRVI=', FLastUpdater = 'Kp9ORJBdHU6Qu+OKjgLUB1VTRVI=' WHERE FCreator IS NULL;
UPDATE T_JP_CardSecondCategory SET FCreator = 'Kp9ORJBdHU6Qu+OKjgLUB1VTRVI=', FLastUpdater = 'Kp9ORJBdHU6Qu+OKjgLUB1VTRVI=' WHERE FCreator IS NULL;
UPDATE T_JP_CardSecondCategoryEntry SET FCreator = 'Kp9ORJBdHU6Qu+OKjgLUB1VTRVI=', FLastUpdater = 'Kp9ORJBdHU6Qu+OKjgLUB1VTRVI=' WHERE FCreator IS NULL;
UPDATE T_JP_PortalProfile SET FCreator = 'Kp9ORJBdHU6Qu+OKjgLUB1VTRVI=', FLastUpdater = 'Kp9ORJBdHU6Qu+OKjgLUB1VTRVI=' WHERE FCreator IS NULL;
